/*
 * Starts a RedisPersistentMap with no entries; the server ops, lock and prefix pass through
 * unchecked, and Redis is untouched until the first change.
 */
package sollefen.clojure.lang;

import clojure.lang.AFunction;
import clojure.lang.PersistentArrayMap;
import sollefen.clojure.lang.redis_persistent_map.RedisPersistentMap;

// (defn create->RedisPersistentMap [server_ops lock key_prefix]): a new, empty RedisPersistentMap
public final class redis_persistent_map$create__GT_RedisPersistentMap extends AFunction {
    public static Object invokeStatic(Object server_ops, Object lock, Object key_prefix) {
        return new RedisPersistentMap(server_ops, lock, key_prefix, PersistentArrayMap.EMPTY);
    }

    /**
     * The instance entry point only forwards to invokeStatic, so both ways of calling behave
     * alike.
     */
    public Object invoke(Object server_ops, Object lock, Object key_prefix) {
        return invokeStatic(server_ops, lock, key_prefix);
    }
}
