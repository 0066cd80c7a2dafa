/*
 * Holds typed references to the views of the passcode check layout so callers can use them without
 * doing their own lookups. inflate adds the layout's content into a parent that must be supplied,
 * then passes that same parent to bind. As a result, the binding's root is the caller's container
 * rather than a newly created view. bind looks up ten views by ID in a fixed order. It either
 * returns a binding that holds all of them or throws an exception naming the first one it could
 * not find. Every field is final and set once in the private constructor, so a binding never
 * changes after it is built.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPasscodeCheckBinding implements ViewBinding {
  /**
   * Typed as a plain View because, when the binding comes from inflate, this is the caller's
   * parent ViewGroup, and this class does not fix that container's concrete type.
   */
  private final View rootView;

  public final LinearLayout checkKB01;

  public final EditText editTextCheck;

  public final EditText editTextCheck2;

  public final EditText editTextCheck3;

  public final EditText editTextCheck4;

  public final EditText editTextCheckAll;

  public final EditText editTextCheckFlag;

  public final TextView titleTextCheck;

  public final TextView titleTextCheckError;

  public final LinearLayout titleTextCheckErrorDetail;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentPasscodeCheckBinding(View rootView, LinearLayout checkKB01,
      EditText editTextCheck, EditText editTextCheck2, EditText editTextCheck3,
      EditText editTextCheck4, EditText editTextCheckAll, EditText editTextCheckFlag,
      TextView titleTextCheck, TextView titleTextCheckError,
      LinearLayout titleTextCheckErrorDetail) {
    this.rootView = rootView;
    this.checkKB01 = checkKB01;
    this.editTextCheck = editTextCheck;
    this.editTextCheck2 = editTextCheck2;
    this.editTextCheck3 = editTextCheck3;
    this.editTextCheck4 = editTextCheck4;
    this.editTextCheckAll = editTextCheckAll;
    this.editTextCheckFlag = editTextCheckFlag;
    this.titleTextCheck = titleTextCheck;
    this.titleTextCheckError = titleTextCheckError;
    this.titleTextCheckErrorDetail = titleTextCheckErrorDetail;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the two-argument inflate attaches the inflated views directly to
   * it, and there is no other view to use as the root.
   */
  public static FragmentPasscodeCheckBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Fails at once with the parameter name, before any inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater adds the inflated content to parent. The returned view
    // is ignored because bind searches parent directly.
    inflater.inflate(R.layout.fragment_passcode_check, parent);
    // Binds against parent, so the lookups cover the views just added as well as any views parent
    // already held.
    return bind(parent);
  }

  /**
   * rootView must contain all ten views. The order of the checks decides which ID is reported when
   * several are missing: if both editTextCheck2 and titleTextCheck are absent, only editTextCheck2
   * is named.
   */
  public static FragmentPasscodeCheckBinding bind(View rootView) {
    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the view
      // that was not found.
      id = R.id.checkKB01;
      LinearLayout checkKB01 = ViewBindings.findChildViewById(rootView, id);
      if (checkKB01 == null) {
        break missingId;
      }

      id = R.id.editTextCheck;
      EditText editTextCheck = ViewBindings.findChildViewById(rootView, id);
      if (editTextCheck == null) {
        break missingId;
      }

      id = R.id.editTextCheck2;
      EditText editTextCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextCheck2 == null) {
        break missingId;
      }

      id = R.id.editTextCheck3;
      EditText editTextCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextCheck3 == null) {
        break missingId;
      }

      id = R.id.editTextCheck4;
      EditText editTextCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (editTextCheck4 == null) {
        break missingId;
      }

      id = R.id.editTextCheckAll;
      EditText editTextCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (editTextCheckAll == null) {
        break missingId;
      }

      id = R.id.editTextCheckFlag;
      EditText editTextCheckFlag = ViewBindings.findChildViewById(rootView, id);
      if (editTextCheckFlag == null) {
        break missingId;
      }

      id = R.id.titleTextCheck;
      TextView titleTextCheck = ViewBindings.findChildViewById(rootView, id);
      if (titleTextCheck == null) {
        break missingId;
      }

      id = R.id.titleTextCheckError;
      TextView titleTextCheckError = ViewBindings.findChildViewById(rootView, id);
      if (titleTextCheckError == null) {
        break missingId;
      }

      id = R.id.titleTextCheckErrorDetail;
      LinearLayout titleTextCheckErrorDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleTextCheckErrorDetail == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so no field of the new binding is null.
      return new FragmentPasscodeCheckBinding(rootView, checkKB01, editTextCheck, editTextCheck2,
          editTextCheck3, editTextCheck4, editTextCheckAll, editTextCheckFlag, titleTextCheck,
          titleTextCheckError, titleTextCheckErrorDetail);
    }
    // Converts the numeric ID into its resource name so the message identifies the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
