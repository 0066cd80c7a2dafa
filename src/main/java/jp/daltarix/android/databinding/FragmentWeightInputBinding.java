/*
 * Binds the fragment_weight_input layout, a LinearLayout root with nine required children: three
 * Buttons, two ImageButtons, a TextView and three LinearLayouts. Both inflate overloads create the
 * view tree and delegate to bind, which is also the entry point for an existing tree. bind
 * searches for the children by id in a fixed sequence and throws at the first absent one, so a
 * returned binding never has a null field. The binding holds no state beyond these final view
 * references.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class FragmentWeightInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button connectDeviceButton;

  @NonNull
  public final ImageButton imageButtonNext;

  @NonNull
  public final ImageButton imageButtonPrev;

  @NonNull
  public final TextView inputDate;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout syncWeightAnnotationView;

  @NonNull
  public final LinearLayout weightInput;

  /**
   * The same resource id weightInputKBClose is also looked up by FragmentWeightInputBmiBinding and
   * FragmentWeightInputTargetBinding, so renaming it affects all three bindings.
   */
  @NonNull
  public final LinearLayout weightInputKBClose;

  /**
   * Parameters follow field order and are passed by position; the three Buttons, two ImageButtons
   * and three LinearLayouts could each be swapped among themselves without a compile error.
   */
  private FragmentWeightInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDelete, @NonNull Button connectDeviceButton,
      @NonNull ImageButton imageButtonNext, @NonNull ImageButton imageButtonPrev,
      @NonNull TextView inputDate, @NonNull Button saveButton,
      @NonNull LinearLayout syncWeightAnnotationView, @NonNull LinearLayout weightInput,
      @NonNull LinearLayout weightInputKBClose) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.connectDeviceButton = connectDeviceButton;
    this.imageButtonNext = imageButtonNext;
    this.imageButtonPrev = imageButtonPrev;
    this.inputDate = inputDate;
    this.saveButton = saveButton;
    this.syncWeightAnnotationView = syncWeightAnnotationView;
    this.weightInput = weightInput;
    this.weightInputKBClose = weightInputKBClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; the view is added below
    // instead, which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_weight_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // For example, if imageButtonNext is missing, the block exits after the third lookup with id
    // set to imageButtonNext, and imageButtonPrev through weightInputKBClose are never searched.
    missingId: {
      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.connect_device_button;
      Button connectDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceButton == null) {
        break missingId;
      }

      id = R.id.imageButtonNext;
      ImageButton imageButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonNext == null) {
        break missingId;
      }

      id = R.id.imageButtonPrev;
      ImageButton imageButtonPrev = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPrev == null) {
        break missingId;
      }

      id = R.id.inputDate;
      TextView inputDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sync_weight_annotation_view;
      LinearLayout syncWeightAnnotationView = ViewBindings.findChildViewById(rootView, id);
      if (syncWeightAnnotationView == null) {
        break missingId;
      }

      id = R.id.weightInput;
      LinearLayout weightInput = ViewBindings.findChildViewById(rootView, id);
      if (weightInput == null) {
        break missingId;
      }

      id = R.id.weightInputKBClose;
      LinearLayout weightInputKBClose = ViewBindings.findChildViewById(rootView, id);
      if (weightInputKBClose == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all nine lookups
      // have succeeded.
      return new FragmentWeightInputBinding((LinearLayout) rootView, buttonDelete,
          connectDeviceButton, imageButtonNext, imageButtonPrev, inputDate, saveButton,
          syncWeightAnnotationView, weightInput, weightInputKBClose);
    }
    // Only reached through a break; it converts the numeric id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
