/*
 * An androidx ArrayMap that caches its hash code in a public field, cleared by each overridden
 * change method and filled lazily by hashCode().
 */
package b.c.a.u;

/**
 * Each override here that can change the contents zeroes the hashCode field first, so hashCode()
 * recomputes after any of these calls.
 */
public final class CachedHashCodeArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {

    // Cached hash code; reset to 0 whenever the map changes.
    public int hashCode;

    @Override
    public V setValueAt(int index, V valueToInsert) {
        hashCode = 0;
        return super.setValueAt(index, valueToInsert);
    }

    @Override
    public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> array) {
        hashCode = 0;
        super.putAll(array);
    }

    @Override
    public void clear() {
        hashCode = 0;
        super.clear();
    }

    @Override
    public V removeAt(int index) {
        hashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public int hashCode() {
        // Zero means "not computed", so a map whose real hash is 0 is recomputed on every call.
        if (hashCode == 0) {
            // Computed from the contents by ArrayMap itself, then kept until the next reset.
            hashCode = super.hashCode();
        }
        return hashCode;
    }

    @Override
    public V put(K key, V value) {
        // put on an existing key also changes a value, so it too clears the cache.
        hashCode = 0;
        return super.put(key, value);
    }
}
