/*
 * Connects the prediction layout, which has a ConstraintLayout root, to typed fields for two
 * Buttons and two LottieAnimationViews. The single-argument inflate delegates to the
 * three-argument form with a null parent and no attaching. The three-argument form inflates
 * detached, optionally adds the result to parent, and then calls bind on the inflated root. bind
 * checks the four children in order, throws naming the first one absent, and casts the root to
 * ConstraintLayout when it constructs the binding.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPredictionBinding implements ViewBinding {
  /**
   * Narrower than View, so getRoot can return a ConstraintLayout without the caller needing to
   * cast.
   */
  private final ConstraintLayout rootView;

  public final Button buttonContinue;

  public final Button buttonToCalendar;

  public final LottieAnimationView loadingContraception;

  public final LottieAnimationView loadingPregnancy;

  private FragmentPredictionBinding(ConstraintLayout rootView, Button buttonContinue,
      Button buttonToCalendar, LottieAnimationView loadingContraception,
      LottieAnimationView loadingPregnancy) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonToCalendar = buttonToCalendar;
    this.loadingContraception = loadingContraception;
    this.loadingPregnancy = loadingPregnancy;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root is not attached to anything.
   */
  public static FragmentPredictionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPredictionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater use parent for the root's layout
    // parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_prediction, parent, false);
    // When true, parent must not be null, otherwise the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks buttonContinue, buttonToCalendar, loadingContraception and loadingPregnancy in that
   * order, so the earliest absent one is the one reported.
   */
  public static FragmentPredictionBinding bind(View rootView) {
    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonToCalendar;
      Button buttonToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (buttonToCalendar == null) {
        break missingId;
      }

      id = R.id.loadingContraception;
      LottieAnimationView loadingContraception = ViewBindings.findChildViewById(rootView, id);
      if (loadingContraception == null) {
        break missingId;
      }

      id = R.id.loadingPregnancy;
      LottieAnimationView loadingPregnancy = ViewBindings.findChildViewById(rootView, id);
      if (loadingPregnancy == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only here, after all four lookups have passed.
      return new FragmentPredictionBinding((ConstraintLayout) rootView, buttonContinue,
          buttonToCalendar, loadingContraception, loadingPregnancy);
    }
    // id holds the ID of the lookup that returned null when control reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
