/*
 * Binds the subscription selection layout: a ScrollView root that holds a plan carousel with a tab
 * indicator, several text views, a banner image, a plan button list and a frame for a paid
 * functions table. Either inflate overload creates the view tree and hands its root to bind. bind
 * looks up all eleven child views by id in a fixed order and builds the binding only when every
 * one is found. The binding keeps those references as final fields, and getRoot returns the root
 * for display.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.daltarix.android.R;
import jp.daltarix.android.ui.subscriptions.SubscriptionPlanButtonListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSubscriptionsSelectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ViewPager2 carouselViewPager;

  @NonNull
  public final TextView changeLightPlanText;

  @NonNull
  public final TextView changeViewTypeTextView;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final TextView noteOnPurchasingTextView;

  @NonNull
  public final ImageView premiumStandardBanner;

  @NonNull
  public final TextView regalTextView;

  @NonNull
  public final TextView subscriptionDescriptionText;

  @NonNull
  public final TextView subscriptionManagementTextView;

  /**
   * This is a project view class. Because findChildViewById is generic, a view with this id but
   * another class fails with ClassCastException at its assignment in bind, rather than returning
   * null.
   */
  @NonNull
  public final SubscriptionPlanButtonListView subscriptionPlanButtonListView;

  @NonNull
  public final FrameLayout tablePaidFunctionsLayout;

  private FragmentSubscriptionsSelectBinding(@NonNull ScrollView rootView,
      @NonNull ViewPager2 carouselViewPager, @NonNull TextView changeLightPlanText,
      @NonNull TextView changeViewTypeTextView, @NonNull TabLayout indicator,
      @NonNull TextView noteOnPurchasingTextView, @NonNull ImageView premiumStandardBanner,
      @NonNull TextView regalTextView, @NonNull TextView subscriptionDescriptionText,
      @NonNull TextView subscriptionManagementTextView,
      @NonNull SubscriptionPlanButtonListView subscriptionPlanButtonListView,
      @NonNull FrameLayout tablePaidFunctionsLayout) {
    this.rootView = rootView;
    this.carouselViewPager = carouselViewPager;
    this.changeLightPlanText = changeLightPlanText;
    this.changeViewTypeTextView = changeViewTypeTextView;
    this.indicator = indicator;
    this.noteOnPurchasingTextView = noteOnPurchasingTextView;
    this.premiumStandardBanner = premiumStandardBanner;
    this.regalTextView = regalTextView;
    this.subscriptionDescriptionText = subscriptionDescriptionText;
    this.subscriptionManagementTextView = subscriptionManagementTextView;
    this.subscriptionPlanButtonListView = subscriptionPlanButtonListView;
    this.tablePaidFunctionsLayout = tablePaidFunctionsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is left to the next step. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_subscriptions_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.carousel_view_pager;
      ViewPager2 carouselViewPager = ViewBindings.findChildViewById(rootView, id);
      if (carouselViewPager == null) {
        break missingId;
      }

      id = R.id.change_light_plan_text;
      TextView changeLightPlanText = ViewBindings.findChildViewById(rootView, id);
      // Example: if carousel_view_pager exists but change_light_plan_text does not, id holds
      // R.id.change_light_plan_text when this break runs. The message then names that view, and
      // the remaining nine lookups are skipped.
      if (changeLightPlanText == null) {
        break missingId;
      }

      id = R.id.change_view_type_text_view;
      TextView changeViewTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeViewTypeTextView == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.note_on_purchasing_text_view;
      TextView noteOnPurchasingTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteOnPurchasingTextView == null) {
        break missingId;
      }

      id = R.id.premium_standard_banner;
      ImageView premiumStandardBanner = ViewBindings.findChildViewById(rootView, id);
      if (premiumStandardBanner == null) {
        break missingId;
      }

      id = R.id.regal_text_view;
      TextView regalTextView = ViewBindings.findChildViewById(rootView, id);
      if (regalTextView == null) {
        break missingId;
      }

      id = R.id.subscription_description_text;
      TextView subscriptionDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDescriptionText == null) {
        break missingId;
      }

      id = R.id.subscription_management_text_view;
      TextView subscriptionManagementTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionManagementTextView == null) {
        break missingId;
      }

      id = R.id.subscription_plan_button_list_view;
      SubscriptionPlanButtonListView subscriptionPlanButtonListView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlanButtonListView == null) {
        break missingId;
      }

      id = R.id.table_paid_functions_layout;
      FrameLayout tablePaidFunctionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tablePaidFunctionsLayout == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups succeeded. A root that is not a
      // ScrollView fails here with ClassCastException.
      return new FragmentSubscriptionsSelectBinding((ScrollView) rootView, carouselViewPager,
          changeLightPlanText, changeViewTypeTextView, indicator, noteOnPurchasingTextView,
          premiumStandardBanner, regalTextView, subscriptionDescriptionText,
          subscriptionManagementTextView, subscriptionPlanButtonListView, tablePaidFunctionsLayout);
    }
    // Turns the numeric id into its resource name for the message; id still holds the value set
    // just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
