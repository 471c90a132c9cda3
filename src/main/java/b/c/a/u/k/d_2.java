package b.c.a.u.k;

/** Tells whether a pooled object (a_2.d_2) is in the pool; the pool sets the flag. */
public abstract class d_2 {

    public static final class b_2 extends d_2 {
        /** True while the object is released to the pool, false while a caller holds it. */
        public volatile boolean a;
    }
}
