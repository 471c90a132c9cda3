package b.c.a.u;

/**
 * Each override here that can change the contents zeroes j first, so hashCode recomputes after any
 * of these calls.
 */
public final class b_2<K, V> extends androidx.collection.ArrayMap<K, V> {

    // Cached hash code; reset to 0 whenever the map changes.
    public int j;

    @Override
    public V setValueAt(int index, V valueToInsert) {
        j = 0;
        return super.setValueAt(index, valueToInsert);
    }

    @Override
    public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> array) {
        j = 0;
        super.putAll(array);
    }

    @Override
    public void clear() {
        j = 0;
        super.clear();
    }

    @Override
    public V removeAt(int index) {
        j = 0;
        return super.removeAt(index);
    }

    @Override
    public int hashCode() {
        // Zero means "not computed", so a map whose real hash is 0 is recomputed on every call.
        if (j == 0) {
            j = super.hashCode();
        }
        return j;
    }

    @Override
    public V put(K key, V value) {
        j = 0;
        return super.put(key, value);
    }
}
