/*
 * Wraps the height-entry form layout: inflating it, or taking a root that is already inflated,
 * yields an object whose public final fields hold nine child views found by ID, plus the root.
 * Both inflate overloads end in bind. bind looks up each child in a fixed order, then either
 * builds the object through the private constructor or throws on the first ID it cannot find. The
 * fields are set once and never reassigned, so a binding stays tied to the view tree it was built
 * from.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file '{@code form_height.xml}'.
 */
public final class FormHeightBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout that bind received, and getRoot hands it out; the cast in bind
   * fixes the root type to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * The view with the ID 'inputHeight'.
   */
  public final LinearLayout inputHeight;

  /**
   * The view with the ID 'inputHeightErrorContainer'.
   */
  public final LinearLayout inputHeightErrorContainer;

  /**
   * The view with the ID 'inputHeightErrorMessage'.
   */
  public final TextView inputHeightErrorMessage;

  /**
   * The view with the ID 'inputHeightLabel'.
   */
  public final TextView inputHeightLabel;

  /**
   * The view with the ID 'inputHeightLabelOptional'.
   */
  public final TextView inputHeightLabelOptional;

  /**
   * The view with the ID 'inputHeightLabelRequired'.
   */
  public final TextView inputHeightLabelRequired;

  /**
   * The view with the ID 'inputHeightText'.
   */
  public final TextView inputHeightText;

  /**
   * The view with the ID 'inputHeightTextLine'.
   */
  public final LinearLayout inputHeightTextLine;

  /**
   * The view with the ID 'inputHeightTextSymbol'.
   */
  public final TextView inputHeightTextSymbol;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no field is
   * ever null.
   */
  private FormHeightBinding(LinearLayout rootView, LinearLayout inputHeight,
      LinearLayout inputHeightErrorContainer, TextView inputHeightErrorMessage,
      TextView inputHeightLabel, TextView inputHeightLabelOptional,
      TextView inputHeightLabelRequired, TextView inputHeightText,
      LinearLayout inputHeightTextLine, TextView inputHeightTextSymbol) {
    this.rootView = rootView;
    this.inputHeight = inputHeight;
    this.inputHeightErrorContainer = inputHeightErrorContainer;
    this.inputHeightErrorMessage = inputHeightErrorMessage;
    this.inputHeightLabel = inputHeightLabel;
    this.inputHeightLabelOptional = inputHeightLabelOptional;
    this.inputHeightLabelRequired = inputHeightLabelRequired;
    this.inputHeightText = inputHeightText;
    this.inputHeightTextLine = inputHeightTextLine;
    this.inputHeightTextSymbol = inputHeightTextSymbol;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent to build the root's layout
   * params from and the root is left detached; the caller must add it to a container itself.
   */
  public static FormHeightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormHeightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given, it still lends its layout
    // params to the root, and attaching is done below by addView. With attachToParent true, the
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.form_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so when a view is missing the break leaves
   * id naming exactly that view. For example, with inputHeightLabel absent the sequence stops at
   * the fourth lookup, the last five views are never searched, and the message names
   * inputHeightLabel. A view found with the wrong class fails instead with a ClassCastException at
   * the typed assignment.
   */
  public static FormHeightBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.inputHeight;
      LinearLayout inputHeight = ViewBindings.findChildViewById(rootView, id);
      if (inputHeight == null) {
        break missingId;
      }

      id = R.id.inputHeightErrorContainer;
      LinearLayout inputHeightErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightErrorContainer == null) {
        break missingId;
      }

      id = R.id.inputHeightErrorMessage;
      TextView inputHeightErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightErrorMessage == null) {
        break missingId;
      }

      id = R.id.inputHeightLabel;
      TextView inputHeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightLabel == null) {
        break missingId;
      }

      id = R.id.inputHeightLabelOptional;
      TextView inputHeightLabelOptional = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightLabelOptional == null) {
        break missingId;
      }

      id = R.id.inputHeightLabelRequired;
      TextView inputHeightLabelRequired = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightLabelRequired == null) {
        break missingId;
      }

      id = R.id.inputHeightText;
      TextView inputHeightText = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightText == null) {
        break missingId;
      }

      id = R.id.inputHeightTextLine;
      LinearLayout inputHeightTextLine = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightTextLine == null) {
        break missingId;
      }

      id = R.id.inputHeightTextSymbol;
      TextView inputHeightTextSymbol = ViewBindings.findChildViewById(rootView, id);
      if (inputHeightTextSymbol == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root of the tree is not a LinearLayout, even
      // if all nine children were found.
      return new FormHeightBinding((LinearLayout) rootView, inputHeight, inputHeightErrorContainer,
          inputHeightErrorMessage, inputHeightLabel, inputHeightLabelOptional,
          inputHeightLabelRequired, inputHeightText, inputHeightTextLine, inputHeightTextSymbol);
    }
    // Reached only through a break; turns the numeric id into its resource name, e.g.
    // "jp.daltarix.android:id/inputHeightText", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as this NullPointerException from both bind and the inflate
    // overloads, since they pass the result of bind straight through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
