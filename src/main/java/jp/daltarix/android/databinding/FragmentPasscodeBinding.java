/*
 * Binds the passcode layout's views to fields, with the root LinearLayout itself serving as one of
 * them. Inflating goes through bind, which looks up one ImageView and six LinearLayout children by
 * id in order and throws on the first one missing. passcodeAll is not looked up but taken from the
 * root, so the same object is exposed both through getRoot and through passcodeAll.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class FragmentPasscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView button;

  /**
   * Same object as rootView; bind takes it from the root rather than by id, so it can never cause
   * a missing-view error.
   */
  @NonNull
  public final LinearLayout passcodeAll;

  @NonNull
  public final LinearLayout passcodeCheck;

  @NonNull
  public final LinearLayout passcodeInput;

  @NonNull
  public final LinearLayout passcodeInputCheck;

  @NonNull
  public final LinearLayout passcodeInputError;

  @NonNull
  public final LinearLayout passcodeMenu;

  @NonNull
  public final LinearLayout titlebar;

  /**
   * bind passes the same object as rootView and passcodeAll, so one view is stored under two
   * fields.
   */
  private FragmentPasscodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView button,
      @NonNull LinearLayout passcodeAll, @NonNull LinearLayout passcodeCheck,
      @NonNull LinearLayout passcodeInput, @NonNull LinearLayout passcodeInputCheck,
      @NonNull LinearLayout passcodeInputError, @NonNull LinearLayout passcodeMenu,
      @NonNull LinearLayout titlebar) {
    this.rootView = rootView;
    this.button = button;
    this.passcodeAll = passcodeAll;
    this.passcodeCheck = passcodeCheck;
    this.passcodeInput = passcodeInput;
    this.passcodeInputCheck = passcodeInputCheck;
    this.passcodeInputError = passcodeInputError;
    this.passcodeMenu = passcodeMenu;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when asked, so the view handed to bind is always
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // button is the only ImageView; a view with this id of another class fails with
      // ClassCastException at this assignment.
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root layout itself is the passcodeAll view.
      LinearLayout passcodeAll = (LinearLayout) rootView;

      // The root was already cast above, so a root that is not a LinearLayout fails before this
      // lookup is reached.
      id = R.id.passcodeCheck;
      LinearLayout passcodeCheck = ViewBindings.findChildViewById(rootView, id);
      if (passcodeCheck == null) {
        break missingId;
      }

      id = R.id.passcodeInput;
      LinearLayout passcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInput == null) {
        break missingId;
      }

      id = R.id.passcodeInputCheck;
      LinearLayout passcodeInputCheck = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInputCheck == null) {
        break missingId;
      }

      id = R.id.passcodeInputError;
      LinearLayout passcodeInputError = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInputError == null) {
        break missingId;
      }

      id = R.id.passcodeMenu;
      LinearLayout passcodeMenu = ViewBindings.findChildViewById(rootView, id);
      if (passcodeMenu == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // passcodeAll and the cast rootView are passed as separate arguments, though they are the
      // same view.
      return new FragmentPasscodeBinding((LinearLayout) rootView, button, passcodeAll, passcodeCheck,
          passcodeInput, passcodeInputCheck, passcodeInputError, passcodeMenu, titlebar);
    }
    // For example, a layout without titlebar passes every earlier lookup, breaks at the last one,
    // and the message names titlebar's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
