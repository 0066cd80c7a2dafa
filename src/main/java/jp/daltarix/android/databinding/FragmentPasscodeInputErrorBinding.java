/*
 * Maps the passcode input-error layout onto seven typed, final fields: editTextInputError through
 * editTextInputError4, editTextInputErrorAll, editTextInputErrorFlag and inputErrorKB01. inflate
 * needs a parent, inflates the layout into it and binds to that parent, which then serves as the
 * root. bind is the single path to an instance. It finds each view in turn and, if any is absent,
 * throws a NullPointerException naming the first absent ID instead of returning a partial binding.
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

public final class FragmentPasscodeInputErrorBinding implements ViewBinding {
  /**
   * Kept as View because inflate passes the caller's ViewGroup here rather than a view produced by
   * inflation.
   */
  private final View rootView;

  public final EditText editTextInputError;

  public final EditText editTextInputError2;

  public final EditText editTextInputError3;

  public final EditText editTextInputError4;

  public final EditText editTextInputErrorAll;

  public final EditText editTextInputErrorFlag;

  public final LinearLayout inputErrorKB01;

  /**
   * Only bind calls this, after every lookup has succeeded, so all of its arguments are non-null.
   */
  private FragmentPasscodeInputErrorBinding(View rootView, EditText editTextInputError,
      EditText editTextInputError2, EditText editTextInputError3, EditText editTextInputError4,
      EditText editTextInputErrorAll, EditText editTextInputErrorFlag,
      LinearLayout inputErrorKB01) {
    this.rootView = rootView;
    this.editTextInputError = editTextInputError;
    this.editTextInputError2 = editTextInputError2;
    this.editTextInputError3 = editTextInputError3;
    this.editTextInputError4 = editTextInputError4;
    this.editTextInputErrorAll = editTextInputErrorAll;
    this.editTextInputErrorFlag = editTextInputErrorFlag;
    this.inputErrorKB01 = inputErrorKB01;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent argument is mandatory; the null check below makes a missing parent fail before the
   * layout is touched.
   */
  public static FragmentPasscodeInputErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root adds the content to parent directly, which is why bind
    // receives parent and not the inflate result.
    inflater.inflate(R.layout.fragment_passcode_input_error, parent);
    return bind(parent);
  }

  /**
   * The lookup order is fixed. If editTextInputError and inputErrorKB01 are both absent, only
   * editTextInputError appears in the exception, and fixing it would then expose inputErrorKB01 on
   * the next run.
   */
  public static FragmentPasscodeInputErrorBinding bind(View rootView) {
    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      // id must be reassigned before every lookup; otherwise a failure would report the ID of an
      // earlier view that was found.
      id = R.id.editTextInputError;
      EditText editTextInputError = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputError == null) {
        break missingId;
      }

      id = R.id.editTextInputError2;
      EditText editTextInputError2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputError2 == null) {
        break missingId;
      }

      id = R.id.editTextInputError3;
      EditText editTextInputError3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputError3 == null) {
        break missingId;
      }

      id = R.id.editTextInputError4;
      EditText editTextInputError4 = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputError4 == null) {
        break missingId;
      }

      id = R.id.editTextInputErrorAll;
      EditText editTextInputErrorAll = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputErrorAll == null) {
        break missingId;
      }

      id = R.id.editTextInputErrorFlag;
      EditText editTextInputErrorFlag = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputErrorFlag == null) {
        break missingId;
      }

      id = R.id.inputErrorKB01;
      LinearLayout inputErrorKB01 = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorKB01 == null) {
        break missingId;
      }

      // Every reference passed here was checked for null above.
      return new FragmentPasscodeInputErrorBinding(rootView, editTextInputError,
          editTextInputError2, editTextInputError3, editTextInputError4, editTextInputErrorAll,
          editTextInputErrorFlag, inputErrorKB01);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
