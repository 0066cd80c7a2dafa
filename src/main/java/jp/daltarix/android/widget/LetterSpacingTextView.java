/*
 * Adds nothing to AppCompatTextView: all three constructors pass straight through, so letter
 * spacing comes only from attributes such as android:letterSpacing in the layout.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字間隔（android:letterSpacing）をレイアウトで指定して使うTextView。
 */
public class LetterSpacingTextView extends AppCompatTextView {

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
