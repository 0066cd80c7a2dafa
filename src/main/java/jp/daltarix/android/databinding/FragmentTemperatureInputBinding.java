/*
 * Binds the temperature entry layout. Its LinearLayout root holds a scroll view, a keyboard close
 * area, delete, submit and connect device buttons, previous and next image buttons, a date label,
 * an error message area and a sync annotation. It also holds an included form, which gets its own
 * FormTemperatureBinding. Inflate creates the tree and hands the root to bind, which looks up each
 * view by id in a fixed order and throws on the first one missing. Callers reach the form's inner
 * views through the formTemperature field.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTemperatureInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView basalTemperatureInput;

  @NonNull
  public final LinearLayout basalTemperatureInputKBClose;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final Button connectDeviceButton;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. bind creates it from
   * the view found under R.id.form_temperature.
   */
  @NonNull
  public final FormTemperatureBinding formTemperature;

  @NonNull
  public final ImageButton imageButtonNext;

  @NonNull
  public final ImageButton imageButtonPrev;

  @NonNull
  public final TextView inputDate;

  @NonNull
  public final LinearLayout inputErrorComment;

  @NonNull
  public final TextView inputErrorMessageComment;

  @NonNull
  public final LinearLayout syncTemperatureAnnotationView;

  private FragmentTemperatureInputBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView basalTemperatureInput,
      @NonNull LinearLayout basalTemperatureInputKBClose, @NonNull Button buttonDelete,
      @NonNull Button buttonSubmit, @NonNull Button connectDeviceButton,
      @NonNull FormTemperatureBinding formTemperature, @NonNull ImageButton imageButtonNext,
      @NonNull ImageButton imageButtonPrev, @NonNull TextView inputDate,
      @NonNull LinearLayout inputErrorComment, @NonNull TextView inputErrorMessageComment,
      @NonNull LinearLayout syncTemperatureAnnotationView) {
    this.rootView = rootView;
    this.basalTemperatureInput = basalTemperatureInput;
    this.basalTemperatureInputKBClose = basalTemperatureInputKBClose;
    this.buttonDelete = buttonDelete;
    this.buttonSubmit = buttonSubmit;
    this.connectDeviceButton = connectDeviceButton;
    this.formTemperature = formTemperature;
    this.imageButtonNext = imageButtonNext;
    this.imageButtonPrev = imageButtonPrev;
    this.inputDate = inputDate;
    this.inputErrorComment = inputErrorComment;
    this.inputErrorMessageComment = inputErrorMessageComment;
    this.syncTemperatureAnnotationView = syncTemperatureAnnotationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here, and addView below does the attaching. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_temperature_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.basalTemperatureInput;
      ScrollView basalTemperatureInput = ViewBindings.findChildViewById(rootView, id);
      if (basalTemperatureInput == null) {
        break missingId;
      }

      id = R.id.basalTemperatureInputKBClose;
      LinearLayout basalTemperatureInputKBClose = ViewBindings.findChildViewById(rootView, id);
      if (basalTemperatureInputKBClose == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // The id names mix camel case and snake case, so each field maps to exactly the id written
      // here. For example, buttonSubmit comes from R.id.button_submit, not R.id.buttonSubmit.
      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.connect_device_button;
      Button connectDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceButton == null) {
        break missingId;
      }

      id = R.id.form_temperature;
      // Fetched as a plain View, because only the nested binding call below uses it.
      View formTemperature = ViewBindings.findChildViewById(rootView, id);
      if (formTemperature == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the six later lookups
      // run. Anything the nested bind throws therefore surfaces ahead of a missing imageButtonNext
      // or any later view.
      FormTemperatureBinding binding_formTemperature = FormTemperatureBinding.bind(formTemperature);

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

      id = R.id.inputErrorComment;
      LinearLayout inputErrorComment = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorComment == null) {
        break missingId;
      }

      id = R.id.inputErrorMessageComment;
      TextView inputErrorMessageComment = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorMessageComment == null) {
        break missingId;
      }

      id = R.id.sync_temperature_annotation_view;
      LinearLayout syncTemperatureAnnotationView = ViewBindings.findChildViewById(rootView, id);
      // Example: if only sync_temperature_annotation_view is absent, all eleven earlier lookups
      // and the form binding have already run. id then holds R.id.sync_temperature_annotation_view
      // when the block is left.
      if (syncTemperatureAnnotationView == null) {
        break missingId;
      }

      return new FragmentTemperatureInputBinding((LinearLayout) rootView, basalTemperatureInput,
          basalTemperatureInputKBClose, buttonDelete, buttonSubmit, connectDeviceButton,
          binding_formTemperature, imageButtonNext, imageButtonPrev, inputDate, inputErrorComment,
          inputErrorMessageComment, syncTemperatureAnnotationView);
    }
    // The message names the id held at the break. getResourceName itself throws if that id is
    // unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
