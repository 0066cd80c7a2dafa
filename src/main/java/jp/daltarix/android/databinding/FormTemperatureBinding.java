/*
 * Gives typed access to the views of the form_temperature layout, whose root is a LinearLayout.
 * Both inflate overloads end in bind. bind looks up ten required children by ID, casts each to its
 * widget class and passes them to the private constructor, so every public field of a returned
 * binding is non-null. If a lookup finds nothing, bind throws a NullPointerException naming the
 * first missing ID rather than returning a partial binding.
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

public final class FormTemperatureBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(), which narrows the ViewBinding return type to LinearLayout so
   * callers need no cast.
   */
  private final LinearLayout rootView;

  public final LinearLayout inputTemperature;

  public final LinearLayout inputTemperatureErrorContainer;

  public final TextView inputTemperatureErrorMessage;

  public final TextView inputTemperatureLabelForThermometerSalesFlow;

  public final TextView inputTemperatureLabelOptionalForThermometerSalesFlow;

  public final TextView inputTemperatureLabelRequiredForThermometerSalesFlow;

  public final TextView inputTemperatureText;

  public final LinearLayout inputTemperatureTextLine;

  public final TextView inputTemperatureTextSymbol;

  public final Button syncTemperatureButton;

  /**
   * Private, so instances come only from bind after every view has passed its null check.
   */
  private FormTemperatureBinding(LinearLayout rootView,
      LinearLayout inputTemperature, LinearLayout inputTemperatureErrorContainer,
      TextView inputTemperatureErrorMessage,
      TextView inputTemperatureLabelForThermometerSalesFlow,
      TextView inputTemperatureLabelOptionalForThermometerSalesFlow,
      TextView inputTemperatureLabelRequiredForThermometerSalesFlow,
      TextView inputTemperatureText, LinearLayout inputTemperatureTextLine,
      TextView inputTemperatureTextSymbol, Button syncTemperatureButton) {
    this.rootView = rootView;
    this.inputTemperature = inputTemperature;
    this.inputTemperatureErrorContainer = inputTemperatureErrorContainer;
    this.inputTemperatureErrorMessage = inputTemperatureErrorMessage;
    this.inputTemperatureLabelForThermometerSalesFlow = inputTemperatureLabelForThermometerSalesFlow;
    this.inputTemperatureLabelOptionalForThermometerSalesFlow = inputTemperatureLabelOptionalForThermometerSalesFlow;
    this.inputTemperatureLabelRequiredForThermometerSalesFlow = inputTemperatureLabelRequiredForThermometerSalesFlow;
    this.inputTemperatureText = inputTemperatureText;
    this.inputTemperatureTextLine = inputTemperatureTextLine;
    this.inputTemperatureTextSymbol = inputTemperatureTextSymbol;
    this.syncTemperatureButton = syncTemperatureButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's own layout
   * attributes are not applied until a container adds it.
   */
  public static FormTemperatureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormTemperatureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent, which is the view bind expects; attaching happens separately below.
    View root = inflater.inflate(R.layout.form_temperature, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormTemperatureBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the ID that failed; the block ends
    // in a return, so the lines after it run only through a break.
    missingId: {
      id = R.id.inputTemperature;
      // A view that exists under this ID but is not a LinearLayout makes this cast throw
      // ClassCastException instead of reaching the null check.
      LinearLayout inputTemperature = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperature == null) {
        break missingId;
      }

      id = R.id.inputTemperatureErrorContainer;
      LinearLayout inputTemperatureErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureErrorContainer == null) {
        break missingId;
      }

      id = R.id.inputTemperatureErrorMessage;
      TextView inputTemperatureErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureErrorMessage == null) {
        break missingId;
      }

      id = R.id.input_temperature_label_for_thermometer_sales_flow;
      TextView inputTemperatureLabelForThermometerSalesFlow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureLabelForThermometerSalesFlow == null) {
        break missingId;
      }

      id = R.id.input_temperature_label_optional_for_thermometer_sales_flow;
      TextView inputTemperatureLabelOptionalForThermometerSalesFlow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureLabelOptionalForThermometerSalesFlow == null) {
        break missingId;
      }

      id = R.id.input_temperature_label_required_for_thermometer_sales_flow;
      TextView inputTemperatureLabelRequiredForThermometerSalesFlow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureLabelRequiredForThermometerSalesFlow == null) {
        break missingId;
      }

      id = R.id.inputTemperatureText;
      TextView inputTemperatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureText == null) {
        break missingId;
      }

      id = R.id.inputTemperatureTextLine;
      LinearLayout inputTemperatureTextLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureTextLine == null) {
        break missingId;
      }

      id = R.id.inputTemperatureTextSymbol;
      TextView inputTemperatureTextSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTemperatureTextSymbol == null) {
        break missingId;
      }

      id = R.id.sync_temperature_button;
      Button syncTemperatureButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (syncTemperatureButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; rootView itself must be a LinearLayout for this
      // cast to pass.
      return new FormTemperatureBinding((LinearLayout) rootView, inputTemperature,
          inputTemperatureErrorContainer, inputTemperatureErrorMessage,
          inputTemperatureLabelForThermometerSalesFlow,
          inputTemperatureLabelOptionalForThermometerSalesFlow,
          inputTemperatureLabelRequiredForThermometerSalesFlow, inputTemperatureText,
          inputTemperatureTextLine, inputTemperatureTextSymbol, syncTemperatureButton);
    }
    // Example: if inputTemperature is found but inputTemperatureErrorContainer is not, id still
    // holds R.id.inputTemperatureErrorContainer, and the message ends with its full resource name
    // in the package:id/inputTemperatureErrorContainer form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
