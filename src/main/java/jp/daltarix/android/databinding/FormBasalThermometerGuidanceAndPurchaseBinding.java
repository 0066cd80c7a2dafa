/*
 * Binds the form_basal_thermometer_guidance_and_purchase layout: inflate creates the tree, and
 * bind turns it into an object holding the root plus an icon and a text view found by ID. Unlike
 * the other fields, basalThermometerGuidanceLayout is not searched for. bind assigns the root
 * itself to it, so that field and getRoot() are the same LinearLayout. A missing child makes bind
 * throw a NullPointerException naming its ID.
 */
package jp.daltarix.android.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

public final class FormBasalThermometerGuidanceAndPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView basalThermometerGuidanceIconView;

  /**
   * Same object as rootView, set in bind from the root rather than found by ID.
   */
  @NonNull
  public final LinearLayout basalThermometerGuidanceLayout;

  @NonNull
  public final TextView basalThermometerGuidanceTextView;

  private FormBasalThermometerGuidanceAndPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView basalThermometerGuidanceIconView,
      @NonNull LinearLayout basalThermometerGuidanceLayout,
      @NonNull TextView basalThermometerGuidanceTextView) {
    this.rootView = rootView;
    this.basalThermometerGuidanceIconView = basalThermometerGuidanceIconView;
    this.basalThermometerGuidanceLayout = basalThermometerGuidanceLayout;
    this.basalThermometerGuidanceTextView = basalThermometerGuidanceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBasalThermometerGuidanceAndPurchaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBasalThermometerGuidanceAndPurchaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets layout params from it. Attaching is done below, so the
    // inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.form_basal_thermometer_guidance_and_purchase, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBasalThermometerGuidanceAndPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.basal_thermometer_guidance_icon_view;
      ImageView basalThermometerGuidanceIconView = ViewBindings.findChildViewById(rootView, id);
      if (basalThermometerGuidanceIconView == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step cannot break to the throw. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout basalThermometerGuidanceLayout = (LinearLayout) rootView;

      id = R.id.basal_thermometer_guidance_text_view;
      TextView basalThermometerGuidanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (basalThermometerGuidanceTextView == null) {
        break missingId;
      }

      return new FormBasalThermometerGuidanceAndPurchaseBinding((LinearLayout) rootView,
          basalThermometerGuidanceIconView, basalThermometerGuidanceLayout,
          basalThermometerGuidanceTextView);
    }
    // id still holds whichever of the two searched IDs was missing, the icon's or the text view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
