/*
 * Binds the fragment_welcome layout, whose root is a ConstraintLayout, to four typed final fields:
 * a Button, an ImageView and two TextViews. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the four ids in order, stops at the first one that is absent and
 * throws a NullPointerException naming it.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWelcomeBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only after all four lookups succeed, so the
   * layout's top element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRegistration;

  @NonNull
  public final ImageView laluneLogo;

  @NonNull
  public final TextView textAlreadyHaveAccount;

  @NonNull
  public final TextView textLogin;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRegistration, @NonNull ImageView laluneLogo,
      @NonNull TextView textAlreadyHaveAccount, @NonNull TextView textLogin) {
    this.rootView = rootView;
    this.buttonRegistration = buttonRegistration;
    this.laluneLogo = laluneLogo;
    this.textAlreadyHaveAccount = textAlreadyHaveAccount;
    this.textLogin = textLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout's root and not parent.
    // Attaching is done below only when asked.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because it is dereferenced only here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    missingId: {
      id = R.id.buttonRegistration;
      // Returns null if no view below rootView has this id. The cast throws ClassCastException if
      // the view found is not a Button.
      Button buttonRegistration = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonRegistration == null) {
        break missingId;
      }

      id = R.id.laluneLogo;
      ImageView laluneLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (laluneLogo == null) {
        break missingId;
      }

      id = R.id.textAlreadyHaveAccount;
      TextView textAlreadyHaveAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAlreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, buttonRegistration, laluneLogo,
          textAlreadyHaveAccount, textLogin);
    }
    // id holds the id of the first view not found, so only that one is named. For example, if
    // textAlreadyHaveAccount is absent, textLogin is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
