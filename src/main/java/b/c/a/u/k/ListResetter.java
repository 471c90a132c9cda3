/*
 * clear() keeps the list object for reuse while dropping every element it held.
 */
package b.c.a.u.k;

import java.util.List;

/** Resets the lists of the list pool (FactoryPools.threadSafeList()) on release: empties them. */
public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {

    @Override
    public void reset(List<T> object) {
        object.clear();
    }
}
