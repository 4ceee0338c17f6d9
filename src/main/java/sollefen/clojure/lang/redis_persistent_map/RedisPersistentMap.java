/*
 * Wraps an ordinary persistent map m and mirrors each change to Redis: assoc, assocEx and cons SET
 * the printed value, and without DELs the key. Each change returns a new instance sharing
 * server_ops, lock and key_prefix. Redis is written before the new map is built, so a failing
 * command yields no new map. empty starts a fresh m and sends nothing.
 */
package sollefen.clojure.lang.redis_persistent_map;

import clojure.lang.IFn;
import clojure.lang.IMapEntry;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.IType;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Iterator;
import java.util.Map;

// (deftype RedisPersistentMap [server_ops lock key_prefix m] ...): a persistent map whose changes are mirrored
// to Redis under (str key_prefix k); reads answer from the map it holds
public final class RedisPersistentMap implements RedisServerOps, IPersistentMap, IType {
    public static final Var setCommandVar = RT.var("sollefen.clojure.lang.redis-persistent-map", "set-command");
    public static final Var delCommandVar = RT.var("sollefen.clojure.lang.redis-persistent-map", "del-command");
    public static final Var strVar = RT.var("clojure.core", "str");
    public static final Var conjVar = RT.var("clojure.core", "conj");

    public final Object server_ops;
    /**
     * Every map derived from this one shares this lock, and the Redis commands run while holding
     * it, so their writes do not interleave.
     */
    public final Object lock;
    public final Object key_prefix;
    public final IPersistentMap m;

    public RedisPersistentMap(Object server_ops, Object lock, Object key_prefix, IPersistentMap m) {
        this.server_ops = server_ops;
        this.lock = lock;
        this.key_prefix = key_prefix;
        this.m = m;
    }

    public Object server_ops() {
        return server_ops;
    }

    public Object key_prefix() {
        return key_prefix;
    }

    /**
     * The Redis key is (str key_prefix k); for example, prefix "test:" and key :a give "test::a",
     * because str keeps the keyword's colon.
     */
    public IPersistentMap assoc(Object k, Object v) {
        ((IFn) setCommandVar.getRawRoot())
                .invoke(server_ops, lock, ((IFn) strVar.getRawRoot()).invoke(key_prefix, k), v);
        return new RedisPersistentMap(server_ops, lock, key_prefix, m.assoc(k, v));
    }

    public IPersistentMap assocEx(Object k, Object v) {
        // Checking m first means a present key throws before anything is sent to Redis.
        if (m.containsKey(k)) {
            throw Util.runtimeException("Key already present");
        }
        return assoc(k, v);
    }

    public IPersistentMap without(Object k) {
        ((IFn) delCommandVar.getRawRoot())
                .invoke(server_ops, lock, ((IFn) strVar.getRawRoot()).invoke(key_prefix, k));
        return new RedisPersistentMap(server_ops, lock, key_prefix, m.without(k));
    }

    // takes what conj on a Clojure map takes, and assocs each entry so that each is written to Redis
    public IPersistentCollection cons(Object o) {
        IPersistentMap result = this;
        // Conj onto an empty map turns a map entry, a two-element vector or a whole map into
        // entries; for example, {"b" 2} yields one entry, which is then assoc'd and written.
        for (ISeq entries = RT.seq(((IFn) conjVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY, o));
             entries != null; entries = entries.next()) {
            Map.Entry entry = (Map.Entry) entries.first();
            result = result.assoc(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public IPersistentCollection empty() {
        return new RedisPersistentMap(server_ops, lock, key_prefix, (IPersistentMap) m.empty());
    }

    public int count() {
        return m.count();
    }

    public ISeq seq() {
        return m.seq();
    }

    public Iterator iterator() {
        return m.iterator();
    }

    public Object valAt(Object k) {
        return m.valAt(k);
    }

    public Object valAt(Object k, Object notFound) {
        return m.valAt(k, notFound);
    }

    public boolean containsKey(Object k) {
        return m.containsKey(k);
    }

    public IMapEntry entryAt(Object k) {
        return m.entryAt(k);
    }

    /**
     * Only the held map is compared, so this map equals a plain map with the same entries.
     */
    public boolean equiv(Object o) {
        return m.equiv(o);
    }
}
