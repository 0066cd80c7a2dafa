/*
 * Wraps the keyboard_temperature layout: its LinearLayout root, an inner LinearLayout
 * inputKBTemperature and two EditTexts, inputKBTemperatureAll and inputKBTemperatureFlag. The two
 * inflate overloads create the views and delegate to bind, which finds the three children by id
 * and constructs the binding. Any child it cannot find stops construction with a
 * NullPointerException.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class KeyboardTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputKBTemperature;

  @NonNull
  public final EditText inputKBTemperatureAll;

  @NonNull
  public final EditText inputKBTemperatureFlag;

  private KeyboardTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputKBTemperature, @NonNull EditText inputKBTemperatureAll,
      @NonNull EditText inputKBTemperatureFlag) {
    this.rootView = rootView;
    this.inputKBTemperature = inputKBTemperature;
    this.inputKBTemperatureAll = inputKBTemperatureAll;
    this.inputKBTemperatureFlag = inputKBTemperatureFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardTemperatureBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still set
    // to that view. For example, a layout lacking only inputKBTemperatureFlag passes the first two
    // checks and then reports inputKBTemperatureFlag.
    missingId: {
      id = R.id.inputKBTemperature;
      LinearLayout inputKBTemperature = ViewBindings.findChildViewById(rootView, id);
      if (inputKBTemperature == null) {
        break missingId;
      }

      id = R.id.inputKBTemperatureAll;
      EditText inputKBTemperatureAll = ViewBindings.findChildViewById(rootView, id);
      if (inputKBTemperatureAll == null) {
        break missingId;
      }

      id = R.id.inputKBTemperatureFlag;
      EditText inputKBTemperatureFlag = ViewBindings.findChildViewById(rootView, id);
      if (inputKBTemperatureFlag == null) {
        break missingId;
      }

      return new KeyboardTemperatureBinding((LinearLayout) rootView, inputKBTemperature,
          inputKBTemperatureAll, inputKBTemperatureFlag);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
