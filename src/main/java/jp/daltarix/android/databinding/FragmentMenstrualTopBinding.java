/*
 * Binds the views of the fragment_menstrual_top layout to typed final fields so callers reach each
 * child without their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves each of the 23 child IDs under that root. Only when every one is found does it
 * cast the root to CoordinatorLayout and build the object through the private constructor;
 * otherwise it throws, naming the first ID that was missing. Once built, the object only holds
 * references and never reassigns them.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.LetterSpacingTextView;

/**
 * Every child view is exposed as a public final field. The root stays private and is reached
 * through getRoot, so the ViewBinding contract is met with the layout's top view.
 */
public final class FragmentMenstrualTopBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the inflated root to that class. A layout whose
   * top element is a different class fails that cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields, constructor parameters and bind's lookups all follow the same order, which is
   * alphabetical by view ID. Keeping the three in step makes the positional constructor call in
   * bind easy to check.
   */
  @NonNull
  public final LinearLayout adViewLayout;

  @NonNull
  public final WebView dummyAnalyticsView;

  @NonNull
  public final LetterSpacingTextView highPossibilityPregnancyLabelView;

  @NonNull
  public final LinearLayout highPossibilityPregnancyLayout;

  @NonNull
  public final LetterSpacingTextView highPossibilityPregnancyTextView;

  @NonNull
  public final LinearLayout menstrualCycleSettingLayout;

  @NonNull
  public final LetterSpacingTextView menstrualPredictionLabelView;

  @NonNull
  public final LetterSpacingTextView menstrualPredictionTextView;

  @NonNull
  public final LinearLayout menstrualTopLinearLayout;

  @NonNull
  public final ScrollView menstrualTopScrollView;

  @NonNull
  public final LetterSpacingTextView menstruationCycleLabelView;

  @NonNull
  public final ImageView menstruationCycleSettingIcon;

  @NonNull
  public final LetterSpacingTextView menstruationCycleSettingTextView;

  @NonNull
  public final LetterSpacingTextView menstruationCycleTextView;

  @NonNull
  public final LinearLayout menstruationTopSubscriptionLayout;

  @NonNull
  public final FrameLayout menstruationTopTabContentsLayout;

  @NonNull
  public final TabLayout menstruationTopTabLayout;

  @NonNull
  public final LetterSpacingTextView ovulationPredictionLabelView;

  @NonNull
  public final LetterSpacingTextView ovulationPredictionTextView;

  @NonNull
  public final LetterSpacingTextView subscriptionLinkToView;

  @NonNull
  public final LetterSpacingTextView subscriptionLowerTextView;

  @NonNull
  public final LetterSpacingTextView subscriptionUpperTextView;

  @NonNull
  public final Button toShowButton;

  private FragmentMenstrualTopBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adViewLayout, @NonNull WebView dummyAnalyticsView,
      @NonNull LetterSpacingTextView highPossibilityPregnancyLabelView,
      @NonNull LinearLayout highPossibilityPregnancyLayout,
      @NonNull LetterSpacingTextView highPossibilityPregnancyTextView,
      @NonNull LinearLayout menstrualCycleSettingLayout,
      @NonNull LetterSpacingTextView menstrualPredictionLabelView,
      @NonNull LetterSpacingTextView menstrualPredictionTextView,
      @NonNull LinearLayout menstrualTopLinearLayout, @NonNull ScrollView menstrualTopScrollView,
      @NonNull LetterSpacingTextView menstruationCycleLabelView,
      @NonNull ImageView menstruationCycleSettingIcon,
      @NonNull LetterSpacingTextView menstruationCycleSettingTextView,
      @NonNull LetterSpacingTextView menstruationCycleTextView,
      @NonNull LinearLayout menstruationTopSubscriptionLayout,
      @NonNull FrameLayout menstruationTopTabContentsLayout,
      @NonNull TabLayout menstruationTopTabLayout,
      @NonNull LetterSpacingTextView ovulationPredictionLabelView,
      @NonNull LetterSpacingTextView ovulationPredictionTextView,
      @NonNull LetterSpacingTextView subscriptionLinkToView,
      @NonNull LetterSpacingTextView subscriptionLowerTextView,
      @NonNull LetterSpacingTextView subscriptionUpperTextView, @NonNull Button toShowButton) {
    // No checks happen here. The non-null guarantee rests entirely on bind having stopped at the
    // first missing view.
    this.rootView = rootView;
    this.adViewLayout = adViewLayout;
    this.dummyAnalyticsView = dummyAnalyticsView;
    this.highPossibilityPregnancyLabelView = highPossibilityPregnancyLabelView;
    this.highPossibilityPregnancyLayout = highPossibilityPregnancyLayout;
    this.highPossibilityPregnancyTextView = highPossibilityPregnancyTextView;
    this.menstrualCycleSettingLayout = menstrualCycleSettingLayout;
    this.menstrualPredictionLabelView = menstrualPredictionLabelView;
    this.menstrualPredictionTextView = menstrualPredictionTextView;
    this.menstrualTopLinearLayout = menstrualTopLinearLayout;
    this.menstrualTopScrollView = menstrualTopScrollView;
    this.menstruationCycleLabelView = menstruationCycleLabelView;
    this.menstruationCycleSettingIcon = menstruationCycleSettingIcon;
    this.menstruationCycleSettingTextView = menstruationCycleSettingTextView;
    this.menstruationCycleTextView = menstruationCycleTextView;
    this.menstruationTopSubscriptionLayout = menstruationTopSubscriptionLayout;
    this.menstruationTopTabContentsLayout = menstruationTopTabContentsLayout;
    this.menstruationTopTabLayout = menstruationTopTabLayout;
    this.ovulationPredictionLabelView = ovulationPredictionLabelView;
    this.ovulationPredictionTextView = ovulationPredictionTextView;
    this.subscriptionLinkToView = subscriptionLinkToView;
    this.subscriptionLowerTextView = subscriptionLowerTextView;
    this.subscriptionUpperTextView = subscriptionUpperTextView;
    this.toShowButton = toShowButton;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout. It hands back the same root
   * object that was passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then has no parent from which to
   * build layout params, so the root element's layout_ attributes go unused until the caller adds
   * the view somewhere.
   */
  @NonNull
  public static FragmentMenstrualTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenstrualTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would then
    // search and cast the wrong view. The parent is still passed so the root gets layout params
    // that match it.
    View root = inflater.inflate(R.layout.fragment_menstrual_top, parent, false);
    // Attaching is done by hand after inflation. A caller passing true must also pass a non-null
    // parent, because the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a layout missing any required ID fails at inflation time
    // rather than at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentMenstrualTopBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn; the first one missing ends the lookup.
    int id;
    // The labeled block is the only exit toward the exception. Any break skips the return and
    // falls through to the code after the block, where id still holds the ID of the lookup that
    // failed.
    missingId: {
      // id is set before each lookup, not after, so it always names the view being searched for.
      // For example, if dummy_analytics_view is absent, the break at the second check leaves id
      // equal to R.id.dummy_analytics_view, and that name ends up in the error message.
      id = R.id.ad_view_layout;
      // The result type is inferred from the local variable's declared type. A view that exists
      // under this ID but is of another class raises ClassCastException here, not the missing-view
      // exception below.
      LinearLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (adViewLayout == null) {
        break missingId;
      }

      id = R.id.dummy_analytics_view;
      WebView dummyAnalyticsView = ViewBindings.findChildViewById(rootView, id);
      if (dummyAnalyticsView == null) {
        break missingId;
      }

      id = R.id.high_possibility_pregnancy_label_view;
      LetterSpacingTextView highPossibilityPregnancyLabelView = ViewBindings.findChildViewById(rootView, id);
      if (highPossibilityPregnancyLabelView == null) {
        break missingId;
      }

      id = R.id.high_possibility_pregnancy_layout;
      LinearLayout highPossibilityPregnancyLayout = ViewBindings.findChildViewById(rootView, id);
      if (highPossibilityPregnancyLayout == null) {
        break missingId;
      }

      id = R.id.high_possibility_pregnancy_text_view;
      LetterSpacingTextView highPossibilityPregnancyTextView = ViewBindings.findChildViewById(rootView, id);
      if (highPossibilityPregnancyTextView == null) {
        break missingId;
      }

      id = R.id.menstrual_cycle_setting_layout;
      LinearLayout menstrualCycleSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (menstrualCycleSettingLayout == null) {
        break missingId;
      }

      id = R.id.menstrual_prediction_label_view;
      LetterSpacingTextView menstrualPredictionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (menstrualPredictionLabelView == null) {
        break missingId;
      }

      id = R.id.menstrual_prediction_text_view;
      LetterSpacingTextView menstrualPredictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (menstrualPredictionTextView == null) {
        break missingId;
      }

      id = R.id.menstrual_top_linear_layout;
      LinearLayout menstrualTopLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (menstrualTopLinearLayout == null) {
        break missingId;
      }

      id = R.id.menstrual_top_scroll_view;
      // Each lookup runs against rootView, not against the previously found container. A view
      // nested inside this scroll view is still found as long as it sits somewhere under the root.
      ScrollView menstrualTopScrollView = ViewBindings.findChildViewById(rootView, id);
      if (menstrualTopScrollView == null) {
        break missingId;
      }

      id = R.id.menstruation_cycle_label_view;
      LetterSpacingTextView menstruationCycleLabelView = ViewBindings.findChildViewById(rootView, id);
      if (menstruationCycleLabelView == null) {
        break missingId;
      }

      id = R.id.menstruation_cycle_setting_icon;
      ImageView menstruationCycleSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (menstruationCycleSettingIcon == null) {
        break missingId;
      }

      id = R.id.menstruation_cycle_setting_text_view;
      LetterSpacingTextView menstruationCycleSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (menstruationCycleSettingTextView == null) {
        break missingId;
      }

      id = R.id.menstruation_cycle_text_view;
      LetterSpacingTextView menstruationCycleTextView = ViewBindings.findChildViewById(rootView, id);
      if (menstruationCycleTextView == null) {
        break missingId;
      }

      id = R.id.menstruation_top_subscription_layout;
      LinearLayout menstruationTopSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (menstruationTopSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.menstruation_top_tab_contents_layout;
      FrameLayout menstruationTopTabContentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (menstruationTopTabContentsLayout == null) {
        break missingId;
      }

      id = R.id.menstruation_top_tab_layout;
      // TabLayout comes from the Material Components library. The layout's view with this ID must
      // be that class or a subclass for the assignment to succeed.
      TabLayout menstruationTopTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (menstruationTopTabLayout == null) {
        break missingId;
      }

      id = R.id.ovulation_prediction_label_view;
      LetterSpacingTextView ovulationPredictionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (ovulationPredictionLabelView == null) {
        break missingId;
      }

      id = R.id.ovulation_prediction_text_view;
      LetterSpacingTextView ovulationPredictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (ovulationPredictionTextView == null) {
        break missingId;
      }

      id = R.id.subscription_link_to_view;
      LetterSpacingTextView subscriptionLinkToView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLinkToView == null) {
        break missingId;
      }

      id = R.id.subscription_lower_text_view;
      LetterSpacingTextView subscriptionLowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLowerTextView == null) {
        break missingId;
      }

      id = R.id.subscription_upper_text_view;
      LetterSpacingTextView subscriptionUpperTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUpperTextView == null) {
        break missingId;
      }

      id = R.id.to_show_button;
      // This is the last required view. Reaching the line after this check means all 23 lookups
      // returned non-null.
      Button toShowButton = ViewBindings.findChildViewById(rootView, id);
      if (toShowButton == null) {
        break missingId;
      }

      // The constructor arguments are positional, and many of them share the type
      // LetterSpacingTextView. Swapping two of them would still compile but would bind the wrong
      // text views, so this list must follow the constructor's parameter order exactly. The cast
      // to CoordinatorLayout is only attempted after every child has been found.
      return new FragmentMenstrualTopBinding((CoordinatorLayout) rootView, adViewLayout,
          dummyAnalyticsView, highPossibilityPregnancyLabelView, highPossibilityPregnancyLayout,
          highPossibilityPregnancyTextView, menstrualCycleSettingLayout,
          menstrualPredictionLabelView, menstrualPredictionTextView, menstrualTopLinearLayout,
          menstrualTopScrollView, menstruationCycleLabelView, menstruationCycleSettingIcon,
          menstruationCycleSettingTextView, menstruationCycleTextView,
          menstruationTopSubscriptionLayout, menstruationTopTabContentsLayout,
          menstruationTopTabLayout, ovulationPredictionLabelView, ovulationPredictionTextView,
          subscriptionLinkToView, subscriptionLowerTextView, subscriptionUpperTextView, toShowButton);
    }
    // Reached only through a break, with id holding the first ID not found.
    // Resources.getResourceName turns it into the package:type/entry form, such as
    // jp.daltarix.android:id/to_show_button, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a view promised as non-null by the field annotations
    // could not be supplied. The message names one ID only: the first in lookup order. Any later
    // missing IDs stay unreported until this one is fixed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
