/*
 * Loads the Clojure namespace sollefen.clojure.lang.redis-persistent-map from Java. A static
 * initializer first fills the static fields with Vars, keywords, symbols and literal maps, then
 * switches into the namespace and runs load under pushed thread bindings. load binds the
 * set-command and del-command Vars, turns the RedisServerOps Var into a protocol by merging its
 * signatures, interface class and method builders into that Var's root, and binds
 * create->RedisPersistentMap last. The fields are written once by __init0 and then only read by
 * load, so __init0 must run before load.
 */
package sollefen.clojure.lang;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Holds no instances; all of its state is static. The JVM runs the static block once per class
 * loader, on the first active use of the class.
 */
public class redis_persistent_map__init {
    /**
     * Metadata for create->RedisPersistentMap: the arglists and the :line, :column and :file
     * source position, built in __init0 and attached in load.
     */
    public static AFn createMeta;
    public static Var createVar;
    /**
     * Method spec map for server-ops, with :name, :arglists and :doc. load merges a :protocol
     * entry into it before it becomes the metadata of the interned server-ops Var.
     */
    public static AFn serverOpsSpec;
    /**
     * The server-ops symbol carrying doc and arglists metadata; load passes it to intern as the
     * name of the method Var.
     */
    public static AFn serverOpsWithMeta;
    /**
     * The :protocol key that load adds to each method Var's metadata, so that the Var points back
     * to RedisServerOps.
     */
    public static Keyword protocolKeyword;
    public static AFn keyPrefixSpec;
    public static AFn keyPrefixWithMeta;
    public static Var withMetaVar;
    public static Var nsVar;
    public static Var internVar;
    /**
     * Key for the map from each interned method Var to the fn that builds its dispatch function.
     */
    public static Keyword methodBuildersKeyword;
    /**
     * Maps each protocol method keyword to itself.
     */
    public static AFn methodMap;
    public static Keyword methodMapKeyword;
    public static Keyword varKeyword;
    /**
     * The :sigs value: per-method maps keyed by :server-ops and :key-prefix.
     */
    public static AFn sigsMap;
    public static Keyword sigsKeyword;
    /**
     * Seeds the protocol map with :on (the interface name as a symbol) and :on-interface (the
     * loaded interface Class).
     */
    public static AFn protocolOpts;
    public static Var mergeVar;
    public static Var alterVarRootVar;
    /**
     * The method-name symbols that assert-same-protocol checks against existing Vars of the same
     * name.
     */
    public static ISeq protocolSigs;
    public static Var assertSameProtocolVar;
    public static Keyword docKeyword;
    public static Var assocVar;
    public static Var redisServerOpsVar;
    public static Var alterMetaVar;
    public static AFn delCommandMeta;
    public static Var delCommandVar;
    public static AFn setCommandMeta;
    public static Var setCommandVar;
    /**
     * load compares this with nsSymbol to decide whether to run the transaction step.
     */
    public static AFn clojureCoreSymbol;
    public static AFn nsSymbol;
    public static Var inNsVar;
    /**
     * clojure.core/-reset-methods, applied to the protocol map once that map is complete.
     */
    public static Var resetMethodsVar;

    static {
        // Must run first: load reads every static field, and each one stays null until __init0
        // assigns it.
        __init0();
        // Pushes thread bindings for the current namespace and the class loader. in-ns, called at
        // the start of load, uses set! on *ns*, and that needs a thread binding; without one it
        // fails, because it cannot change a root binding.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("sollefen.clojure.lang.redis_persistent_map__init").getClassLoader());
        try {
            // An exception thrown here escapes the static initializer, so the JVM reports it as
            // ExceptionInInitializerError and the class stays unusable.
            load();
        } finally {
            // Pops the bindings pushed above even when load throws, so *ns* and the loader of the
            // calling thread go back to their earlier values.
            Var.popThreadBindings();
        }
    }

    /**
     * Each step below reads Vars by getRawRoot and calls them as IFn. They must therefore already
     * be bound, which holds for the clojure.core Vars once the Clojure runtime is loaded.
     */
    public static void load() {
        ((IFn) inNsVar.getRawRoot())
                .invoke(nsSymbol);

        // in-ns has just made this namespace current for the thread, so later reads of *ns* and
        // any intern call without a namespace act on it.
        new redis_persistent_map$loading__5569__auto____36().invoke();
        // nsSymbol and clojureCoreSymbol are fixed, different symbols, so this branch is always
        // taken here.
        if (!nsSymbol.equals(clojureCoreSymbol)) {
            // rethrow checked exceptions unchanged, as the compiled namespace does
            try {
                // runInTransaction runs the fn inside an STM transaction. Ref changes made there
                // commit together, and the body may be re-run if a conflict forces a retry.
                LockingTransaction.runInTransaction(new redis_persistent_map$fn__15583());
            } catch (Exception e) {
                // sneakyThrow rethrows a checked exception as it is, without wrapping, even though
                // load declares no throws clause.
                throw Util.sneakyThrow(e);
            }
        }

        // setMeta replaces the Var's metadata with the map built in __init0 before the root is
        // bound, so the arglists are in place by the time the function becomes reachable.
        Var var = setCommandVar;
        var.setMeta((IPersistentMap) setCommandMeta);
        var.bindRoot(new redis_persistent_map$set_command());

        // Same pattern as set-command: metadata first, then a new fn instance as the root.
        var = delCommandVar;
        var.setMeta((IPersistentMap) delCommandMeta);
        var.bindRoot(new redis_persistent_map$del_command());

        // Runs next, after set-command and del-command are bound and before the RedisServerOps
        // protocol Var is changed; the order of these steps is kept as is.
        new redis_persistent_map$fn__15617().invoke();

        ((IFn) alterMetaVar.getRawRoot())
                .invoke(redisServerOpsVar, assocVar.getRawRoot(), docKeyword, null);

        // The statement before this sets :doc to nil in the protocol Var's metadata through
        // alter-meta! and assoc. This call resolves server-ops and key-prefix in the current
        // namespace and prints a warning to stderr when a bound Var of that name belongs to
        // another protocol or is a plain function. The alter-var-root after it merges :on,
        // :on-interface, :sigs, :var, :method-map and :method-builders into the Var's root. For
        // each method it interns a Var in *ns* whose metadata is the spec merged with {:protocol
        // #'RedisServerOps}, and it pairs that Var with a builder fn.
        assertSameProtocolVar
                .invoke(redisServerOpsVar, protocolSigs);

        ((IFn) alterVarRootVar.getRawRoot())
                .invoke(
                        redisServerOpsVar, mergeVar.getRawRoot(),
                        ((IFn) assocVar.getRawRoot())
                                .invoke(protocolOpts, sigsKeyword, sigsMap, varKeyword, redisServerOpsVar, methodMapKeyword, methodMap, methodBuildersKeyword, RT
                                        .map(new Object[]{
                                                ((IFn) internVar.getRawRoot())
                                                        .invoke(
                                                                nsVar
                                                                        .get(),
                                                                ((IFn) withMetaVar.getRawRoot())
                                                                        .invoke(
                                                                                keyPrefixWithMeta,
                                                                                ((IFn) mergeVar.getRawRoot())
                                                                                        .invoke(keyPrefixSpec, RT.mapUniqueKeys(new Object[]{
                                                                                                protocolKeyword,
                                                                                                redisServerOpsVar
                                                                                        }))
                                ))
                                        ,
                                        new redis_persistent_map$fn__15620(),
                                        ((IFn) internVar.getRawRoot())
                                                .invoke(
                                                        nsVar
                                                                .get(),
                                                        ((IFn) withMetaVar.getRawRoot())
                                                                .invoke(
                                                                        serverOpsWithMeta,
                                                                        ((IFn) mergeVar.getRawRoot())
                                                                                .invoke(serverOpsSpec, RT.mapUniqueKeys(new Object[]{
                                                                                        protocolKeyword,
                                                                                        redisServerOpsVar
                                                                                }))
                                                ))
                                        ,
                                        new redis_persistent_map$fn__15631()
                                })
                        )
                );

        ((IFn) resetMethodsVar.getRawRoot())
                .invoke(redisServerOpsVar.getRawRoot());
        // Runs only after -reset-methods has been applied to the finished protocol map, so
        // RedisServerOps and its method Vars are fully set up by this point.
        new redis_persistent_map$fn__15643().invoke();

        // Bound last, after the protocol is set up; it takes server_ops, lock and key_prefix
        // according to its arglists.
        var = createVar;
        var.setMeta((IPersistentMap) createMeta);
        var.bindRoot(new redis_persistent_map$create__GT_RedisPersistentMap());
    }

    /**
     * Builds every constant that load needs. RT.var finds or creates both the namespace and the
     * Var, so the Vars of this namespace exist but are unbound until load binds them.
     */
    public static void __init0() {
        inNsVar = RT.var("clojure.core", "in-ns");
        // Symbols use the hyphenated namespace name, while the class and the .clj path use
        // underscores, following the Clojure rule that maps hyphens to underscores in file and
        // class names.
        nsSymbol = Symbol.intern((String) null, "sollefen.clojure.lang.redis-persistent-map");
        clojureCoreSymbol = Symbol.intern((String) null, "clojure.core");
        setCommandVar = RT.var("sollefen.clojure.lang.redis-persistent-map", "set-command");
        // The arglists value is a list holding a single vector, so set-command has one arity of
        // four parameters: server_ops, lock, k and v.
        setCommandMeta = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "arglists"),
                        PersistentList
                                .create(
                                        Arrays.asList(new Object[]{
                                                Tuple.create(
                                                        Symbol.intern((String) null, "server_ops"),
                                                        Symbol.intern((String) null, "lock"),
                                                        Symbol.intern((String) null, "k"),
                                                        Symbol.intern((String) null, "v")
                                                )})
                                ),
                        RT.keyword((String) null, "line"), 9,
                        RT.keyword((String) null, "column"), 1,
                        RT.keyword((String) null, "file"), "sollefen/clojure/lang/redis_persistent_map.clj"
                });
        delCommandVar = RT.var("sollefen.clojure.lang.redis-persistent-map", "del-command");
        // Same shape as setCommandMeta but with one arity of three parameters (server_ops, lock,
        // k) and its own source position.
        delCommandMeta = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "arglists"),
                        PersistentList
                                .create(
                                        Arrays.asList(new Object[]{
                                                Tuple.create(
                                                        Symbol.intern((String) null, "server_ops"),
                                                        Symbol.intern((String) null, "lock"),
                                                        Symbol.intern((String) null, "k")
                                                )})
                                ),
                        RT.keyword((String) null, "line"), 13,
                        RT.keyword((String) null, "column"), 1,
                        RT.keyword((String) null, "file"), "sollefen/clojure/lang/redis_persistent_map.clj"
                });
        alterMetaVar = RT.var("clojure.core", "alter-meta!");
        // The protocol Var. load merges into its existing root, so whatever map that root already
        // holds keeps any keys that the merge does not overwrite.
        redisServerOpsVar = RT.var("sollefen.clojure.lang.redis-persistent-map", "RedisServerOps");
        assocVar = RT.var("clojure.core", "assoc");
        docKeyword = RT.keyword((String) null, "doc");
        // A private clojure.core function. load calls it through Var.invoke, which reads the Var's
        // current value on each call.
        assertSameProtocolVar = RT.var("clojure.core", "assert-same-protocol");
        // Each symbol carries the same metadata shape, doc nil and one arity [this], which matches
        // the per-method entries in sigsMap.
        protocolSigs = (ISeq) PersistentList
                .create(
                        Arrays.asList(new Object[]{
                                ((IObj) Symbol.intern((String) null, "server-ops"))
                                        .withMeta((IPersistentMap) RT
                                                .map(new Object[]{
                                                        RT.keyword((String) null, "doc"), null,
                                                        RT.keyword((String) null, "arglists"),
                                                        PersistentList
                                                                .create(
                                                                        Arrays.asList(new Object[]{
                                                                                Tuple.create(
                                                                                        Symbol.intern((String) null, "this")
                                                                                )})
                                                                )
                                                })),
                                ((IObj) Symbol.intern((String) null, "key-prefix"))
                                        .withMeta((IPersistentMap) RT
                                                .map(new Object[]{
                                                        RT.keyword((String) null, "doc"), null,
                                                        RT.keyword((String) null, "arglists"),
                                                        PersistentList
                                                                .create(
                                                                        Arrays.asList(new Object[]{
                                                                                Tuple.create(
                                                                                        Symbol.intern((String) null, "this")
                                                                                )})
                                                                )
                                                }))})
                );
        alterVarRootVar = RT.var("clojure.core", "alter-var-root");
        mergeVar = RT.var("clojure.core", "merge");
        // RT.classForName loads the interface eagerly. If the class cannot be found, __init0
        // throws and so does the static initializer.
        protocolOpts = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "on"),
                        Symbol.intern((String) null, "sollefen.clojure.lang.redis_persistent_map.RedisServerOps"),
                        RT.keyword((String) null, "on-interface"),
                        RT.classForName("sollefen.clojure.lang.redis_persistent_map.RedisServerOps")
                });
        sigsKeyword = RT.keyword((String) null, "sigs");
        // Nested RT.map calls build literal maps; each inner map repeats the metadata-bearing name
        // symbol along with :arglists ([this]) and :doc nil.
        sigsMap = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "server-ops"),
                        RT.map(new Object[]{
                                RT.keyword((String) null, "name"),
                                ((IObj) Symbol.intern((String) null, "server-ops"))
                                        .withMeta((IPersistentMap) RT
                                                .map(new Object[]{
                                                        RT.keyword((String) null, "doc"), null,
                                                        RT.keyword((String) null, "arglists"),
                                                        PersistentList
                                                                .create(
                                                                        Arrays.asList(new Object[]{
                                                                                Tuple.create(
                                                                                        Symbol.intern((String) null, "this")
                                                                                )})
                                                                )
                                                })),
                                RT.keyword((String) null, "arglists"),
                                PersistentList
                                        .create(
                                                Arrays.asList(new Object[]{
                                                        Tuple.create(
                                                                Symbol.intern((String) null, "this")
                                                        )})
                                        ),
                                RT.keyword((String) null, "doc"), null}),
                        RT.keyword((String) null, "key-prefix"),
                        RT.map(new Object[]{
                                RT.keyword((String) null, "name"),
                                ((IObj) Symbol.intern((String) null, "key-prefix"))
                                        .withMeta((IPersistentMap) RT
                                                .map(new Object[]{
                                                        RT.keyword((String) null, "doc"), null,
                                                        RT.keyword((String) null, "arglists"),
                                                        PersistentList
                                                                .create(
                                                                        Arrays.asList(new Object[]{
                                                                                Tuple.create(
                                                                                        Symbol.intern((String) null, "this")
                                                                                )})
                                                                )
                                                })),
                                RT.keyword((String) null, "arglists"),
                                PersistentList
                                        .create(
                                                Arrays.asList(new Object[]{
                                                        Tuple.create(
                                                                Symbol.intern((String) null, "this")
                                                        )})
                                        ),
                                RT.keyword((String) null, "doc"), null})});
        varKeyword = RT.keyword((String) null, "var");
        methodMapKeyword = RT.keyword((String) null, "method-map");
        // Both entries map a keyword to the same keyword, for example :key-prefix to :key-prefix.
        methodMap = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "key-prefix"),
                        RT.keyword((String) null, "key-prefix"),
                        RT.keyword((String) null, "server-ops"),
                        RT.keyword((String) null, "server-ops")
                });
        methodBuildersKeyword = RT.keyword((String) null, "method-builders");
        internVar = RT.var("clojure.core", "intern");
        // Read in load through get(). After in-ns this gives the current namespace, so both method
        // Vars are interned there and not in clojure.core.
        nsVar = RT.var("clojure.core", "*ns*");
        withMetaVar = RT.var("clojure.core", "with-meta");
        // Same metadata as the key-prefix symbol in protocolSigs and sigsMap; intern uses it as
        // the new Var's name.
        keyPrefixWithMeta = (AFn) ((IObj) Symbol.intern((String) null, "key-prefix"))
                .withMeta((IPersistentMap) RT
                        .map(new Object[]{
                                RT.keyword((String) null, "doc"), null,
                                RT.keyword((String) null, "arglists"),
                                PersistentList
                                        .create(
                                                Arrays.asList(new Object[]{
                                                        Tuple.create(
                                                                Symbol.intern((String) null, "this")
                                                        )})
                                        )
                        }));
        // Becomes the key-prefix Var's metadata once load adds a :protocol entry to it with merge,
        // which returns a new map and leaves this field unchanged.
        keyPrefixSpec = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "name"),
                        ((IObj) Symbol.intern((String) null, "key-prefix"))
                                .withMeta((IPersistentMap) RT
                                        .map(new Object[]{
                                                RT.keyword((String) null, "doc"), null,
                                                RT.keyword((String) null, "arglists"),
                                                PersistentList
                                                        .create(
                                                                Arrays.asList(new Object[]{
                                                                        Tuple.create(
                                                                                Symbol.intern((String) null, "this")
                                                                        )})
                                                        )
                                        })),
                        RT.keyword((String) null, "arglists"),
                        PersistentList
                                .create(
                                        Arrays.asList(new Object[]{
                                                Tuple.create(
                                                        Symbol.intern((String) null, "this")
                                                )})
                                ),
                        RT.keyword((String) null, "doc"), null});
        // A single keyword instance is shared by both merges in load.
        protocolKeyword = RT.keyword((String) null, "protocol");
        serverOpsWithMeta = (AFn) ((IObj) Symbol.intern((String) null, "server-ops"))
                .withMeta((IPersistentMap) RT
                        .map(new Object[]{
                                RT.keyword((String) null, "doc"), null,
                                RT.keyword((String) null, "arglists"),
                                PersistentList
                                        .create(
                                                Arrays.asList(new Object[]{
                                                        Tuple.create(
                                                                Symbol.intern((String) null, "this")
                                                        )})
                                        )
                        }));
        // Mirrors keyPrefixSpec for server-ops: :name, :arglists ([this]) and :doc nil.
        serverOpsSpec = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "name"),
                        ((IObj) Symbol.intern((String) null, "server-ops"))
                                .withMeta((IPersistentMap) RT
                                        .map(new Object[]{
                                                RT.keyword((String) null, "doc"), null,
                                                RT.keyword((String) null, "arglists"),
                                                PersistentList
                                                        .create(
                                                                Arrays.asList(new Object[]{
                                                                        Tuple.create(
                                                                                Symbol.intern((String) null, "this")
                                                                        )})
                                                        )
                                        })),
                        RT.keyword((String) null, "arglists"),
                        PersistentList
                                .create(
                                        Arrays.asList(new Object[]{
                                                Tuple.create(
                                                        Symbol.intern((String) null, "this")
                                                )})
                                ),
                        RT.keyword((String) null, "doc"), null});
        // Applied in load to the root value of RedisServerOps, not to the Var itself, so it sees
        // the map produced by the merge.
        resetMethodsVar = RT.var("clojure.core", "-reset-methods");
        createVar = RT.var("sollefen.clojure.lang.redis-persistent-map", "create->RedisPersistentMap");
        // One arity with three parameters; the source position keys mark where the definition sits
        // in the .clj file.
        createMeta = (AFn) RT
                .map(new Object[]{
                        RT.keyword((String) null, "arglists"),
                        PersistentList
                                .create(
                                        Arrays.asList(new Object[]{
                                                Tuple.create(
                                                        Symbol.intern((String) null, "server_ops"),
                                                        Symbol.intern((String) null, "lock"),
                                                        Symbol.intern((String) null, "key_prefix")
                                                )})
                                ),
                        RT.keyword((String) null, "line"), 96,
                        RT.keyword((String) null, "column"), 1,
                        RT.keyword((String) null, "file"), "sollefen/clojure/lang/redis_persistent_map.clj"
                });
    }
}
