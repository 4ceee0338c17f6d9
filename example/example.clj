;; Creates a map mirrored to the Redis on localhost:6379, assocs two entries, dissocs one,
;; and prints the map and what Redis holds under its key prefix. Run: mvn -q compile exec:java
(require '[sollefen.clojure.lang.redis-persistent-map :refer [create->RedisPersistentMap]])
(import 'redis.clients.jedis.Jedis)

(let [jedis (Jedis. "localhost" 6379)
      m (-> (create->RedisPersistentMap jedis (Object.) "example:")
            (assoc :fruit "apple" :count 3)
            (dissoc :count))]
  (println "map:" (pr-str m))
  (doseq [k (sort (.keys jedis "example:*"))]
    (println "redis:" k "=" (.get jedis k)))
  (.close jedis))
