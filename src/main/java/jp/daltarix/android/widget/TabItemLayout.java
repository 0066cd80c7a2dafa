/*
 * Draws one tab item, an icon and a label, with the label's color showing whether the tab is
 * selected. Construction inflates the layout and keeps both views; setView then fills them and
 * picks the color, and it can be called again whenever the selection changes.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.daltarix.android.R;
import jp.daltarix.android.util.CommonUtil;

import androidx.core.content.ContextCompat;

/**
 * タブの項目を表示するLayout
 */
public class TabItemLayout extends LinearLayout {

    private Resources resources;

    private ImageView tabIconView;
    private LetterSpacingTextView tabLabelView;

    public TabItemLayout(Context context) {
        super(context);
        // Each constructor stores resources before initialize because setView later needs it to
        // load the icon.
        resources = context.getResources();
        initialize(context);
    }

    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        initialize(context);
    }

    public TabItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = context.getResources();
        initialize(context);
    }

    private void initialize(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.widget_tab_item_layout, this);
        tabIconView = root.findViewById(R.id.tab_icon_view);
        tabLabelView = root.findViewById(R.id.tab_label_view);
    }

    /**
     * iconId and stringId are resource ids, not literal values; the label is set from the string
     * resource.
     */
    public void setView(boolean isSelected, int iconId, int stringId) {
        CommonUtil.setVectorDrawable(tabIconView, resources, iconId);
        tabLabelView.setText(stringId);
        // Only the label changes color: lalune_color when selected, text_pr_color otherwise.
        if (isSelected) {
            tabLabelView.setTextColor(ContextCompat.getColor(getContext(), R.color.lalune_color));
        } else {
            tabLabelView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_pr_color));
        }
    }
}
