/*
 * Wraps androidx Pools so an empty pool falls back to a Factory and each released object goes
 * through a Resetter. FactoryPool sets a Poolable's verifier flag false on acquire and true on
 * release, so a pooled object can tell whether it is held. threadSafe gives synchronized pools
 * with no reset; threadSafeList gives synchronized pools of lists emptied on release.
 */
package b.c.a.u.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

public final class FactoryPools {

    // Release callback that leaves the object unchanged.
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * Uses the no-op resetter, so released objects keep their state. The double cast only
     * satisfies generics.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        // The pool keeps at most size idle objects; releases past that are refused.
        return build(new Pools.SynchronizedPool(size), factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
    }

    // Pool holding up to 20 lists.
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // Lists come back cleared by ListResetter, so a caller never acquires one with old
        // contents.
        return build(new Pools.SynchronizedPool(20), new ListFactory(), new ListResetter());
    }

    public static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    // Wraps a pool: creates new objects when it is empty and flags poolable objects on acquire and release.
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        /**
         * The backing pool; its acquire gives null when it holds nothing.
         */
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the wrapped pool means it had nothing to give, so the factory makes a
            // new instance.
            if (result == null) {
                // Objects made here have never been pooled, yet get the same flag set below as
                // reused ones.
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag on getVerifier() is false while a caller holds the object and true after release.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // As in acquire, the cast needs the verifier to be a DefaultStateVerifier, else it
            // throws ClassCastException.
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // Reset and flagging happen even if the wrapped pool refuses the object; the return
            // value reports that refusal.
            resetter.reset(instance);
            return pool.release(instance);
        }

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }
}
