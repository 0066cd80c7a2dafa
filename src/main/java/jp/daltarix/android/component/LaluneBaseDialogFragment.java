/*
 * Base for dialog fragments that must report a tag through getFragmentTag, with a helper that
 * gives a message TextView full width, content height and zero margins through new LinearLayout
 * parameters.
 */
package jp.daltarix.android.component;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public abstract class LaluneBaseDialogFragment extends DialogFragment {

    /**
     * テキストViewのmarginを0にする。
     */
    public void removeMessageMargin(TextView messageText) {
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(0, 0, 0, 0);
        messageText.setLayoutParams(messageParams);
    }

    abstract public String getFragmentTag();

}
