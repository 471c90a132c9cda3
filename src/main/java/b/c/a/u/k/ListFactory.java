/*
 * Each create returns a fresh mutable ArrayList, so two acquires never share a list.
 */
package b.c.a.u.k;

import java.util.ArrayList;
import java.util.List;

/** Makes the lists of the list pool (FactoryPools.threadSafeList()): a new empty list each time. */
public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {

    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
