/*
 * Shared setup for the editor's horizontal RecyclerView strips.
 */
package app.editor.panel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up the editor's horizontal strips.
 */
public class EditorStrips {

    /** A strip's items keep their size, so its height does not depend on what it lists. */
    public static void setUp(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
    }
}
