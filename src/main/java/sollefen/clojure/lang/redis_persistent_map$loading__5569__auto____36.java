/*
 * Refers every public var of clojure.core into the current namespace while this class's own class
 * loader is bound as Compiler.LOADER for the thread.
 */
package sollefen.clojure.lang;

import clojure.lang.AFunction;
import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// the body of (ns sollefen.clojure.lang.redis-persistent-map): refer clojure.core with this class's loader
public final class redis_persistent_map$loading__5569__auto____36 extends AFunction {
    public static final Var referVar = RT.var("clojure.core", "refer");
    public static final AFn clojureCoreSymbol = Symbol.intern((String) null, "clojure.core");

    public Object invoke() {
        Var.pushThreadBindings(RT.mapUniqueKeys(new Object[]{
                Compiler.LOADER, getClass().getClassLoader()
        }));
        try {
            return ((IFn) referVar.getRawRoot()).invoke(clojureCoreSymbol);
        } finally {
            // Popping in finally restores the previous loader binding even when refer throws, so
            // the thread's bindings stay balanced.
            Var.popThreadBindings();
        }
    }
}
