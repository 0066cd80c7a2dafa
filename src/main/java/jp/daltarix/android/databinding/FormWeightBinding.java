/*
 * Holds typed references to the ten required child views of the form_weight layout plus its
 * LinearLayout root. inflate creates the tree without attaching it through the inflater,
 * optionally adds it to the parent, and then calls bind. bind is the only path to the private
 * constructor and either returns a binding whose fields are all non-null or throws. The fields are
 * final, so a binding always points at the tree it was built from.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormWeightBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a LinearLayout, matching the cast in bind.
   */
  private final LinearLayout rootView;

  public final LinearLayout inputWeight;

  public final LinearLayout inputWeightErrorContainer;

  public final TextView inputWeightErrorMessage;

  public final TextView inputWeightLabel;

  public final TextView inputWeightLabelOptional;

  public final TextView inputWeightLabelRequired;

  public final TextView inputWeightText;

  public final LinearLayout inputWeightTextLine;

  public final TextView inputWeightTextSymbol;

  public final Button syncWeightButton;

  private FormWeightBinding(LinearLayout rootView, LinearLayout inputWeight,
      LinearLayout inputWeightErrorContainer, TextView inputWeightErrorMessage,
      TextView inputWeightLabel, TextView inputWeightLabelOptional,
      TextView inputWeightLabelRequired, TextView inputWeightText,
      LinearLayout inputWeightTextLine, TextView inputWeightTextSymbol,
      Button syncWeightButton) {
    this.rootView = rootView;
    this.inputWeight = inputWeight;
    this.inputWeightErrorContainer = inputWeightErrorContainer;
    this.inputWeightErrorMessage = inputWeightErrorMessage;
    this.inputWeightLabel = inputWeightLabel;
    this.inputWeightLabelOptional = inputWeightLabelOptional;
    this.inputWeightLabelRequired = inputWeightLabelRequired;
    this.inputWeightText = inputWeightText;
    this.inputWeightTextLine = inputWeightTextLine;
    this.inputWeightTextSymbol = inputWeightTextSymbol;
    this.syncWeightButton = syncWeightButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must add the result to a
   * container for it to be shown.
   */
  public static FormWeightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormWeightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of parent, so bind sees
    // this layout's root.
    View root = inflater.inflate(R.layout.form_weight, parent, false);
    // Requires a non-null parent; with attachToParent false, parent may be null and is only used
    // for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order, from inputWeight to syncWeightButton, and stops at the first
   * that is absent, so when several are missing only the earliest one is reported.
   */
  public static FormWeightBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.inputWeight;
      LinearLayout inputWeight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputWeight == null) {
        break missingId;
      }

      id = R.id.inputWeightErrorContainer;
      LinearLayout inputWeightErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightErrorContainer == null) {
        break missingId;
      }

      id = R.id.inputWeightErrorMessage;
      TextView inputWeightErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightErrorMessage == null) {
        break missingId;
      }

      id = R.id.inputWeightLabel;
      TextView inputWeightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightLabel == null) {
        break missingId;
      }

      id = R.id.inputWeightLabelOptional;
      TextView inputWeightLabelOptional = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightLabelOptional == null) {
        break missingId;
      }

      id = R.id.inputWeightLabelRequired;
      TextView inputWeightLabelRequired = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightLabelRequired == null) {
        break missingId;
      }

      id = R.id.inputWeightText;
      TextView inputWeightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightText == null) {
        break missingId;
      }

      id = R.id.inputWeightTextLine;
      LinearLayout inputWeightTextLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightTextLine == null) {
        break missingId;
      }

      id = R.id.inputWeightTextSymbol;
      TextView inputWeightTextSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputWeightTextSymbol == null) {
        break missingId;
      }

      // The resource name here is sync_weight_button, so the error text shows that snake_case name
      // rather than the field name syncWeightButton.
      id = R.id.sync_weight_button;
      Button syncWeightButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (syncWeightButton == null) {
        break missingId;
      }

      return new FormWeightBinding((LinearLayout) rootView, inputWeight,
          inputWeightErrorContainer, inputWeightErrorMessage, inputWeightLabel,
          inputWeightLabelOptional, inputWeightLabelRequired, inputWeightText,
          inputWeightTextLine, inputWeightTextSymbol, syncWeightButton);
    }
    // Example: if only inputWeightLabelRequired is absent, the five earlier checks pass, the break
    // leaves id at R.id.inputWeightLabelRequired, and the exception message ends with
    // package:id/inputWeightLabelRequired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
