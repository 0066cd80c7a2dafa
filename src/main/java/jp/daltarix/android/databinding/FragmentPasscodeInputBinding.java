/*
 * Gives typed access to the seven views of the passcode input layout: four single EditTexts,
 * editTextAll, editTextFlag and the inputKB01 LinearLayout. inflate places the layout's content
 * into a required parent and binds against that parent, so getRoot returns the caller's own
 * ViewGroup. bind resolves each view by ID in a fixed order and throws on the first one that is
 * absent, naming it by resource name.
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

public final class FragmentPasscodeInputBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container bind was given; after inflate it is the parent
   * argument.
   */
  private final View rootView;

  public final EditText editText;

  public final EditText editText2;

  public final EditText editText3;

  public final EditText editText4;

  public final EditText editTextAll;

  public final EditText editTextFlag;

  public final LinearLayout inputKB01;

  private FragmentPasscodeInputBinding(View rootView, EditText editText, EditText editText2,
      EditText editText3, EditText editText4, EditText editTextAll, EditText editTextFlag,
      LinearLayout inputKB01) {
    this.rootView = rootView;
    this.editText = editText;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editTextAll = editTextAll;
    this.editTextFlag = editTextFlag;
    this.inputKB01 = inputKB01;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws immediately for a null parent, because the layout is inflated straight into it and the
   * binding has no other root.
   */
  public static FragmentPasscodeInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is unused: with a non-null root the inflater attaches the content to
    // parent, and bind then searches parent.
    inflater.inflate(R.layout.fragment_passcode_input, parent);
    return bind(parent);
  }

  /**
   * Checks editText through inputKB01 in declaration order. For example, a layout lacking both
   * editText3 and inputKB01 reports only editText3.
   */
  public static FragmentPasscodeInputBinding bind(View rootView) {
    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.editText3;
      EditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.editText4;
      EditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.editTextAll;
      EditText editTextAll = ViewBindings.findChildViewById(rootView, id);
      if (editTextAll == null) {
        break missingId;
      }

      id = R.id.editTextFlag;
      EditText editTextFlag = ViewBindings.findChildViewById(rootView, id);
      if (editTextFlag == null) {
        break missingId;
      }

      id = R.id.inputKB01;
      LinearLayout inputKB01 = ViewBindings.findChildViewById(rootView, id);
      if (inputKB01 == null) {
        break missingId;
      }

      // All seven references are non-null here, because each null case has already left the block.
      return new FragmentPasscodeInputBinding(rootView, editText, editText2, editText3, editText4,
          editTextAll, editTextFlag, inputKB01);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
