/*
 * Callback the adapters use to report a tapped view together with its data item.
 */
package app.ui.frame;

import android.view.View;

public interface ItemClickListener<T> {
  void onItemClick(View view, T data);
}
