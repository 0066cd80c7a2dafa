/*
 * Binds the fragment_welcome_push_consent_guidance layout, rooted at a LinearLayout, to a TextView
 * and a Button. Both inflate overloads go through bind, which finds the two views in order or
 * throws a NullPointerException naming the first id it could not find.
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

public final class FragmentWelcomePushConsentGuidanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button settingsButton;

  private FragmentWelcomePushConsentGuidanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull Button settingsButton) {
    this.rootView = rootView;
    this.description = description;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns exactly the view given to bind, not any parent it was added to.
    return rootView;
  }

  @NonNull
  public static FragmentWelcomePushConsentGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomePushConsentGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind to cast to
    // LinearLayout. With a null parent and attachToParent true, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_welcome_push_consent_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomePushConsentGuidanceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The id is settings_button with an underscore, and the field takes the camel-cased name
      // settingsButton.
      id = R.id.settings_button;
      Button settingsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a wrong root type throws
      // ClassCastException and not the missing-view error.
      return new FragmentWelcomePushConsentGuidanceBinding((LinearLayout) rootView, description,
          settingsButton);
    }
    // If description is absent, id still holds its value here and settings_button is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
