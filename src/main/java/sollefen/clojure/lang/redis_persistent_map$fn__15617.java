/*
 * Binds the RedisServerOps var to an empty map only when it has no root yet, so loading the
 * namespace again keeps its value.
 */
package sollefen.clojure.lang;

import clojure.lang.AFunction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

// (defonce RedisServerOps {})
public final class redis_persistent_map$fn__15617 extends AFunction {
    public static final Var redisServerOpsVar = RT.var("sollefen.clojure.lang.redis-persistent-map", "RedisServerOps");

    public Object invoke() {
        // An existing root yields nil instead of the var.
        if (redisServerOpsVar.hasRoot()) {
            return null;
        }
        redisServerOpsVar.bindRoot(PersistentArrayMap.EMPTY);
        return redisServerOpsVar;
    }
}
