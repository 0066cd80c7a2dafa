/*
 * Binds the output complete layout: a LinearLayout root with close and open buttons, a container,
 * and two text views. Inflate builds the tree and passes the root to bind. bind finds the five
 * views by id in a fixed order and throws, naming the first one absent. The binding keeps the
 * views as final fields, and getRoot returns the root.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTemperatureOutputCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonOpen;

  /**
   * Typed as a LinearLayout container, so bind expects a layout, not a text view, under
   * R.id.sendFinishedString.
   */
  @NonNull
  public final LinearLayout sendFinishedString;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView title;

  private FragmentTemperatureOutputCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClose, @NonNull Button buttonOpen,
      @NonNull LinearLayout sendFinishedString, @NonNull TextView text1, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonOpen = buttonOpen;
    this.sendFinishedString = sendFinishedString;
    this.text1 = text1;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureOutputCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureOutputCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters. When attachToParent is true, addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_temperature_output_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureOutputCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonOpen;
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.sendFinishedString;
      LinearLayout sendFinishedString = ViewBindings.findChildViewById(rootView, id);
      if (sendFinishedString == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        // Example: if text1 is absent, buttonClose, buttonOpen and sendFinishedString have already
        // been found. id holds R.id.text1 at the break, and the title lookup never runs.
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only once all five lookups succeed. The LinearLayout cast of rootView
      // happens here and throws ClassCastException for a root of another type.
      return new FragmentTemperatureOutputCompleteBinding((LinearLayout) rootView, buttonClose,
          buttonOpen, sendFinishedString, text1, title);
    }
    // Uses the id left in place by the failed step to name the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
