/*
 * Binds the tutorial processing dialog layout: a LinearLayout root holding a LottieAnimationView
 * and an inner LinearLayout. bind finds the two children in turn and builds the binding only if
 * both exist. The inflate overloads inflate the layout and defer to bind.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTutorialProcessingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final LinearLayout processingLayout;

  private DialogTutorialProcessingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView loadingAnimationView, @NonNull LinearLayout processingLayout) {
    this.rootView = rootView;
    this.loadingAnimationView = loadingAnimationView;
    this.processingLayout = processingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorialProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorialProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters that match the container. Attaching happens
    // only through addView when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_tutorial_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialProcessingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Checked before processing_layout, so if both are absent the message names
      // loading_animation_view.
      id = R.id.loading_animation_view;
      LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationView == null) {
        break missingId;
      }

      id = R.id.processing_layout;
      LinearLayout processingLayout = ViewBindings.findChildViewById(rootView, id);
      if (processingLayout == null) {
        break missingId;
      }

      // Both children are confirmed non-null here; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogTutorialProcessingBinding((LinearLayout) rootView, loadingAnimationView,
          processingLayout);
    }
    // Reached only through the break, with id set to the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
