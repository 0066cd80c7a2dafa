/*
 * Gives typed access to the two EditText fields, user and password, of the
 * dialog_content_basic_auth layout under its LinearLayout root. inflate builds the view detached
 * and adds it to parent only on request. bind throws, naming the first field it can't find, rather
 * than returning a binding with a null field.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogContentBasicAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText basicAuthPassword;

  @NonNull
  public final EditText basicAuthUser;

  private DialogContentBasicAuthBinding(@NonNull LinearLayout rootView,
      @NonNull EditText basicAuthPassword, @NonNull EditText basicAuthUser) {
    this.rootView = rootView;
    this.basicAuthPassword = basicAuthPassword;
    this.basicAuthUser = basicAuthUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentBasicAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must place, for example as the content of a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentBasicAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout parameters. addView then attaches when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_content_basic_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentBasicAuthBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set.
    int id;
    // The password field is looked up before the user field, so when both are missing the
    // exception names basic_auth_password.
    missingId: {
      id = R.id.basic_auth_password;
      EditText basicAuthPassword = ViewBindings.findChildViewById(rootView, id);
      if (basicAuthPassword == null) {
        break missingId;
      }

      id = R.id.basic_auth_user;
      EditText basicAuthUser = ViewBindings.findChildViewById(rootView, id);
      if (basicAuthUser == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's LinearLayout root; another type throws
      // ClassCastException.
      return new DialogContentBasicAuthBinding((LinearLayout) rootView, basicAuthPassword,
          basicAuthUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
