/*
 * Same shape as the offered-plan button binding, but for button_standard_subscription_plan, which
 * has no free trial text and no recommend image. It holds seven views plus the root. inflate adds
 * the layout's views into a parent, which it requires, and binds from that parent. bind looks each
 * id up in a fixed order and throws, naming the first one not found, so a returned binding never
 * has a null field.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.SyncedEnableConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonStandardSubscriptionPlanBinding implements ViewBinding {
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
  public final TextView planTypeTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private, so bind is the only way in, and bind calls it only after all seven lookups have
   * succeeded.
   */
  private ButtonStandardSubscriptionPlanBinding(@NonNull View rootView,
      @NonNull TextView appealTextView, @NonNull TextView billingStartFromTextView,
      @NonNull SyncedEnableConstraintLayout buttonContainerView,
      @NonNull TextView currencySymbol, @NonNull TextView durationTextView,
      @NonNull TextView planTypeTextView, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.appealTextView = appealTextView;
    this.billingStartFromTextView = billingStartFromTextView;
    this.buttonContainerView = buttonContainerView;
    this.currencySymbol = currencySymbol;
    this.durationTextView = durationTextView;
    this.planTypeTextView = planTypeTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When built by inflate, this is the caller's parent rather than a view created from the
    // layout.
    return rootView;
  }

  @NonNull
  public static ButtonStandardSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the views are added directly into it and looked up there
    // afterwards.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches by default, so the layout's views become children of parent before bind searches
    // it.
    inflater.inflate(R.layout.button_standard_subscription_plan, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonStandardSubscriptionPlanBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set.
    int id;
    // Example: if currency_symbol is missing, the duration, plan type and price lookups never run,
    // and the exception names currency_symbol.
    missingId: {
      id = R.id.appeal_text_view;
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
      // The variable's type drives the lookup's generic type. A view with this id of another class
      // fails with a cast error rather than a missing-view error.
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

      // Reached only when every lookup has returned a view.
      return new ButtonStandardSubscriptionPlanBinding(rootView, appealTextView,
          billingStartFromTextView, buttonContainerView, currencySymbol, durationTextView,
          planTypeTextView, priceTextView);
    }
    // Converts the failed id into its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
