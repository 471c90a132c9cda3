package b.c.a.u;

/**
 * Each override here that can change the contents zeroes j first, so hashCode recomputes after any
 * of these calls.
 */
public final class b_2<K, V> extends a.e.a_2<K, V> {

    // Cached hash code; reset to 0 whenever the map changes.
    public int j;

    @Override
    public V a(int index, V valueToInsert) {
        j = 0;
        return super.a(index, valueToInsert);
    }

    @Override
    public void a(a.e.h<? extends K, ? extends V> array) {
        j = 0;
        super.a(array);
    }

    @Override
    public void clear() {
        j = 0;
        super.clear();
    }

    @Override
    public V d(int index) {
        j = 0;
        return super.d(index);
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
