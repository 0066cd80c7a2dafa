/*
 * Binds the permission-request dialog layout: a LinearLayout root with two TextViews, two Buttons
 * and a LinearLayout with ID sendFinishedString. bind looks up the five children in a fixed order
 * and constructs the binding only when all of them are found. Any missing child aborts with an
 * exception naming it. The inflate overloads inflate the layout and go through bind.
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

public final class DialogRequestPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final LinearLayout sendFinishedString;

  @NonNull
  public final TextView titleText;

  /**
   * bodyText and titleText share a type, and so do the two Buttons, so swapping those arguments
   * would compile yet bind the wrong views; keep this order in step with the call in bind.
   */
  private DialogRequestPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyText, @NonNull Button buttonNegative, @NonNull Button buttonPositive,
      @NonNull LinearLayout sendFinishedString, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.sendFinishedString = sendFinishedString;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPermissionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both bodyText and titleText are missing, the
      // exception names bodyText because it is checked first.
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.buttonNegative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.sendFinishedString;
      LinearLayout sendFinishedString = ViewBindings.findChildViewById(rootView, id);
      if (sendFinishedString == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new DialogRequestPermissionBinding((LinearLayout) rootView, bodyText, buttonNegative,
          buttonPositive, sendFinishedString, titleText);
    }
    // id holds the ID of the lookup that failed, as left by the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
