package sollefen.clojure.lang;

import clojure.lang.AFunction;
import sollefen.clojure.lang.redis_persistent_map.RedisServerOps;

// server-ops's method builder: -reset-methods calls it with the MethodImplCache and binds server-ops to what it returns
public final class redis_persistent_map$fn__15631 extends AFunction {
    public Object invoke(Object cache) {
        return redis_persistent_map$fn__15620.protocolFn(cache, new AFunction() {
            public Object invoke(Object target) {
                // Reached for targets implementing RedisServerOps, such as RedisPersistentMap, and
                // returns the connection they hold.
                return ((RedisServerOps) target).server_ops();
            }
        });
    }
}
