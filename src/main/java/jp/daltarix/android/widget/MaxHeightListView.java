/*
 * Measures a list view tall enough to hold all of its rows by replacing the parent's height
 * constraint, while the width constraint passes through unchanged.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * すべての行を表示する高さまで広がるListView（スクロールする親の中で使う）。
 */
public class MaxHeightListView extends ListView {

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits a MeasureSpec keeps
        // beside its two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
