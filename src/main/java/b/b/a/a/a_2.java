package b.b.a.a;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kept under its short name: sets up one of the editor's horizontal strips.
 */
public class a_2 {

    /** A strip's items keep their size, so its height does not depend on what it lists. */
    public static void a(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
    }
}
