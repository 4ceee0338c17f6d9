package sollefen.clojure.lang;

import clojure.lang.AFunction;
import redis.clients.jedis.commands.JedisCommands;

// (defn del-command [server_ops lock k]): DELs k while holding lock, and returns how many keys were deleted
public final class redis_persistent_map$del_command extends AFunction {
    public static Object invokeStatic(Object server_ops, Object lock, Object k) {
        // Every caller sharing one server_ops must pass the same lock, or commands on that
        // connection are no longer serialized.
        synchronized (lock) {
            // k must already be a String; the reply counts deleted keys, 0 when k was absent.
            return ((JedisCommands) server_ops).del((String) k);
        }
    }

    public Object invoke(Object server_ops, Object lock, Object k) {
        return invokeStatic(server_ops, lock, k);
    }
}
