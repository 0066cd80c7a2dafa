/*
 * Binds the fragment_calendar_memo_input layout, whose LinearLayout root also fills the
 * calendarMemoInput field. bind finds the six other required children, a Button, an EditText, two
 * TextViews and two LinearLayouts, in field order. It throws a NullPointerException naming the
 * first one that is missing, and calls the private constructor only when all are present.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCalendarMemoInputBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button buttonSubmit;

  /**
   * Refers to the same view as rootView, so calendarMemoInput and getRoot() return one object.
   */
  public final LinearLayout calendarMemoInput;

  public final EditText editText5;

  public final TextView editText5length;

  public final LinearLayout inputError;

  public final TextView inputErrorMessage;

  public final LinearLayout weightInputKBClose;

  private FragmentCalendarMemoInputBinding(LinearLayout rootView,
      Button buttonSubmit, LinearLayout calendarMemoInput,
      EditText editText5, TextView editText5length,
      LinearLayout inputError, TextView inputErrorMessage,
      LinearLayout weightInputKBClose) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.calendarMemoInput = calendarMemoInput;
    this.editText5 = editText5;
    this.editText5length = editText5length;
    this.inputError = inputError;
    this.inputErrorMessage = inputErrorMessage;
    this.weightInputKBClose = weightInputKBClose;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCalendarMemoInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCalendarMemoInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_memo_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is taken as calendarMemoInput without any search, so no missing-view error can name
   * calendarMemoInput; only the six children are checked.
   */
  public static FragmentCalendarMemoInputBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.buttonSubmit;
      Button buttonSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // Taken from rootView itself rather than looked up, so there is no null check; the cast
      // fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout calendarMemoInput = (LinearLayout) rootView;

      id = R.id.editText5;
      EditText editText5 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = R.id.editText5length;
      TextView editText5length = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editText5length == null) {
        break missingId;
      }

      id = R.id.inputError;
      LinearLayout inputError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputError == null) {
        break missingId;
      }

      id = R.id.inputErrorMessage;
      TextView inputErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputErrorMessage == null) {
        break missingId;
      }

      // weightInputKBClose is the last check, so if it and an earlier view are both absent only
      // the earlier one is reported.
      id = R.id.weightInputKBClose;
      LinearLayout weightInputKBClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightInputKBClose == null) {
        break missingId;
      }

      return new FragmentCalendarMemoInputBinding((LinearLayout) rootView, buttonSubmit,
          calendarMemoInput, editText5, editText5length, inputError, inputErrorMessage,
          weightInputKBClose);
    }
    // Example: if editText5 exists but editText5length does not, id holds R.id.editText5length at
    // the break and the exception text ends with package:id/editText5length.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
