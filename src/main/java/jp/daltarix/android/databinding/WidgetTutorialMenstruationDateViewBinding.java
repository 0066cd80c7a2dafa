/*
 * Binds a date-entry layout rooted at a ConstraintLayout, exposing a calendar icon, a clear
 * button, two date TextViews and the root again as container. Inflation always ends in bind, which
 * looks up the four children in order. It stops at the first missing one and throws with that
 * view's resource name; otherwise it passes everything to the private constructor.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class WidgetTutorialMenstruationDateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final ImageView clearButton;

  /**
   * container holds the same object as rootView, so container and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView menstrualDate;

  @NonNull
  public final TextView menstrualDateDayOfWeek;

  private WidgetTutorialMenstruationDateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarIcon, @NonNull ImageView clearButton,
      @NonNull ConstraintLayout container, @NonNull TextView menstrualDate,
      @NonNull TextView menstrualDateDayOfWeek) {
    this.rootView = rootView;
    this.calendarIcon = calendarIcon;
    this.clearButton = clearButton;
    this.container = container;
    this.menstrualDate = menstrualDate;
    this.menstrualDateDayOfWeek = menstrualDateDayOfWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTutorialMenstruationDateViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTutorialMenstruationDateViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent during inflation. addView attaches the view afterwards,
    // and that requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_tutorial_menstruation_date_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTutorialMenstruationDateViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.calendar_icon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // The root itself is taken here, not looked up, so this step cannot trigger the missing-ID
      // path. It fails only with ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.menstrual_date;
      TextView menstrualDate = ViewBindings.findChildViewById(rootView, id);
      if (menstrualDate == null) {
        break missingId;
      }

      // If both date TextViews are missing, the earlier break at menstrual_date fires first. This
      // ID is reported only when menstrual_date was found.
      id = R.id.menstrual_date_day_of_week;
      TextView menstrualDateDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (menstrualDateDayOfWeek == null) {
        break missingId;
      }

      return new WidgetTutorialMenstruationDateViewBinding((ConstraintLayout) rootView, calendarIcon,
          clearButton, container, menstrualDate, menstrualDateDayOfWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
