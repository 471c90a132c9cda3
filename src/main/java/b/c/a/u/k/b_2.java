package b.c.a.u.k;

import java.util.ArrayList;
import java.util.List;

/** Makes the lists of the list pool (a_2.a()): a new empty list each time. */
public final class b_2<T> implements a_2.b_2<List<T>> {

    @Override
    public List<T> a() {
        return new ArrayList<>();
    }
}
