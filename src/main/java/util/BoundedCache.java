package util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small cache of the NELO2 transport: an entry lives for the given time (ms), and beyond the
 * given number of entries the eldest is dropped.
 */
public class BoundedCache<K, V> {
    private final long lifetimeMs;
    private final long maxEntries;
    private final LinkedHashMap<K, Entry<V>> map = new LinkedHashMap<K, Entry<V>>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
            return size() > maxEntries;
        }
    };

    private static final class Entry<V> {
        final V value;
        final long expiresAt;

        Entry(V value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    public BoundedCache(long lifetimeMs, long maxEntries) {
        this.lifetimeMs = lifetimeMs;
        this.maxEntries = maxEntries;
    }

    public synchronized V get(K key) {
        Entry<V> entry = map.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= entry.expiresAt) {
            map.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void put(K key, V value) {
        map.put(key, new Entry<V>(value, System.currentTimeMillis() + lifetimeMs));
    }
}
