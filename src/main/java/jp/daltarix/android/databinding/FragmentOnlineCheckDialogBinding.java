/*
 * Binds the five child views of the online check dialog layout to final fields of one object. The
 * inflate methods create the layout and call bind. bind looks up each child by id in field order
 * and either builds the object or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class FragmentOnlineCheckDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final LinearLayout sendFinishedString;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must match the argument order in bind: buttonClose and buttonOpen share a
   * type, as do text1 and title, so a swap would compile unnoticed.
   */
  private FragmentOnlineCheckDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClose, @NonNull Button buttonOpen, @NonNull LinearLayout sendFinishedString,
      @NonNull TextView text1, @NonNull TextView title) {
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
  public static FragmentOnlineCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; attaching, when requested, is done
    // separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_online_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineCheckDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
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
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed; a root of another
      // type throws ClassCastException here.
      return new FragmentOnlineCheckDialogBinding((LinearLayout) rootView, buttonClose, buttonOpen,
          sendFinishedString, text1, title);
    }
    // For example, if buttonOpen is missing, the break happens with id equal to R.id.buttonOpen,
    // and the thrown message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
