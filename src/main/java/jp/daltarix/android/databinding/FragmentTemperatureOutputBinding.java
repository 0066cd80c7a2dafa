/*
 * Binds the temperature output layout. Its LinearLayout root holds nested containers, an error
 * message area, graph and list checkboxes, three term radio buttons, a submit button, a
 * subscription selection button, and a billing image with its layout. Either inflate overload
 * builds the tree and hands the root to bind, which fetches fourteen child views by id in a fixed
 * order and fails on the first one missing. The binding keeps the found views as final fields for
 * the caller to wire up. getRoot returns the outer LinearLayout, not the inner ScrollView.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTemperatureOutputBinding implements ViewBinding {
  /**
   * This is the view handed to bind. It differs from temperatureOutputRoot, which is a ScrollView
   * found below it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basalTemperatureOutput;

  /**
   * Declared as a LinearLayout despite its name, so bind expects a container under this id, not a
   * CheckBox.
   */
  @NonNull
  public final LinearLayout inputErrorCheckBox;

  @NonNull
  public final TextView inputErrorCheckBoxMessage;

  @NonNull
  public final CheckBox outputGraphCheckbox;

  @NonNull
  public final CheckBox outputListCheckbox;

  @NonNull
  public final LinearLayout outputListCheckboxLayout;

  /**
   * The three radio buttons are held as separate fields. This class does nothing to keep only one
   * of them checked.
   */
  @NonNull
  public final RadioButton radioButtonTerm1;

  @NonNull
  public final RadioButton radioButtonTerm2;

  @NonNull
  public final RadioButton radioButtonTerm3;

  @NonNull
  public final Button radioSubmitGraph;

  @NonNull
  public final Button selectSubscriptionsButton;

  @NonNull
  public final ImageView temperatureOutputBillingImage;

  @NonNull
  public final LinearLayout temperatureOutputBillingLayout;

  @NonNull
  public final ScrollView temperatureOutputRoot;

  private FragmentTemperatureOutputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basalTemperatureOutput, @NonNull LinearLayout inputErrorCheckBox,
      @NonNull TextView inputErrorCheckBoxMessage, @NonNull CheckBox outputGraphCheckbox,
      @NonNull CheckBox outputListCheckbox, @NonNull LinearLayout outputListCheckboxLayout,
      @NonNull RadioButton radioButtonTerm1, @NonNull RadioButton radioButtonTerm2,
      @NonNull RadioButton radioButtonTerm3, @NonNull Button radioSubmitGraph,
      @NonNull Button selectSubscriptionsButton, @NonNull ImageView temperatureOutputBillingImage,
      @NonNull LinearLayout temperatureOutputBillingLayout,
      @NonNull ScrollView temperatureOutputRoot) {
    this.rootView = rootView;
    this.basalTemperatureOutput = basalTemperatureOutput;
    this.inputErrorCheckBox = inputErrorCheckBox;
    this.inputErrorCheckBoxMessage = inputErrorCheckBoxMessage;
    this.outputGraphCheckbox = outputGraphCheckbox;
    this.outputListCheckbox = outputListCheckbox;
    this.outputListCheckboxLayout = outputListCheckboxLayout;
    this.radioButtonTerm1 = radioButtonTerm1;
    this.radioButtonTerm2 = radioButtonTerm2;
    this.radioButtonTerm3 = radioButtonTerm3;
    this.radioSubmitGraph = radioSubmitGraph;
    this.selectSubscriptionsButton = selectSubscriptionsButton;
    this.temperatureOutputBillingImage = temperatureOutputBillingImage;
    this.temperatureOutputBillingLayout = temperatureOutputBillingLayout;
    this.temperatureOutputRoot = temperatureOutputRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureOutputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the layout file are not applied until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here, and addView below does the attaching. So
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_temperature_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureOutputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.basalTemperatureOutput;
      LinearLayout basalTemperatureOutput = ViewBindings.findChildViewById(rootView, id);
      if (basalTemperatureOutput == null) {
        break missingId;
      }

      id = R.id.inputErrorCheckBox;
      LinearLayout inputErrorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorCheckBox == null) {
        break missingId;
      }

      id = R.id.inputErrorCheckBoxMessage;
      TextView inputErrorCheckBoxMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorCheckBoxMessage == null) {
        break missingId;
      }

      id = R.id.outputGraphCheckbox;
      CheckBox outputGraphCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (outputGraphCheckbox == null) {
        break missingId;
      }

      id = R.id.outputListCheckbox;
      CheckBox outputListCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (outputListCheckbox == null) {
        break missingId;
      }

      id = R.id.outputListCheckboxLayout;
      LinearLayout outputListCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (outputListCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.radioButtonTerm1;
      RadioButton radioButtonTerm1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTerm1 == null) {
        break missingId;
      }

      id = R.id.radioButtonTerm2;
      RadioButton radioButtonTerm2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTerm2 == null) {
        break missingId;
      }

      id = R.id.radioButtonTerm3;
      RadioButton radioButtonTerm3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTerm3 == null) {
        // Example: if radioButtonTerm3 is missing, the first eight lookups succeed and id holds
        // R.id.radioButtonTerm3 at the break. The five views after it are never searched.
        break missingId;
      }

      id = R.id.radioSubmitGraph;
      Button radioSubmitGraph = ViewBindings.findChildViewById(rootView, id);
      if (radioSubmitGraph == null) {
        break missingId;
      }

      // Ids switch to snake case here, so this field comes from R.id.select_subscriptions_button.
      // Any rename in the layout must follow that spelling.
      id = R.id.select_subscriptions_button;
      Button selectSubscriptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSubscriptionsButton == null) {
        break missingId;
      }

      id = R.id.temperature_output_billing_image;
      ImageView temperatureOutputBillingImage = ViewBindings.findChildViewById(rootView, id);
      if (temperatureOutputBillingImage == null) {
        break missingId;
      }

      id = R.id.temperature_output_billing_layout;
      LinearLayout temperatureOutputBillingLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureOutputBillingLayout == null) {
        break missingId;
      }

      id = R.id.temperature_output_root;
      ScrollView temperatureOutputRoot = ViewBindings.findChildViewById(rootView, id);
      if (temperatureOutputRoot == null) {
        break missingId;
      }

      // This line is reached only after all fourteen lookups succeed. rootView is cast only now,
      // so a root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentTemperatureOutputBinding((LinearLayout) rootView, basalTemperatureOutput,
          inputErrorCheckBox, inputErrorCheckBoxMessage, outputGraphCheckbox, outputListCheckbox,
          outputListCheckboxLayout, radioButtonTerm1, radioButtonTerm2, radioButtonTerm3,
          radioSubmitGraph, selectSubscriptionsButton, temperatureOutputBillingImage,
          temperatureOutputBillingLayout, temperatureOutputRoot);
    }
    // Converts the id left by the failed step into its resource name, so the message names the
    // view. An id unknown to these resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
