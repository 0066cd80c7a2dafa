/*
 * Turns the fragment_tutorial_premium layout into a typed object holding its root ConstraintLayout
 * and five child views, one of which is wrapped in a nested binding. Callers either use one of the
 * two inflate overloads, which both end in bind, or call bind on a view tree they already have.
 * bind checks every required child in a fixed order and throws on the first one it cannot find. A
 * returned instance therefore has all fields set, and since they are final they keep the same
 * views for its lifetime.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class FragmentTutorialPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final WidgetSubscriptionOfferFreeTrialTextBinding offerFreeTrialText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button selectSubscriptionsButton;

  @NonNull
  public final ImageView tutorialPremiumImageView;

  /**
   * Private, so within this class bind is the only caller, and it runs only after every child has
   * been found.
   */
  private FragmentTutorialPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonContinue, @NonNull WidgetSubscriptionOfferFreeTrialTextBinding offerFreeTrialText,
      @NonNull ScrollView scrollView, @NonNull Button selectSubscriptionsButton,
      @NonNull ImageView tutorialPremiumImageView) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.offerFreeTrialText = offerFreeTrialText;
    this.scrollView = scrollView;
    this.selectSubscriptionsButton = selectSubscriptionsButton;
    this.tutorialPremiumImageView = tutorialPremiumImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so no parent layout parameters apply and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout parameters and the
    // view is added by hand below. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_tutorial_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialPremiumBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // For example, if buttonContinue is found but offer_free_trial_text is not, the block exits
    // with id set to offer_free_trial_text, and scrollView and the later views are never searched.
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.offer_free_trial_text;
      View offerFreeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (offerFreeTrialText == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the remaining lookups
      // run.
      WidgetSubscriptionOfferFreeTrialTextBinding binding_offerFreeTrialText = WidgetSubscriptionOfferFreeTrialTextBinding.bind(offerFreeTrialText);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_subscriptions_button;
      Button selectSubscriptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSubscriptionsButton == null) {
        break missingId;
      }

      id = R.id.tutorialPremiumImageView;
      ImageView tutorialPremiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPremiumImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // five children were found.
      return new FragmentTutorialPremiumBinding((ConstraintLayout) rootView, buttonContinue,
          binding_offerFreeTrialText, scrollView, selectSubscriptionsButton, tutorialPremiumImageView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
