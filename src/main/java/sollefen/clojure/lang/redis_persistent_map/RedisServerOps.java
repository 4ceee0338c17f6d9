package sollefen.clojure.lang.redis_persistent_map;

// the interface of (defprotocol RedisServerOps (server-ops [this]) (key-prefix [this]))
public interface RedisServerOps {
    /**
     * Callers reach these through key-prefix and server-ops, which dispatch by the target's class.
     */
    Object server_ops();

    Object key_prefix();
}
