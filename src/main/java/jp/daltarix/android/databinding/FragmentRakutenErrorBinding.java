/*
 * Binds the error screen layout, which has a ConstraintLayout root, exposing a close Button, a
 * close ImageView, an error ImageView and two TextViews for the error title and description.
 * Instances come from inflate, which inflates without attaching and adds the root to parent only
 * if asked, or directly from bind on an existing view. bind resolves five IDs in sequence. If any
 * is absent, it throws with that ID's resource name. Otherwise it casts the root to
 * ConstraintLayout and stores everything in final fields.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRakutenErrorBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button closeButton;

  public final ImageView closeImageView;

  public final TextView errorDescriptionTextView;

  public final ImageView errorImageView;

  public final TextView errorTitleTextView;

  private FragmentRakutenErrorBinding(ConstraintLayout rootView, Button closeButton,
      ImageView closeImageView, TextView errorDescriptionTextView, ImageView errorImageView,
      TextView errorTitleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeImageView = closeImageView;
    this.errorDescriptionTextView = errorDescriptionTextView;
    this.errorImageView = errorImageView;
    this.errorTitleTextView = errorTitleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root stays unattached until the caller adds it
   * somewhere.
   */
  public static FragmentRakutenErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRakutenErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is false here on purpose, so the content is never attached twice; the
    // explicit addView below is the only attach.
    View root = inflater.inflate(R.layout.fragment_rakuten_error, parent, false);
    // A true flag with a null parent would throw in addView, so callers that want attaching must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all five views. The first one not found ends the search, and only its ID is reported.
   */
  public static FragmentRakutenErrorBinding bind(View rootView) {
    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      // The resource IDs use underscores, such as close_button, while the fields use camelCase;
      // each lookup pairs one ID with one field.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.error_description_text_view;
      TextView errorDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.error_image_view;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.error_title_text_view;
      TextView errorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTextView == null) {
        break missingId;
      }

      // Only reached when every lookup found its view; the root cast is checked here.
      return new FragmentRakutenErrorBinding((ConstraintLayout) rootView, closeButton,
          closeImageView, errorDescriptionTextView, errorImageView, errorTitleTextView);
    }
    // Names the missing view by resource name rather than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
