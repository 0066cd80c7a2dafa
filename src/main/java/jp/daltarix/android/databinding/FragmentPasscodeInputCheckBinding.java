/*
 * Binds the passcode input-check layout, which has four EditTexts plus editTextInputCheckAll,
 * editTextInputCheckFlag and the inputCheckKB01 LinearLayout, to typed final fields. Views are
 * created by inflating the layout into a non-null parent. That parent is then passed to bind and
 * becomes the root returned by getRoot. bind requires every one of the seven views to be present.
 * It checks them in a fixed sequence and reports the first missing one by its resource name in a
 * NullPointerException.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPasscodeInputCheckBinding implements ViewBinding {
  /**
   * Holds the container the views were bound from; when created through inflate this is the parent
   * ViewGroup, not a view produced by inflation.
   */
  private final View rootView;

  public final EditText editTextInputCheck;

  public final EditText editTextInputCheck2;

  public final EditText editTextInputCheck3;

  public final EditText editTextInputCheck4;

  public final EditText editTextInputCheckAll;

  public final EditText editTextInputCheckFlag;

  public final LinearLayout inputCheckKB01;

  private FragmentPasscodeInputCheckBinding(View rootView, EditText editTextInputCheck,
      EditText editTextInputCheck2, EditText editTextInputCheck3, EditText editTextInputCheck4,
      EditText editTextInputCheckAll, EditText editTextInputCheckFlag,
      LinearLayout inputCheckKB01) {
    this.rootView = rootView;
    this.editTextInputCheck = editTextInputCheck;
    this.editTextInputCheck2 = editTextInputCheck2;
    this.editTextInputCheck3 = editTextInputCheck3;
    this.editTextInputCheck4 = editTextInputCheck4;
    this.editTextInputCheckAll = editTextInputCheckAll;
    this.editTextInputCheckFlag = editTextInputCheckFlag;
    this.inputCheckKB01 = inputCheckKB01;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because this layout's content is always attached to a
   * given container.
   */
  public static FragmentPasscodeInputCheckBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected here, since inflating with a null root would give bind nothing to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent as part of inflation, so no separate addView call follows.
    inflater.inflate(R.layout.fragment_passcode_input_check, parent);
    return bind(parent);
  }

  /**
   * Returns a fully populated binding or throws; there is no result where only some views are
   * bound. Lookups run from editTextInputCheck to inputCheckKB01, stopping at the first null.
   */
  public static FragmentPasscodeInputCheckBinding bind(View rootView) {
    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      // Recording each ID in id before its lookup is what lets the code after the block know which
      // view was missing.
      id = R.id.editTextInputCheck;
      EditText editTextInputCheck = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputCheck == null) {
        break missingId;
      }

      id = R.id.editTextInputCheck2;
      EditText editTextInputCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputCheck2 == null) {
        break missingId;
      }

      id = R.id.editTextInputCheck3;
      EditText editTextInputCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputCheck3 == null) {
        break missingId;
      }

      id = R.id.editTextInputCheck4;
      EditText editTextInputCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputCheck4 == null) {
        break missingId;
      }

      id = R.id.editTextInputCheckAll;
      EditText editTextInputCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputCheckAll == null) {
        break missingId;
      }

      id = R.id.editTextInputCheckFlag;
      EditText editTextInputCheckFlag = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputCheckFlag == null) {
        break missingId;
      }

      id = R.id.inputCheckKB01;
      LinearLayout inputCheckKB01 = ViewBindings.findChildViewById(rootView, id);
      if (inputCheckKB01 == null) {
        break missingId;
      }

      // Reached only if none of the seven lookups broke out of the block.
      return new FragmentPasscodeInputCheckBinding(rootView, editTextInputCheck,
          editTextInputCheck2, editTextInputCheck3, editTextInputCheck4, editTextInputCheckAll,
          editTextInputCheckFlag, inputCheckKB01);
    }
    // getResourceName yields a readable package-qualified name for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
