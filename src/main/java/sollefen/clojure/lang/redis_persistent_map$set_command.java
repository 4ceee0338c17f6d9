package sollefen.clojure.lang;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import redis.clients.jedis.commands.JedisCommands;

// (defn set-command [server_ops lock k v]): SETs k to (pr-str v) while holding lock, and returns Redis's reply
public final class redis_persistent_map$set_command extends AFunction {
    public static final Var prStrVar = RT.var("clojure.core", "pr-str");

    public static Object invokeStatic(Object server_ops, Object lock, Object k, Object v) {
        synchronized (lock) {
            // The value is stored in printed form, so {:q "x"} is stored as the text {:q "x"}; a
            // successful SET replies "OK".
            return ((JedisCommands) server_ops).set((String) k, (String) ((IFn) prStrVar.getRawRoot()).invoke(v));
        }
    }

    public Object invoke(Object server_ops, Object lock, Object k, Object v) {
        return invokeStatic(server_ops, lock, k, v);
    }
}
