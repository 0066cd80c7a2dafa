/*
 * Lays out a passcode keypad in four white horizontal rows, 1-2-3, 4-5-6, 7-8-9 and
 * blank-0-delete, stacked below a shadow strip with spacer rows between them. The key views and
 * the spacer, shadow and blank helpers are inherited from CustomKeyboardBaseView.
 * super.onCreateView runs before any key is placed.
 */
package jp.daltarix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PasscodeLockKeyboardView extends CustomKeyboardBaseView {

    /**
     * Passes the target layout and both text fields unchanged to the base keyboard.
     */
    public PasscodeLockKeyboardView(LinearLayout drawLayout, EditText text, EditText text2) {
        super(drawLayout, text, text2);
    }

    @Override
    public void onCreateView(Context context) {
        super.onCreateView(context);

        LinearLayout row1 = new LinearLayout(context);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setBackgroundColor(Color.rgb(255, 255, 255));

        LinearLayout row2 = new LinearLayout(context);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setBackgroundColor(Color.rgb(255, 255, 255));

        LinearLayout row3 = new LinearLayout(context);
        row3.setOrientation(LinearLayout.HORIZONTAL);
        row3.setBackgroundColor(Color.rgb(255, 255, 255));

        LinearLayout row4 = new LinearLayout(context);
        row4.setOrientation(LinearLayout.HORIZONTAL);
        row4.setBackgroundColor(Color.rgb(255, 255, 255));

        row1.addView(text1);
        row1.addView(getSpacer(context));
        row1.addView(text2);
        row1.addView(getSpacer(context));
        row1.addView(text3);

        row2.addView(text4);
        row2.addView(getSpacer(context));
        row2.addView(text5);
        row2.addView(getSpacer(context));
        row2.addView(text6);

        row3.addView(text7);
        row3.addView(getSpacer(context));
        row3.addView(text8);
        row3.addView(getSpacer(context));
        row3.addView(text9);

        // The blank cell fills the left column so that 0 sits in the middle, under 8, and delete
        // sits on the right.
        row4.addView(getBlankText(context));
        row4.addView(getSpacer(context));
        row4.addView(text0);
        row4.addView(getSpacer(context));
        row4.addView(imageDel);

        // Views are appended in order, so the shadow and its blank strip end up above the first
        // key row, and a spacer row separates each pair of key rows.
        drawLayout.addView(getShadow(context));
        drawLayout.addView(getShadowBlank(context));
        drawLayout.addView(row1);
        drawLayout.addView(getSpacerRow(context));
        drawLayout.addView(row2);
        drawLayout.addView(getSpacerRow(context));
        drawLayout.addView(row3);
        drawLayout.addView(getSpacerRow(context));
        drawLayout.addView(row4);
    }
}
