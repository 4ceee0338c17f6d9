package sollefen.clojure.lang;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.MethodImplCache;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;
import sollefen.clojure.lang.redis_persistent_map.RedisServerOps;

// key-prefix's method builder: -reset-methods calls it with the MethodImplCache and binds key-prefix to what it returns
public final class redis_persistent_map$fn__15620 extends AFunction {
    public static final Var cacheProtocolFnVar = RT.var("clojure.core", "-cache-protocol-fn");

    public Object invoke(Object cache) {
        return protocolFn(cache, new AFunction() {
            public Object invoke(Object target) {
                return ((RedisServerOps) target).key_prefix();
            }
        });
    }

    // the protocol fn of one argument, as defprotocol builds it around the fn that calls the interface method;
    // server-ops's builder uses it too
    static AFunction protocolFn(Object cache, final IFn interfaceFn) {
        AFunction protocolFn = new AFunction() {
            public Object invoke(Object target) {
                // A hit in the class cache skips lookup; on a miss, -cache-protocol-fn resolves
                // and caches the fn, or throws IllegalArgumentException when target's class has no
                // implementation.
                IFn fn = __methodImplCache.fnFor(Util.classOf(target));
                if (fn == null) {
                    fn = (IFn) ((IFn) cacheProtocolFnVar.getRawRoot())
                            .invoke(this, target, RedisServerOps.class, interfaceFn);
                }
                return fn.invoke(target);
            }
        };
        // The cache is set before the fn is returned, so even the first call consults it.
        protocolFn.__methodImplCache = (MethodImplCache) cache;
        return protocolFn;
    }
}
