/*
 * Arranges the base class's key views into a number pad: a top bar with cancel and done, then
 * three rows of digits 1 to 9, then a row with dot, 0 and delete. The key views come from the base
 * onCreateView; this class only builds the horizontal rows, separates keys with 1dp white spacers
 * and rows with 1dp white strips, and appends everything to drawLayout below a shadow strip.
 */
package jp.daltarix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputToolKeyboardView extends CustomKeyboardBaseView {

    public InputToolKeyboardView(
            LinearLayout drawLayout, EditText writeText, EditText editFlag) {
        super(drawLayout, writeText, editFlag);
    }

    @Override
    public void onCreateView(Context context) {
        // Must run first, since text1 to text0, textDot and the image keys stay null until the
        // base creates them.
        super.onCreateView(context);
        // １列目作成
        LinearLayout linearFirst = new LinearLayout(context);
        linearFirst.setOrientation(LinearLayout.HORIZONTAL);
        // The top bar uses the same light grey as the shadow strip, while digit rows are white.
        linearFirst.setBackgroundColor(Color.rgb(222, 220, 220));
        // ２列目作成
        LinearLayout linearNo1 = new LinearLayout(context);
        linearNo1.setOrientation(LinearLayout.HORIZONTAL);
        linearNo1.setBackgroundColor(Color.rgb(255, 255, 255));
        // ３列目作成
        LinearLayout linearNo2 = new LinearLayout(context);
        linearNo2.setOrientation(LinearLayout.HORIZONTAL);
        linearNo2.setBackgroundColor(Color.rgb(255, 255, 255));
        // ４列目作成
        LinearLayout linearNo3 = new LinearLayout(context);
        linearNo3.setOrientation(LinearLayout.HORIZONTAL);
        linearNo3.setBackgroundColor(Color.rgb(255, 255, 255));
        // ５列目作成
        LinearLayout linearNo4 = new LinearLayout(context);
        linearNo4.setOrientation(LinearLayout.HORIZONTAL);
        linearNo4.setBackgroundColor(Color.rgb(255, 255, 255));

        // １列目を挿入
        linearFirst.addView(imageCan);
        linearFirst.addView(imageEnt);

        // ２列目を挿入
        linearNo1.addView(text1);
        // Keys have width 0 and weight 1, so each row's three keys share the width left after the
        // two 1dp spacers equally.
        linearNo1.addView(getSpacer(context));
        linearNo1.addView(text2);
        linearNo1.addView(getSpacer(context));
        linearNo1.addView(text3);

        // ３列目を挿入
        linearNo2.addView(text4);
        linearNo2.addView(getSpacer(context));
        linearNo2.addView(text5);
        linearNo2.addView(getSpacer(context));
        linearNo2.addView(text6);

        // ４列目を挿入
        linearNo3.addView(text7);
        linearNo3.addView(getSpacer(context));
        linearNo3.addView(text8);
        linearNo3.addView(getSpacer(context));
        linearNo3.addView(text9);

        // ５列目を挿入
        linearNo4.addView(textDot);
        linearNo4.addView(getSpacer(context));
        linearNo4.addView(text0);
        linearNo4.addView(getSpacer(context));
        // Delete uses the image variant, sized like a digit key so the last row lines up with the
        // rows above.
        linearNo4.addView(imageDel);

        // 描画レイアウトに追加
        drawLayout.addView(getShadow(context));
        drawLayout.addView(getShadowBlank(context));
        drawLayout.addView(linearFirst);
        drawLayout.addView(linearNo1);
        drawLayout.addView(getSpacerRow(context));
        drawLayout.addView(linearNo2);
        drawLayout.addView(getSpacerRow(context));
        drawLayout.addView(linearNo3);
        drawLayout.addView(getSpacerRow(context));
        drawLayout.addView(linearNo4);
    }
}
