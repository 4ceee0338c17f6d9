/*
 * Records the namespace in clojure.core's *loaded-libs* so that a later require sees it as already
 * loaded and does not load it again.
 */
package sollefen.clojure.lang;

import clojure.lang.AFunction;
import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// (commute @#'*loaded-libs* conj 'sollefen.clojure.lang.redis-persistent-map), run by the init in a transaction
public final class redis_persistent_map$fn__15583 extends AFunction {
    public static final Var commuteVar = RT.var("clojure.core", "commute");
    public static final Var derefVar = RT.var("clojure.core", "deref");
    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
    public static final Var conjVar = RT.var("clojure.core", "conj");
    public static final AFn nsSymbol = Symbol.intern((String) null, "sollefen.clojure.lang.redis-persistent-map");

    public Object invoke() {
        // commute only works inside a running transaction; deref of the var yields the ref it
        // holds, and conj adds the symbol, leaving the set unchanged if the symbol is already
        // there.
        return ((IFn) commuteVar.getRawRoot())
                .invoke(((IFn) derefVar.getRawRoot()).invoke(loadedLibsVar), conjVar.getRawRoot(), nsSymbol);
    }
}
