/*
 * Holds only the release flag; volatile so a flag set on one thread is seen on another.
 */
package b.c.a.u.k;

/** Tells whether a pooled object (FactoryPools.Poolable) is in the pool; the pool sets the flag. */
public abstract class StateVerifier {

    public static final class DefaultStateVerifier extends StateVerifier {
        /** True while the object is released to the pool, false while a caller holds it. */
        public volatile boolean isReleased;
    }
}
