/*
 * Holds the views of the button_standard_offered_subscription_plan layout, which draws a
 * subscription plan button with its texts, a recommend image and a SyncedEnableConstraintLayout
 * container. inflate adds the layout's views into a parent, which it requires, and then binds from
 * that same parent. bind looks up every view by id and either returns a binding holding all nine
 * views or throws. A returned binding therefore never has a null field.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.SyncedEnableConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonStandardOfferedSubscriptionPlanBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView appealTextView;

  @NonNull
  public final TextView billingStartFromTextView;

  @NonNull
  public final SyncedEnableConstraintLayout buttonContainerView;

  @NonNull
  public final TextView currencySymbol;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView freeTrialTextView;

  @NonNull
  public final TextView planTypeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView recommendImageView;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has succeeded.
   */
  private ButtonStandardOfferedSubscriptionPlanBinding(@NonNull View rootView,
      @NonNull TextView appealTextView, @NonNull TextView billingStartFromTextView,
      @NonNull SyncedEnableConstraintLayout buttonContainerView,
      @NonNull TextView currencySymbol, @NonNull TextView durationTextView,
      @NonNull TextView freeTrialTextView, @NonNull TextView planTypeTextView,
      @NonNull TextView priceTextView, @NonNull ImageView recommendImageView) {
    this.rootView = rootView;
    this.appealTextView = appealTextView;
    this.billingStartFromTextView = billingStartFromTextView;
    this.buttonContainerView = buttonContainerView;
    this.currencySymbol = currencySymbol;
    this.durationTextView = durationTextView;
    this.freeTrialTextView = freeTrialTextView;
    this.planTypeTextView = planTypeTextView;
    this.priceTextView = priceTextView;
    this.recommendImageView = recommendImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this is the parent that was passed in, not a view created from the layout.
    return rootView;
  }

  @NonNull
  public static ButtonStandardOfferedSubscriptionPlanBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked up front because the layout's views are added straight into parent and then looked
    // up there; a null parent has nowhere to hold them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an attachToRoot argument the inflater attaches to parent, so the new views become
    // parent's children and bind(parent) can find them.
    inflater.inflate(R.layout.button_standard_offered_subscription_plan, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonStandardOfferedSubscriptionPlanBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set.
    int id;
    // Example: if price_text_view is absent, the lookups stop there, recommend_image_view is never
    // searched, and id still equals R.id.price_text_view when the error is built below.
    missingId: {
      id = R.id.appeal_text_view;
      // findChildViewById searches only the descendants of rootView, so rootView itself never
      // matches one of these ids.
      TextView appealTextView = ViewBindings.findChildViewById(rootView, id);
      if (appealTextView == null) {
        break missingId;
      }

      id = R.id.billing_start_from_text_view;
      TextView billingStartFromTextView = ViewBindings.findChildViewById(rootView, id);
      if (billingStartFromTextView == null) {
        break missingId;
      }

      id = R.id.button_container_view;
      // The lookup infers the custom layout type from the variable. A view with this id of another
      // class fails at the cast instead of returning null.
      SyncedEnableConstraintLayout buttonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerView == null) {
        break missingId;
      }

      id = R.id.currency_symbol;
      TextView currencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (currencySymbol == null) {
        break missingId;
      }

      id = R.id.duration_text_view;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.free_trial_text_view;
      TextView freeTrialTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTextView == null) {
        break missingId;
      }

      id = R.id.plan_type_text_view;
      TextView planTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (planTypeTextView == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.recommend_image_view;
      ImageView recommendImageView = ViewBindings.findChildViewById(rootView, id);
      if (recommendImageView == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned views.
      return new ButtonStandardOfferedSubscriptionPlanBinding(rootView, appealTextView,
          billingStartFromTextView, buttonContainerView, currencySymbol, durationTextView,
          freeTrialTextView, planTypeTextView, priceTextView, recommendImageView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception instead of a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
