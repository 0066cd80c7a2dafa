/*
 * Wraps a form layout containing a toggle, a radio group, three radio buttons and two linear
 * layouts, with the root LinearLayout also exposed as formOvulationMainLayout. Both inflate
 * overloads end in bind, which checks the root type first and then finds the seven children by ID,
 * throwing on the first one missing. Every field is final and public, so callers read the views
 * directly after construction.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file '{@code form_ovulation.xml}'.
 */
public final class FormOvulationBinding implements ViewBinding {
  /**
   * The same object as formOvulationMainLayout; getRoot returns this one.
   */
  private final LinearLayout rootView;

  /**
   * The root view of the layout.
   */
  public final LinearLayout formOvulationMainLayout;

  /**
   * The view with the ID 'ovulation_check_toggle'.
   */
  public final ToggleButton ovulationCheckToggle;

  /**
   * The view with the ID 'ovulation_input_area'.
   */
  public final LinearLayout ovulationInputArea;

  /**
   * The view with the ID 'ovulation_input_bottom_line'.
   */
  public final LinearLayout ovulationInputBottomLine;

  /**
   * The view with the ID 'ovulation_medical_radio_button'.
   */
  public final RadioButton ovulationMedicalRadioButton;

  /**
   * The view with the ID 'ovulation_other_radio_button'.
   */
  public final RadioButton ovulationOtherRadioButton;

  /**
   * The view with the ID 'ovulation_radio_group'.
   */
  public final RadioGroup ovulationRadioGroup;

  /**
   * The view with the ID 'ovulation_test_kit_radio_button'.
   */
  public final RadioButton ovulationTestKitRadioButton;

  /**
   * bind passes the root twice, first as rootView and again as formOvulationMainLayout.
   */
  private FormOvulationBinding(LinearLayout rootView,
      LinearLayout formOvulationMainLayout, ToggleButton ovulationCheckToggle,
      LinearLayout ovulationInputArea, LinearLayout ovulationInputBottomLine,
      RadioButton ovulationMedicalRadioButton,
      RadioButton ovulationOtherRadioButton, RadioGroup ovulationRadioGroup,
      RadioButton ovulationTestKitRadioButton) {
    this.rootView = rootView;
    this.formOvulationMainLayout = formOvulationMainLayout;
    this.ovulationCheckToggle = ovulationCheckToggle;
    this.ovulationInputArea = ovulationInputArea;
    this.ovulationInputBottomLine = ovulationInputBottomLine;
    this.ovulationMedicalRadioButton = ovulationMedicalRadioButton;
    this.ovulationOtherRadioButton = ovulationOtherRadioButton;
    this.ovulationRadioGroup = ovulationRadioGroup;
    this.ovulationTestKitRadioButton = ovulationTestKitRadioButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormOvulationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and adding the root afterwards means bind always receives
   * the layout's own root, which the casts in bind require to be a LinearLayout.
   */
  public static FormOvulationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_ovulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes first, so a root that is not a LinearLayout throws a ClassCastException
   * before any child is searched, rather than at construction. The radio buttons are looked up by
   * ID across the root's subtree, so bind does not depend on them sitting inside
   * ovulation_radio_group.
   */
  public static FormOvulationBinding bind(View rootView) {
    int id;
    missingId: {
      LinearLayout formOvulationMainLayout = (LinearLayout) rootView;

      id = R.id.ovulation_check_toggle;
      ToggleButton ovulationCheckToggle = ViewBindings.findChildViewById(rootView, id);
      if (ovulationCheckToggle == null) {
        break missingId;
      }

      id = R.id.ovulation_input_area;
      LinearLayout ovulationInputArea = ViewBindings.findChildViewById(rootView, id);
      if (ovulationInputArea == null) {
        break missingId;
      }

      id = R.id.ovulation_input_bottom_line;
      LinearLayout ovulationInputBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (ovulationInputBottomLine == null) {
        break missingId;
      }

      id = R.id.ovulation_medical_radio_button;
      RadioButton ovulationMedicalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ovulationMedicalRadioButton == null) {
        break missingId;
      }

      id = R.id.ovulation_other_radio_button;
      RadioButton ovulationOtherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ovulationOtherRadioButton == null) {
        break missingId;
      }

      // The group is searched after the medical and other buttons but before the test kit button;
      // with the group and the test kit button both missing, the message names
      // ovulation_radio_group.
      id = R.id.ovulation_radio_group;
      RadioGroup ovulationRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (ovulationRadioGroup == null) {
        break missingId;
      }

      id = R.id.ovulation_test_kit_radio_button;
      RadioButton ovulationTestKitRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ovulationTestKitRadioButton == null) {
        break missingId;
      }

      // The root reaches the constructor as two arguments, the fresh cast and the already cast
      // formOvulationMainLayout, which are the same object.
      return new FormOvulationBinding((LinearLayout) rootView, formOvulationMainLayout,
          ovulationCheckToggle, ovulationInputArea, ovulationInputBottomLine,
          ovulationMedicalRadioButton, ovulationOtherRadioButton, ovulationRadioGroup,
          ovulationTestKitRadioButton);
    }
    // Only a break reaches here, and id names the lookup that failed; the resource name, not the
    // number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
