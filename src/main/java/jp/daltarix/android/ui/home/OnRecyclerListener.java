/*
 * Callback through which a list row reports a click with its position.
 */
package jp.daltarix.android.ui.home;

import android.view.View;

public interface OnRecyclerListener {
    void onRecyclerClicked(View view, int position);
}
