/*
 * Wraps a layout holding two toggle buttons, an error container with its message text view, and
 * two other linear layouts. inflate builds the view tree and hands the root to bind. bind looks up
 * six children in order, stops at the first one absent, and reports its ID in the thrown
 * exception. The root serves both as the value of getRoot and as the menstrualModeNormal field.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file '{@code form_menstrual_button.xml}'.
 */
public final class FormMenstrualButtonBinding implements ViewBinding {
  /**
   * The same LinearLayout as menstrualModeNormal, kept separately because getRoot must return it
   * under the ViewBinding contract.
   */
  private final LinearLayout rootView;

  /**
   * The view with the ID 'inputMenstrual'.
   */
  public final LinearLayout inputMenstrual;

  /**
   * The view with the ID 'inputMenstrualErrorContainer'.
   */
  public final LinearLayout inputMenstrualErrorContainer;

  /**
   * The view with the ID 'inputMenstrualErrorMessage'.
   */
  public final TextView inputMenstrualErrorMessage;

  /**
   * The view with the ID 'inputMenstrualTextLine'.
   */
  public final LinearLayout inputMenstrualTextLine;

  /**
   * The view with the ID 'menstrual_end_button'.
   */
  public final ToggleButton menstrualEndButton;

  /**
   * The root view of the layout.
   */
  public final LinearLayout menstrualModeNormal;

  /**
   * The view with the ID 'menstrual_start_button'.
   */
  public final ToggleButton menstrualStartButton;

  /**
   * Parameters follow field name order, not lookup order, so menstrualModeNormal sits between the
   * two buttons; bind fills that slot with the root again.
   */
  private FormMenstrualButtonBinding(LinearLayout rootView,
      LinearLayout inputMenstrual, LinearLayout inputMenstrualErrorContainer,
      TextView inputMenstrualErrorMessage, LinearLayout inputMenstrualTextLine,
      ToggleButton menstrualEndButton, LinearLayout menstrualModeNormal,
      ToggleButton menstrualStartButton) {
    this.rootView = rootView;
    this.inputMenstrual = inputMenstrual;
    this.inputMenstrualErrorContainer = inputMenstrualErrorContainer;
    this.inputMenstrualErrorMessage = inputMenstrualErrorMessage;
    this.inputMenstrualTextLine = inputMenstrualTextLine;
    this.menstrualEndButton = menstrualEndButton;
    this.menstrualModeNormal = menstrualModeNormal;
    this.menstrualStartButton = menstrualStartButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormMenstrualButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, the addView call throws a NullPointerException.
   * With a parent and false, the parent only supplies layout params.
   */
  public static FormMenstrualButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_menstrual_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button lookups use the underscored IDs menstrual_end_button and menstrual_start_button,
   * while the fields are camel case. End is checked before start, so a layout missing both reports
   * menstrual_end_button. No lookup is made for menstrualModeNormal, because it is the root
   * itself.
   */
  public static FormMenstrualButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.inputMenstrual;
      LinearLayout inputMenstrual = ViewBindings.findChildViewById(rootView, id);
      if (inputMenstrual == null) {
        break missingId;
      }

      id = R.id.inputMenstrualErrorContainer;
      LinearLayout inputMenstrualErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputMenstrualErrorContainer == null) {
        break missingId;
      }

      id = R.id.inputMenstrualErrorMessage;
      TextView inputMenstrualErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMenstrualErrorMessage == null) {
        break missingId;
      }

      id = R.id.inputMenstrualTextLine;
      LinearLayout inputMenstrualTextLine = ViewBindings.findChildViewById(rootView, id);
      if (inputMenstrualTextLine == null) {
        break missingId;
      }

      id = R.id.menstrual_end_button;
      ToggleButton menstrualEndButton = ViewBindings.findChildViewById(rootView, id);
      if (menstrualEndButton == null) {
        break missingId;
      }

      id = R.id.menstrual_start_button;
      ToggleButton menstrualStartButton = ViewBindings.findChildViewById(rootView, id);
      if (menstrualStartButton == null) {
        break missingId;
      }

      // The root is cast twice and both casts yield the same object. A root that is not a
      // LinearLayout throws a ClassCastException here, after all six children have been found.
      return new FormMenstrualButtonBinding((LinearLayout) rootView, inputMenstrual,
          inputMenstrualErrorContainer, inputMenstrualErrorMessage, inputMenstrualTextLine,
          menstrualEndButton, (LinearLayout) rootView, menstrualStartButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
