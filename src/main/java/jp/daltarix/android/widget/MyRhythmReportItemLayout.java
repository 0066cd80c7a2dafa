/*
 * Builds one item of a rhythm report: it inflates a fixed layout into this LinearLayout and
 * exposes setters that fill its text fields and choose its pattern icon. Any of the three
 * constructors runs initialize, which inflates the layout, caches the nine views the setters write
 * to and sets the fixed icons once. Callers pass finished strings; the layout does no parsing or
 * formatting of its own. The setters are independent of each other and may run in any order, but
 * only after construction, because they write to the views cached there.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.daltarix.android.R;
import jp.daltarix.android.util.CommonUtil;

public class MyRhythmReportItemLayout extends LinearLayout {

    /**
     * Each of these views is looked up once in initialize and afterwards written by exactly one
     * setter.
     */
    private LetterSpacingTextView reportStartDateView;
    private LetterSpacingTextView reportEndDateView;
    private LetterSpacingTextView cycleDaysView;
    private LetterSpacingTextView startDateView;
    private LetterSpacingTextView endDateView;
    private LetterSpacingTextView highPhaseView;
    private LetterSpacingTextView diffView;
    private LetterSpacingTextView messageView;
    private ImageView patternIconView;

    public MyRhythmReportItemLayout(Context context) {
        super(context);
        initialize(context);
    }

    public MyRhythmReportItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MyRhythmReportItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout, so the lookups below search those new children.
        View root = LayoutInflater.from(context).inflate(R.layout.widget_my_rhythm_report_item_layout, this);
        reportStartDateView = root.findViewById(R.id.my_rhythm_report_start_date_text_view);
        reportEndDateView = root.findViewById(R.id.my_rhythm_report_end_date_text_view);
        cycleDaysView = root.findViewById(R.id.my_rhythm_cycle_text_view);
        startDateView = root.findViewById(R.id.my_rhythm_menstrual_start_day_text_view);
        endDateView = root.findViewById(R.id.my_rhythm_menstrual_end_day_text_view);
        highPhaseView = root.findViewById(R.id.my_rhythm_high_temperature_phase_text_view);
        diffView = root.findViewById(R.id.my_rhythm_temperature_diff_text_view);
        messageView = root.findViewById(R.id.my_rhythm_message_text_view);
        patternIconView = root.findViewById(R.id.my_rhythm_pattern_icon_view);

        ImageView reportIconView = root.findViewById(R.id.my_rhythm_report_icon_view);
        // The icons set in the rest of this method are decoration: they are assigned once here and
        // no setter changes them.
        CommonUtil.setVectorDrawable(reportIconView, getResources(), R.drawable.ic_menstruation_report_period_01);

        ImageView startde = root.findViewById(R.id.my_rhythm_menstrual_start_day_icon_view);
        ImageView endde = root.findViewById(R.id.my_rhythm_menstrual_end_day_icon_view);
        // The start-day row and the end-day row use the same drawable.
        CommonUtil.setVectorDrawable(startde, getResources(), R.drawable.ic_menstruation_report_menstruation_01);
        CommonUtil.setVectorDrawable(endde, getResources(), R.drawable.ic_menstruation_report_menstruation_01);

        ImageView highPhaseIcon = root.findViewById(R.id.my_rhythm_high_temperature_phase_icon_view);
        CommonUtil.setVectorDrawable(highPhaseIcon, getResources(), R.drawable.ic_menstruation_report_bodytemperature_01);

        ImageView diffIcon = root.findViewById(R.id.my_rhythm_temperature_diff_icon_view);
        CommonUtil.setVectorDrawable(diffIcon, getResources(), R.drawable.ic_menstruation_report_difference_in_height_01);
    }

    /**
     * Each setter like this one shows its string exactly as given, so the caller supplies the
     * finished text, units included.
     */
    public void setCycleDaysView(String cycleDaysStr) {
        cycleDaysView.setText(cycleDaysStr);
    }

    public void setDiffView(String diffHeatStr) {
        diffView.setText(diffHeatStr);
    }

    public void setEndDateView(String endDateStr) {
        endDateView.setText(endDateStr);
    }

    public void setHighPhaseView(String highPhaseStr) {
        highPhaseView.setText(highPhaseStr);
    }

    public void setMessageView(String messageStr) {
        messageView.setText(messageStr);
    }

    /**
     * Maps codes 0 to 3 onto four drawables. Any other value, such as -1 or 4, falls to default
     * and leaves whatever image the view already had, so reusing an item with an unknown code
     * keeps its earlier icon.
     */
    public void setPatternIconView(int pattern) {
        switch (pattern) {
            case 0:
                patternIconView.setImageResource(R.drawable.ic_menstruation_rhythm_pattern_both_evaluable_01);
                break;
            case 1:
                // 安定
                patternIconView.setImageResource(R.drawable.ic_menstruation_rhythm_pattern_stable_01);
                break;
            case 2:
                // 乱れ
                patternIconView.setImageResource(R.drawable.ic_menstruation_rhythm_pattern_disorder_01);
                break;
            case 3:
                patternIconView.setImageResource(R.drawable.ic_menstruation_rhythm_pattern_evaluable_01);
                break;
            default:
                break;
        }
    }

    public void setReportEndDateView(String reportEndStr) {
        reportEndDateView.setText(reportEndStr);
    }

    public void setReportStartDateView(String reportStartStr) {
        reportStartDateView.setText(reportStartStr);
    }

    public void setStartDateView(String startDateStr) {
        startDateView.setText(startDateStr);
    }
}
