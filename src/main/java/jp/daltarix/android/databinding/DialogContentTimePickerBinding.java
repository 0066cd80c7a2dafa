/*
 * Wraps the time-picker dialog layout, whose root view is itself the TimePicker, so no child
 * lookup takes place. bind casts the root and stores it twice, as rootView and as timePicker. The
 * inflate overloads inflate the layout and pass the root to bind.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;

public final class DialogContentTimePickerBinding implements ViewBinding {
  @NonNull
  private final TimePicker rootView;

  /**
   * The same object as rootView, offered under the picker's own name.
   */
  @NonNull
  public final TimePicker timePicker;

  private DialogContentTimePickerBinding(@NonNull TimePicker rootView,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public TimePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_content_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentTimePickerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TimePicker.
    TimePicker timePicker = (TimePicker) rootView;

    return new DialogContentTimePickerBinding((TimePicker) rootView, timePicker);
  }
}
