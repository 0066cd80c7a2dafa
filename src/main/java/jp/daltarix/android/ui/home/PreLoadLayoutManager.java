/*
 * Lays out rows one full list height beyond each edge of the visible area, so off-screen
 * neighbours are created and bound before they scroll in.
 */
package jp.daltarix.android.ui.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画面外の前後一画面分の行も先にレイアウトする縦方向の LayoutManager
 * <p>広告などの行を表示される前に作って読み込みを始めるために使う。
 */
public class PreLoadLayoutManager extends LinearLayoutManager {

    public PreLoadLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // index 0 is the space before the visible rows, index 1 the space after them.
        extraLayoutSpace[0] = getHeight();
        // A 1000px-tall list also lays out 1000px above and 1000px below; while the list is
        // unmeasured its height is 0 and nothing extra is built.
        extraLayoutSpace[1] = getHeight();
    }
}
