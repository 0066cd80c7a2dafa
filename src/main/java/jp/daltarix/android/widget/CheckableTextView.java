/*
 * Holds a checked flag on a text view and adds state_checked to its drawable state, so state-list
 * text colours or backgrounds can follow it. toggle and setChecked both end in setChecked, which
 * asks the platform to rebuild the state through onCreateDrawableState.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * チェック状態（state_checked）を持つTextView。タブバーの項目で選択状態の表示に使う。
 */
public class CheckableTextView extends AppCompatTextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged values return without a refresh, so toggling twice leaves the state as it was
        // with two rebuilds.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot gives mergeDrawableStates room for the one checked state appended to the
        // array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
