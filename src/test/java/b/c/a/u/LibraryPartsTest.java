/*
 * Robolectric tests for three helpers. FactoryPools must create through the factory only when
 * empty, flag objects through their StateVerifier on release, and clear pooled lists.
 * CachedHashCodeArrayMap must keep its cached hash equal to a freshly computed one after each kind
 * of change. Logger must write under the tag "TagSource" only while its static enabled flag is
 * set.
 */
package b.c.a.u;

import android.util.Log;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

import app.util.Logger;
import b.c.a.u.k.FactoryPools;
import b.c.a.u.k.StateVerifier;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Item exposes its verifier so the test can read isReleased, which release sets and acquire
     * clears again.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier verifier = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolsCreateReuseFlagAndClearLists() {
        // A one-element array lets the factory lambda count how many Items it has made.
        int[] made = {0};
        Pools.Pool<Item> pool = FactoryPools.threadSafe(2, () -> {
            made[0]++;
            return new Item();
        });
        Item item = pool.acquire();
        assertEquals(1, made[0]);
        assertFalse(item.verifier.isReleased);
        assertTrue(pool.release(item));
        assertTrue(item.verifier.isReleased);
        // The released item is handed back rather than a new one being built, so made stays at 1.
        assertSame(item, pool.acquire());
        assertFalse(item.verifier.isReleased);
        assertEquals(1, made[0]);
        // The pool is empty again, so this acquire must call the factory a second time.
        assertNotSame(item, pool.acquire());
        assertEquals(2, made[0]);

        Pools.Pool<List<String>> lists = FactoryPools.threadSafeList();
        List<String> list = lists.acquire();
        list.add("x");
        // Releasing a pooled list empties it, so a reused list never carries old entries.
        lists.release(list);
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());
    }

    @Test
    public void mapHashFollowsEveryChange() {
        CachedHashCodeArrayMap<String, Integer> map = new CachedHashCodeArrayMap<>();
        SimpleArrayMap<String, Integer> more = new SimpleArrayMap<>();
        more.put("c", 3);
        Runnable[] changes = {
                () -> map.put("a", 1), () -> map.put("b", 2), () -> map.setValueAt(0, 5),
                () -> map.putAll(more), () -> map.removeAt(0), map::clear};
        for (Runnable change : changes) {
            // Calling hashCode first fills the cache, so the check below fails if the change that
            // follows leaves the cached value stale.
            map.hashCode();
            change.run();
            // By the Map contract, any map with the same entries has the same hash; the HashMap
            // copy computes it from scratch.
            assertEquals(new HashMap<>(map).hashCode(), map.hashCode());
        }
    }

    @Test
    public void loggerWritesOnlyWhenEnabledWithTagSourceTag() {
        Logger.log("off");
        assertTrue(ShadowLog.getLogsForTag("TagSource").isEmpty());
        // enabled is static; the finally resets it so later tests start with logging off.
        Logger.enabled = true;
        try {
            Logger.log("on");
            // A null message still yields an ERROR entry that carries the throwable.
            Logger.logError(null, new RuntimeException());
        } finally {
            Logger.enabled = false;
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TagSource");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("on", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertNotNull(logs.get(1).throwable);
    }
}
