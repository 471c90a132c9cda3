package b.c.a.u.k;

import java.util.List;

/** Resets the lists of the list pool (a_2.a()) on release: empties them. */
public final class c_2<T> implements a_2.e_2<List<T>> {

    @Override
    public void a(List<T> object) {
        object.clear();
    }
}
