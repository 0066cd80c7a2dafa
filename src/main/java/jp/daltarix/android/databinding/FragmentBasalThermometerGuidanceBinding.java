/*
 * Gives typed access to the views of the fragment_basal_thermometer_guidance layout, whose root is
 * a FrameLayout rather than a LinearLayout. inflate builds the tree and passes its root to bind.
 * bind looks up eight descendants by ID in a fixed order, including two LetterSpacingTextView
 * instances, and stops at the first one missing. Only when all eight are found does it call the
 * private constructor, so every public field is non-null and getRoot returns the FrameLayout.
 */
package jp.daltarix.android.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.LetterSpacingTextView;

public final class FragmentBasalThermometerGuidanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final LetterSpacingTextView dialogMessage;

  @NonNull
  public final LetterSpacingTextView dialogTitle;

  @NonNull
  public final LinearLayout measurementFlowLayout;

  @NonNull
  public final ImageView purchaseThermometerImageView;

  @NonNull
  public final LinearLayout purchaseThermometerLayout;

  @NonNull
  public final TextView purchaseThermometerTextView;

  /**
   * Stores views that bind has already checked; it performs no lookups or checks of its own.
   */
  private FragmentBasalThermometerGuidanceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeImageView, @NonNull LinearLayout closeLayout,
      @NonNull LetterSpacingTextView dialogMessage, @NonNull LetterSpacingTextView dialogTitle,
      @NonNull LinearLayout measurementFlowLayout, @NonNull ImageView purchaseThermometerImageView,
      @NonNull LinearLayout purchaseThermometerLayout,
      @NonNull TextView purchaseThermometerTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.closeLayout = closeLayout;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.measurementFlowLayout = measurementFlowLayout;
    this.purchaseThermometerImageView = purchaseThermometerImageView;
    this.purchaseThermometerLayout = purchaseThermometerLayout;
    this.purchaseThermometerTextView = purchaseThermometerTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasalThermometerGuidanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with a null parent LayoutInflater generates no
    // layout params for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasalThermometerGuidanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned View is the layout root. Attaching
    // afterwards with addView keeps that root available for bind.
    View root = inflater.inflate(R.layout.fragment_basal_thermometer_guidance, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasalThermometerGuidanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id set to the ID just tried, skipping
    // the return and reaching the throw.
    missingId: {
      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      // The lookup's result type is inferred from the variable. A view with this ID that is not a
      // LetterSpacingTextView would therefore fail here with ClassCastException, not with the
      // NullPointerException below.
      LetterSpacingTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      LetterSpacingTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.measurement_flow_layout;
      LinearLayout measurementFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (measurementFlowLayout == null) {
        break missingId;
      }

      id = R.id.purchase_thermometer_image_view;
      ImageView purchaseThermometerImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseThermometerImageView == null) {
        break missingId;
      }

      id = R.id.purchase_thermometer_layout;
      LinearLayout purchaseThermometerLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseThermometerLayout == null) {
        break missingId;
      }

      id = R.id.purchase_thermometer_text_view;
      TextView purchaseThermometerTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseThermometerTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast runs only after all eight children were found.
      return new FragmentBasalThermometerGuidanceBinding((FrameLayout) rootView, closeImageView,
          closeLayout, dialogMessage, dialogTitle, measurementFlowLayout, purchaseThermometerImageView,
          purchaseThermometerLayout, purchaseThermometerTextView);
    }
    // Example: if close_layout is missing, id was last set to R.id.close_layout, so that name ends
    // the message, and the six lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
