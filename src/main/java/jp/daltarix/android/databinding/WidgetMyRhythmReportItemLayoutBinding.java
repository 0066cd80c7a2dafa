/*
 * Binds the widget_my_rhythm_report_item_layout layout, a LinearLayout root holding eighteen
 * required views: ImageViews plus LetterSpacingTextViews. bind looks each id up below the root in
 * alphabetical field order, stops at the first one not found and throws a NullPointerException
 * naming it. Otherwise every view goes into a final field through the private constructor. The
 * inflate overloads inflate the layout, optionally attach it, and always finish in bind, so no
 * binding exists with a null field.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.LetterSpacingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetMyRhythmReportItemLayoutBinding implements ViewBinding {
  /**
   * The same LinearLayout that bind received; getRoot returns it, and it is the view a caller adds
   * to a parent.
   */
  private final LinearLayout rootView;

  public final LetterSpacingTextView myRhythmCycleTextView;

  /**
   * Icon, label and text views come in four triples: high temperature phase, menstrual end day,
   * menstrual start day and temperature diff. bind checks the three views of each triple one after
   * another.
   */
  public final ImageView myRhythmHighTemperaturePhaseIconView;

  public final LetterSpacingTextView myRhythmHighTemperaturePhaseLabelView;

  public final LetterSpacingTextView myRhythmHighTemperaturePhaseTextView;

  public final ImageView myRhythmMenstrualEndDayIconView;

  public final LetterSpacingTextView myRhythmMenstrualEndDayLabelView;

  public final LetterSpacingTextView myRhythmMenstrualEndDayTextView;

  public final ImageView myRhythmMenstrualStartDayIconView;

  public final LetterSpacingTextView myRhythmMenstrualStartDayLabelView;

  public final LetterSpacingTextView myRhythmMenstrualStartDayTextView;

  /**
   * These views stand alone rather than in triples: message text, pattern icon, report icon, and
   * the report start and end date texts.
   */
  public final LetterSpacingTextView myRhythmMessageTextView;

  public final ImageView myRhythmPatternIconView;

  public final LetterSpacingTextView myRhythmReportEndDateTextView;

  public final ImageView myRhythmReportIconView;

  public final LetterSpacingTextView myRhythmReportStartDateTextView;

  public final ImageView myRhythmTemperatureDiffIconView;

  public final LetterSpacingTextView myRhythmTemperatureDiffLabelView;

  public final LetterSpacingTextView myRhythmTemperatureDiffTextView;

  /**
   * Parameters are positional and many share a type, so swapping two LetterSpacingTextView or two
   * ImageView arguments in the call at the end of bind still compiles but binds fields to the
   * wrong views. Keep that call in this exact order.
   */
  private WidgetMyRhythmReportItemLayoutBinding(LinearLayout rootView,
      LetterSpacingTextView myRhythmCycleTextView,
      ImageView myRhythmHighTemperaturePhaseIconView,
      LetterSpacingTextView myRhythmHighTemperaturePhaseLabelView,
      LetterSpacingTextView myRhythmHighTemperaturePhaseTextView,
      ImageView myRhythmMenstrualEndDayIconView,
      LetterSpacingTextView myRhythmMenstrualEndDayLabelView,
      LetterSpacingTextView myRhythmMenstrualEndDayTextView,
      ImageView myRhythmMenstrualStartDayIconView,
      LetterSpacingTextView myRhythmMenstrualStartDayLabelView,
      LetterSpacingTextView myRhythmMenstrualStartDayTextView,
      LetterSpacingTextView myRhythmMessageTextView, ImageView myRhythmPatternIconView,
      LetterSpacingTextView myRhythmReportEndDateTextView, ImageView myRhythmReportIconView,
      LetterSpacingTextView myRhythmReportStartDateTextView,
      ImageView myRhythmTemperatureDiffIconView,
      LetterSpacingTextView myRhythmTemperatureDiffLabelView,
      LetterSpacingTextView myRhythmTemperatureDiffTextView) {
    this.rootView = rootView;
    this.myRhythmCycleTextView = myRhythmCycleTextView;
    this.myRhythmHighTemperaturePhaseIconView = myRhythmHighTemperaturePhaseIconView;
    this.myRhythmHighTemperaturePhaseLabelView = myRhythmHighTemperaturePhaseLabelView;
    this.myRhythmHighTemperaturePhaseTextView = myRhythmHighTemperaturePhaseTextView;
    this.myRhythmMenstrualEndDayIconView = myRhythmMenstrualEndDayIconView;
    this.myRhythmMenstrualEndDayLabelView = myRhythmMenstrualEndDayLabelView;
    this.myRhythmMenstrualEndDayTextView = myRhythmMenstrualEndDayTextView;
    this.myRhythmMenstrualStartDayIconView = myRhythmMenstrualStartDayIconView;
    this.myRhythmMenstrualStartDayLabelView = myRhythmMenstrualStartDayLabelView;
    this.myRhythmMenstrualStartDayTextView = myRhythmMenstrualStartDayTextView;
    this.myRhythmMessageTextView = myRhythmMessageTextView;
    this.myRhythmPatternIconView = myRhythmPatternIconView;
    this.myRhythmReportEndDateTextView = myRhythmReportEndDateTextView;
    this.myRhythmReportIconView = myRhythmReportIconView;
    this.myRhythmReportStartDateTextView = myRhythmReportStartDateTextView;
    this.myRhythmTemperatureDiffIconView = myRhythmTemperatureDiffIconView;
    this.myRhythmTemperatureDiffLabelView = myRhythmTemperatureDiffLabelView;
    this.myRhythmTemperatureDiffTextView = myRhythmTemperatureDiffTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Runs eighteen lookups, and the id last written before a break is the one reported. Example:
   * with only the temperature diff label and the report icon missing, the report icon is reached
   * first (14th of 18, the label is 17th), so it is the one named.
   */
  public static WidgetMyRhythmReportItemLayoutBinding bind(View rootView) {
    // id holds the view id looked up last, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.my_rhythm_cycle_text_view;
      // The search moves through the root's children in order and stops in the first child subtree
      // holding a match, so an id present twice binds to the copy under the earliest child.
      LetterSpacingTextView myRhythmCycleTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmCycleTextView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_high_temperature_phase_icon_view;
      // The ImageView type comes from the assignment; a different widget under this id throws
      // ClassCastException, not the missing-view NullPointerException.
      ImageView myRhythmHighTemperaturePhaseIconView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmHighTemperaturePhaseIconView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_high_temperature_phase_label_view;
      LetterSpacingTextView myRhythmHighTemperaturePhaseLabelView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmHighTemperaturePhaseLabelView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_high_temperature_phase_text_view;
      LetterSpacingTextView myRhythmHighTemperaturePhaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmHighTemperaturePhaseTextView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_menstrual_end_day_icon_view;
      ImageView myRhythmMenstrualEndDayIconView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmMenstrualEndDayIconView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_menstrual_end_day_label_view;
      LetterSpacingTextView myRhythmMenstrualEndDayLabelView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmMenstrualEndDayLabelView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_menstrual_end_day_text_view;
      LetterSpacingTextView myRhythmMenstrualEndDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmMenstrualEndDayTextView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_menstrual_start_day_icon_view;
      ImageView myRhythmMenstrualStartDayIconView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmMenstrualStartDayIconView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_menstrual_start_day_label_view;
      LetterSpacingTextView myRhythmMenstrualStartDayLabelView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmMenstrualStartDayLabelView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_menstrual_start_day_text_view;
      LetterSpacingTextView myRhythmMenstrualStartDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmMenstrualStartDayTextView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_message_text_view;
      LetterSpacingTextView myRhythmMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmMessageTextView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_pattern_icon_view;
      ImageView myRhythmPatternIconView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmPatternIconView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_report_end_date_text_view;
      LetterSpacingTextView myRhythmReportEndDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmReportEndDateTextView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_report_icon_view;
      ImageView myRhythmReportIconView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmReportIconView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_report_start_date_text_view;
      LetterSpacingTextView myRhythmReportStartDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmReportStartDateTextView == null) {
        break missingId;
      }

      // The temperature diff triple is checked last, so its absence is reported only when every
      // earlier id is present.
      id = R.id.my_rhythm_temperature_diff_icon_view;
      ImageView myRhythmTemperatureDiffIconView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmTemperatureDiffIconView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_temperature_diff_label_view;
      LetterSpacingTextView myRhythmTemperatureDiffLabelView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmTemperatureDiffLabelView == null) {
        break missingId;
      }

      id = R.id.my_rhythm_temperature_diff_text_view;
      LetterSpacingTextView myRhythmTemperatureDiffTextView = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmTemperatureDiffTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The LinearLayout cast throws
      // ClassCastException if the root is some other type.
      return new WidgetMyRhythmReportItemLayoutBinding((LinearLayout) rootView, myRhythmCycleTextView, myRhythmHighTemperaturePhaseIconView, myRhythmHighTemperaturePhaseLabelView, myRhythmHighTemperaturePhaseTextView, myRhythmMenstrualEndDayIconView, myRhythmMenstrualEndDayLabelView, myRhythmMenstrualEndDayTextView, myRhythmMenstrualStartDayIconView, myRhythmMenstrualStartDayLabelView, myRhythmMenstrualStartDayTextView, myRhythmMessageTextView, myRhythmPatternIconView, myRhythmReportEndDateTextView, myRhythmReportIconView, myRhythmReportStartDateTextView, myRhythmTemperatureDiffIconView, myRhythmTemperatureDiffLabelView, myRhythmTemperatureDiffTextView);
    }
    // getResourceName gives the full package:type/entry form, for example
    // jp.daltarix.android:id/my_rhythm_report_icon_view, rather than the bare field name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this NullPointerException for a layout lacking a required id, and it passes
    // unchanged through both inflate overloads, which do not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no LayoutParams from a parent
   * until the caller adds it somewhere.
   */
  public static WidgetMyRhythmReportItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetMyRhythmReportItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the LinearLayout itself for bind; parent only
    // supplies LayoutParams, and addView below runs when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_my_rhythm_report_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
