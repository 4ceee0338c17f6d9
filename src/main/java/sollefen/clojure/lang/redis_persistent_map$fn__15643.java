/*
 * Imports the RedisPersistentMap class into whichever namespace is current when this runs, so code
 * there can name it without its package.
 */
package sollefen.clojure.lang;

import clojure.lang.AFunction;
import clojure.lang.Namespace;
import clojure.lang.RT;

// the deftype's load step: (import 'sollefen.clojure.lang.redis_persistent_map.RedisPersistentMap)
public final class redis_persistent_map$fn__15643 extends AFunction {
    public Object invoke() {
        return ((Namespace) RT.CURRENT_NS.deref())
                .importClass(RT.classForName("sollefen.clojure.lang.redis_persistent_map.RedisPersistentMap"));
    }
}
