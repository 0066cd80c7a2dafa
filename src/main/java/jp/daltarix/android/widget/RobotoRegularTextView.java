/*
 * A text view that renders in Roboto Regular, loaded from the app assets when it is constructed.
 * All three constructors end in init, so this face replaces any typeface given in XML attributes.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * フォント「RobotoRegular」を定義したTextView。
 */
public class RobotoRegularTextView extends AppCompatTextView {

    public RobotoRegularTextView(Context context) {
        super(context);
        init(context);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    Typeface typefaceNote;

    private void init(Context context) {
        AssetManager mgr = getContext().getAssets();
        // Each new instance loads the asset again and builds its own Typeface; nothing is cached
        // between views.
        typefaceNote = Typeface.createFromAsset(mgr, "font/Roboto-Regular.ttf");
        setTypeface(typefaceNote);
    }
}
