/*
 * Binds the common dialog layout's title and text1 TextViews, its yes and no Buttons and two
 * LinearLayouts to final fields, so callers never repeat id lookups. inflate expands the layout
 * without attaching it, adds it to the parent on request and hands the root to bind. bind resolves
 * the six children in a fixed order and throws a NullPointerException naming the first absent id,
 * so a binding it returns has no null field.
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

public final class FragmentCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonDivider;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final LinearLayout sendFinishedString;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView title;

  /**
   * Private so every instance comes from bind, after all six views have been checked for null.
   */
  private FragmentCommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonDivider, @NonNull Button buttonNo, @NonNull Button buttonYes,
      @NonNull LinearLayout sendFinishedString, @NonNull TextView text1, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonDivider = buttonDivider;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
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
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, while
    // addView below does the attaching. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break out of this block carries the
    // failing id to the code below.
    missingId: {
      id = R.id.buttonDivider;
      LinearLayout buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.buttonNo;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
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

      return new FragmentCommonDialogBinding((LinearLayout) rootView, buttonDivider, buttonNo,
          buttonYes, sendFinishedString, text1, title);
    }
    // For example, if the layout lacked buttonYes, id would still equal R.id.buttonYes here, and
    // the message would end with that id's full package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
