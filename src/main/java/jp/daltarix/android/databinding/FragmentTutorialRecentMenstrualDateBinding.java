/*
 * Binds the fragment_tutorial_recent_menstrual_date layout: a ConstraintLayout root with a
 * TutorialMenstruationDateView, three TextViews and a Button. Both inflate overloads create the
 * view tree and hand it to bind, which can also be called on an existing tree. bind looks up every
 * child by id in a fixed order and either returns a fully filled instance or throws, so no field
 * of a returned binding is null.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.TutorialMenstruationDateView;

public final class FragmentTutorialRecentMenstrualDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TutorialMenstruationDateView dateContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView startDayLabel;

  /**
   * Arguments follow the field order and bind passes them by position, so the three TextView
   * parameters could be swapped without a compile error.
   */
  private FragmentTutorialRecentMenstrualDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TutorialMenstruationDateView dateContainer, @NonNull TextView description,
      @NonNull TextView header, @NonNull Button nextButton, @NonNull TextView startDayLabel) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.description = description;
    this.header = header;
    this.nextButton = nextButton;
    this.startDayLabel = startDayLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialRecentMenstrualDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the result's root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialRecentMenstrualDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the parent only supplies layout parameters
    // here; attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tutorial_recent_menstrual_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialRecentMenstrualDateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // For example, if date_container, description and header are found but next_button is not, the
    // block exits with id set to next_button, and start_day_label is never searched.
    missingId: {
      id = R.id.date_container;
      TutorialMenstruationDateView dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.start_day_label;
      TextView startDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDayLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentTutorialRecentMenstrualDateBinding((ConstraintLayout) rootView,
          dateContainer, description, header, nextButton, startDayLabel);
    }
    // Runs only after a break and builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
