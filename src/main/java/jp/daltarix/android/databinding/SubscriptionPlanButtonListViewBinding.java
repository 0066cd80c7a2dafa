/*
 * Gives typed access to a subscription plan list made of a free-trial note text view and two
 * LinearLayouts, one for offered plans and one for all plans. inflate requires a parent, puts the
 * layout's views into it and binds against the parent, so the parent becomes the root this binding
 * reports. bind looks up the three children by ID in the order declared and throws
 * NullPointerException naming the first one that is absent.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubscriptionPlanButtonListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView offerFreeTrialNoteTextView;

  @NonNull
  public final LinearLayout offeredSubscriptionPlanListView;

  @NonNull
  public final LinearLayout subscriptionPlanListView;

  private SubscriptionPlanButtonListViewBinding(@NonNull View rootView,
      @NonNull TextView offerFreeTrialNoteTextView,
      @NonNull LinearLayout offeredSubscriptionPlanListView,
      @NonNull LinearLayout subscriptionPlanListView) {
    this.rootView = rootView;
    this.offerFreeTrialNoteTextView = offerFreeTrialNoteTextView;
    this.offeredSubscriptionPlanListView = offeredSubscriptionPlanListView;
    this.subscriptionPlanListView = subscriptionPlanListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPlanButtonListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Rejects a null parent before inflating, because the views can only be placed into an
    // existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument call attaches the inflated views to parent, since parent is non-null.
    inflater.inflate(R.layout.subscription_plan_button_list_view, parent);
    // The lookups in bind then search the parent that now holds the layout's views.
    return bind(parent);
  }

  @NonNull
  public static SubscriptionPlanButtonListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out leaves it naming the
    // missing view.
    missingId: {
      id = R.id.offer_free_trial_note_text_view;
      TextView offerFreeTrialNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (offerFreeTrialNoteTextView == null) {
        break missingId;
      }

      id = R.id.offered_subscription_plan_list_view;
      LinearLayout offeredSubscriptionPlanListView = ViewBindings.findChildViewById(rootView, id);
      if (offeredSubscriptionPlanListView == null) {
        break missingId;
      }

      id = R.id.subscription_plan_list_view;
      LinearLayout subscriptionPlanListView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlanListView == null) {
        break missingId;
      }

      // No cast is applied to rootView, so it can be any View that contains the three children.
      return new SubscriptionPlanButtonListViewBinding(rootView, offerFreeTrialNoteTextView,
          offeredSubscriptionPlanListView, subscriptionPlanListView);
    }
    // Resolves the missing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
