/*
 * Gives typed access to a subscription button made of a SyncedEnableConstraintLayout and six text
 * views for appeal, currency, duration, plan type, price and recommendation. Unlike the row
 * bindings, inflate needs a parent, adds the layout's views straight into it and then binds
 * against that parent. As a result the binding's root is the caller's parent, and the child
 * lookups search that parent's tree. bind fails with NullPointerException naming the first
 * required view it cannot find.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.SyncedEnableConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectSubscriptionsButtonBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView appealTextView;

  @NonNull
  public final SyncedEnableConstraintLayout buttonLayout;

  @NonNull
  public final TextView currencySymbol;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView planTypeTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView recommendTextView;

  private SelectSubscriptionsButtonBinding(@NonNull View rootView,
      @NonNull TextView appealTextView, @NonNull SyncedEnableConstraintLayout buttonLayout,
      @NonNull TextView currencySymbol, @NonNull TextView durationTextView,
      @NonNull TextView planTypeTextView, @NonNull TextView priceTextView,
      @NonNull TextView recommendTextView) {
    this.rootView = rootView;
    this.appealTextView = appealTextView;
    this.buttonLayout = buttonLayout;
    this.currencySymbol = currencySymbol;
    this.durationTextView = durationTextView;
    this.planTypeTextView = planTypeTextView;
    this.priceTextView = priceTextView;
    this.recommendTextView = recommendTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout is added into it directly. A null parent throws
   * before anything is inflated.
   */
  @NonNull
  public static SelectSubscriptionsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attachToRoot argument, the inflater attaches the inflated views
    // to parent.
    inflater.inflate(R.layout.select_subscriptions_button, parent);
    // Binds against parent itself, because the inflated views now live inside it.
    return bind(parent);
  }

  @NonNull
  public static SelectSubscriptionsButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The first lookup that returns null leaves the block with id still set to that view's ID, and
    // the code after the block reports it. Otherwise the method returns from inside the block.
    missingId: {
      id = R.id.appeal_text_view;
      TextView appealTextView = ViewBindings.findChildViewById(rootView, id);
      if (appealTextView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      // The lookup's result is assigned to the custom layout type, so a view of another class at
      // this ID throws ClassCastException.
      SyncedEnableConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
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

      id = R.id.recommend_text_view;
      TextView recommendTextView = ViewBindings.findChildViewById(rootView, id);
      if (recommendTextView == null) {
        break missingId;
      }

      // The root is kept as a plain View and is never cast, so any parent type works.
      return new SelectSubscriptionsButtonBinding(rootView, appealTextView, buttonLayout,
          currencySymbol, durationTextView, planTypeTextView, priceTextView, recommendTextView);
    }
    // Builds the message from the resource name of the ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
