/*
 * Shows a horizontal row of page dots, one per page, with the current page drawn as the "on" dot.
 * initialize rebuilds the row for a page count and position; update afterwards only swaps images,
 * so initialize must run first.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.daltarix.android.R;

/**
 * PageDotを表示するLinearLayout。
 */
public class PagedotView extends LinearLayout {

    private Context mAppContext;

    public PagedotView(Context context) {
        this(context, null);
    }

    public PagedotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The dots created later use this application context, not the context passed in.
        mAppContext = context.getApplicationContext();

        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int getPagedotResourceId(int currentPosition, int itemIndex) {
        if (itemIndex == currentPosition) {
            return R.drawable.dot_indicator_on;
        } else {
            return R.drawable.dot_indicator_off;
        }
    }

    /**
     * Removes the old dots first. With pageNumber 0 or 1 no dot is added, so a single page shows
     * nothing; pageNumber 3 with currentPosition 1 gives off, on, off.
     */
    public void initialize(int pageNumber, int currentPosition) {
        removeAllViews();
        if (pageNumber > 1) {
            for (int itemIndex = 0; itemIndex < pageNumber; itemIndex++) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int paddingDp = getResources().getDimensionPixelSize(R.dimen.pagedot_margin_left_right);
                // The same margin on both sides puts two margins between neighbouring dots.
                layoutParams.setMargins(paddingDp, 0, paddingDp, 0);

                ImageView pagedot = new ImageView(mAppContext);
                pagedot.setImageResource(getPagedotResourceId(currentPosition, itemIndex));
                pagedot.setLayoutParams(layoutParams);
                addView(pagedot);
            }
        }
    }

    public void update(int currentPosition) {
        // Positions outside 0 to childCount - 1 are ignored: with 3 dots, position 3 changes
        // nothing, and with no dots every position is ignored.
        if (currentPosition <= getChildCount() - 1 && currentPosition >= 0) {
            for (int itemIndex = 0; itemIndex < getChildCount(); itemIndex++) {
                // The cast holds because initialize adds only ImageViews.
                ImageView pagedot = (ImageView) getChildAt(itemIndex);
                pagedot.setImageResource(getPagedotResourceId(currentPosition, itemIndex));
            }
        }
    }
}
