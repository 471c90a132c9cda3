package b.c.a.u.k;

import android.util.Log;

import java.util.List;

public final class a_2 {

    // Release callback that leaves the object unchanged.
    public static final e_2<Object> a = new e_2<Object>() {
        @Override
        public void a(Object object) {
        }
    };

    /**
     * Uses the no-op resetter, so released objects keep their state. The double cast only
     * satisfies generics.
     */
    @SuppressWarnings("unchecked")
    public static <T extends d_2> androidx.core.util.Pools.Pool<T> a(int size, b_2<T> factory) {
        return a(new androidx.core.util.Pools.SynchronizedPool(size), factory, (e_2<T>) (e_2<?>) a);
    }

    // Pool holding up to 20 lists.
    public static <T> androidx.core.util.Pools.Pool<List<T>> a() {
        return a(new androidx.core.util.Pools.SynchronizedPool(20), new b.c.a.u.k.b_2(), new b.c.a.u.k.c_2());
    }

    public static <T> androidx.core.util.Pools.Pool<T> a(androidx.core.util.Pools.Pool<T> pool, b_2<T> factory, e_2<T> resetter) {
        return new c_2<>(pool, factory, resetter);
    }

    // Wraps a pool: creates new objects when it is empty and flags poolable objects on acquire and release.
    public static final class c_2<T> implements androidx.core.util.Pools.Pool<T> {
        public final androidx.core.util.Pools.Pool<T> c;
        public final b_2<T> a;
        public final e_2<T> b_4;

        @Override
        public T acquire() {
            T result = c.acquire();
            // A null from the wrapped pool means it had nothing to give, so the factory makes a
            // new instance.
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag on d() is false while a caller holds the object and true after release.
            if (result instanceof d_2) {
                ((b.c.a.u.k.d_2.b_2) ((d_2) result).d()).a = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof d_2) {
                ((b.c.a.u.k.d_2.b_2) ((d_2) instance).d()).a = true;
            }
            // Reset and flagging happen even if the wrapped pool refuses the object; the return
            // value reports that refusal.
            b_4.a(instance);
            return c.release(instance);
        }

        public c_2(androidx.core.util.Pools.Pool<T> pool, b_2<T> factory, e_2<T> resetter) {
            c = pool;
            a = factory;
            this.b_4 = resetter;
        }
    }

    public interface d_2 {
        b.c.a.u.k.d_2 d();
    }

    public interface e_2<T> {
        void a(T object);
    }

    public interface b_2<T> {
        T a();
    }
}
