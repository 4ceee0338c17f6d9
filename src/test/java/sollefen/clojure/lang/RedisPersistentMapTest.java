/*
 * Checks the map against a live Redis. Each test gets its own connection, lock and a prefix made
 * unique by System.nanoTime, and drives the map through clojure.core functions looked up once. It
 * then compares map values with = and reads Redis directly with Jedis to see what was written.
 * After each test, every key under the prefix is deleted and the connection closed.
 */
package sollefen.clojure.lang;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import redis.clients.jedis.Jedis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

// needs the Redis server on localhost:6379 that .ci/run starts
public class RedisPersistentMapTest {
    private static final String NS = "sollefen.clojure.lang.redis-persistent-map";
    /**
     * requireNamespace loads the namespace before looking these up, so the vars it defines are
     * bound.
     */
    private static IFn equal, assoc, dissoc, conj, empty, create, setCommand, delCommand, keyPrefix, serverOps;

    /**
     * JUnit makes a new instance for each test, so each test opens its own connection; removeKeys
     * closes it.
     */
    private final Jedis jedis = new Jedis("localhost", 6379);
    private final Object lock = new Object();
    private final String prefix = "test:" + System.nanoTime() + ":";

    @BeforeClass
    public static void requireNamespace() {
        Clojure.var("clojure.core", "require").invoke(Clojure.read(NS));
        equal = Clojure.var("clojure.core", "=");
        assoc = Clojure.var("clojure.core", "assoc");
        dissoc = Clojure.var("clojure.core", "dissoc");
        conj = Clojure.var("clojure.core", "conj");
        empty = Clojure.var("clojure.core", "empty");
        create = Clojure.var(NS, "create->RedisPersistentMap");
        setCommand = Clojure.var(NS, "set-command");
        delCommand = Clojure.var(NS, "del-command");
        keyPrefix = Clojure.var(NS, "key-prefix");
        serverOps = Clojure.var(NS, "server-ops");
    }

    @After
    public void removeKeys() {
        // KEYS with the prefix pattern finds only this test's keys, since the prefix differs for
        // each test.
        for (String key : jedis.keys(prefix + "*")) {
            jedis.del(key);
        }
        jedis.close();
    }

    private void assertHolds(Object map, String entries) {
        // Clojure's = is used so that the map compares equal to the read literal whatever its
        // concrete type.
        assertEquals(Boolean.TRUE, equal.invoke(map, Clojure.read(entries)));
    }

    @Test
    public void assocAndConjAddToTheNewMapAndToRedis() {
        Object none = create.invoke(jedis, lock, prefix);
        Object one = assoc.invoke(none, Clojure.read(":a"), 1L);
        Object two = conj.invoke(one, Clojure.read("{\"b\" [1 \"x\"]}"));
        assertHolds(none, "{}");
        assertHolds(one, "{:a 1}");
        assertHolds(two, "{:a 1 \"b\" [1 \"x\"]}");
        // The key is the prefix followed by (str :a), hence ":a" after the prefix's own trailing
        // colon; the value is the printed form "1".
        assertEquals("1", jedis.get(prefix + ":a"));
        assertEquals("[1 \"x\"]", jedis.get(prefix + "b"));
    }

    @Test
    public void dissocRemovesFromTheNewMapAndFromRedis() {
        Object both = assoc.invoke(create.invoke(jedis, lock, prefix), "a", 1L, "b", 2L);
        Object one = dissoc.invoke(both, "a");
        assertHolds(one, "{\"b\" 2}");
        assertHolds(both, "{\"a\" 1 \"b\" 2}");
        // The older map still holds "a", yet Redis no longer does, because all versions share one
        // set of Redis keys.
        assertNull(jedis.get(prefix + "a"));
        assertEquals("2", jedis.get(prefix + "b"));
    }

    @Test
    public void setAndDelCommandsWriteToRedis() {
        assertEquals("OK", setCommand.invoke(jedis, lock, prefix + "k", Clojure.read("{:q \"x\"}")));
        assertEquals("{:q \"x\"}", jedis.get(prefix + "k"));
        assertEquals(1L, delCommand.invoke(jedis, lock, prefix + "k"));
        // A second DEL finds nothing, so the count drops from 1 to 0.
        assertEquals(0L, delCommand.invoke(jedis, lock, prefix + "k"));
    }

    @Test
    public void protocolAnswersForTheMapAndRefusesAPlainMap() {
        Object map = create.invoke(jedis, lock, prefix);
        assertEquals(prefix, keyPrefix.invoke(map));
        assertSame(jedis, serverOps.invoke(map));
        try {
            // A plain map has no implementation of the protocol, so the method lookup fails with
            // IllegalArgumentException.
            keyPrefix.invoke(Clojure.read("{}"));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("No implementation of method: :key-prefix of protocol:"));
        }
    }

    @Test
    public void assocExRefusesAPresentKey() {
        IPersistentMap map = (IPersistentMap) assoc.invoke(create.invoke(jedis, lock, prefix), "a", 1L);
        try {
            map.assocEx("a", 2L);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Key already present", e.getMessage());
        }
        // The refused assocEx sent nothing, so Redis keeps the first value.
        assertEquals("1", jedis.get(prefix + "a"));
    }

    @Test
    public void emptyKeepsTheServerAndPrefixAndWritesNothing() {
        Object none = empty.invoke(assoc.invoke(create.invoke(jedis, lock, prefix), "a", 1L));
        assertHolds(none, "{}");
        // empty leaves the old Redis keys in place, and the empty map still writes under the same
        // prefix.
        assertEquals("1", jedis.get(prefix + "a"));
        assoc.invoke(none, "b", 2L);
        assertEquals("2", jedis.get(prefix + "b"));
    }
}
