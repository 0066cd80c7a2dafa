/*
 * Binds the children of the my-menu layout, whose root is a ScrollView, to typed public fields so
 * callers can reach each view without their own lookups. Callers start from one of the two inflate
 * methods, which inflate R.layout.fragment_my_menu and hand the root to bind, or they call bind
 * directly on a view inflated elsewhere. bind looks up every required child ID in a fixed order
 * and builds the object only when all lookups succeed. The first ID it cannot find ends the search
 * and is reported in a NullPointerException that carries its resource name. A built instance holds
 * only final references, and getRoot returns the view that bind received.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every reference is set once by the private constructor, so instances come only from bind and are
 * never partly filled.
 */
public final class FragmentMyMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ScrollView because bind casts the
   * view it receives to that class.
   */
  private final ScrollView rootView;

  /**
   * Each public field below is non-null on a built instance, because bind returns only after every
   * lookup has found its view.
   */
  public final LinearLayout adLayoutHeader;

  public final LinearLayout adLayoutMiddle;

  public final ImageView currentSubscriptionImageView;

  public final TextView currentSubscriptionTextView;

  public final ImageView editProfileImageView;

  /**
   * The functions* containers and the ic* image views are looked up independently by ID across the
   * whole tree. bind does not check that an icon sits inside a particular container.
   */
  public final ConstraintLayout functionsBlog;

  public final ConstraintLayout functionsHoroscope;

  public final ConstraintLayout functionsPartnerPairing;

  public final ConstraintLayout functionsPregnancyTextbook;

  public final ConstraintLayout functionsRakuten;

  public final ConstraintLayout functionsRecipe;

  public final ConstraintLayout functionsResearch;

  public final ConstraintLayout functionsSubscriptions;

  public final ConstraintLayout functionsTsumuraKampo;

  public final TextView functionsTsumuraKampoNew;

  public final TextView functionsTsumuraKampoTextView;

  public final TextView hopeFlagTextView;

  public final ImageView icBlogImageView;

  public final ImageView icHoroscopeImageView;

  public final ImageView icPartnerPairingImageView;

  public final ImageView icPregnancyTextbookImageView;

  public final ImageView icRakutenImageView;

  public final ImageView icRecipeImageView;

  public final ImageView icResearchImageView;

  public final ImageView icSubscriptionsImageView;

  public final ImageView icTsumuraKampoImageView;

  public final TextView introductionTextView;

  public final FrameLayout linkSettings;

  public final FrameLayout linkSupport;

  public final TextView nameTextView;

  public final LinearLayout noticeUnlinkButton;

  public final TextView partnerPairingTextView;

  public final TextView premiumPlanText;

  public final TextView separatorTextView;

  public final TextView subscriptionStandardFreeTrialText;

  public final ConstraintLayout userLayout;

  /**
   * Arguments arrive in the same order as the field declarations. Swapping two arguments of the
   * same view type would still compile but would wire a field to the wrong view.
   */
  private FragmentMyMenuBinding(ScrollView rootView, LinearLayout adLayoutHeader,
      LinearLayout adLayoutMiddle, ImageView currentSubscriptionImageView,
      TextView currentSubscriptionTextView, ImageView editProfileImageView,
      ConstraintLayout functionsBlog, ConstraintLayout functionsHoroscope,
      ConstraintLayout functionsPartnerPairing,
      ConstraintLayout functionsPregnancyTextbook,
      ConstraintLayout functionsRakuten, ConstraintLayout functionsRecipe,
      ConstraintLayout functionsResearch,
      ConstraintLayout functionsSubscriptions,
      ConstraintLayout functionsTsumuraKampo, TextView functionsTsumuraKampoNew,
      TextView functionsTsumuraKampoTextView, TextView hopeFlagTextView,
      ImageView icBlogImageView, ImageView icHoroscopeImageView,
      ImageView icPartnerPairingImageView,
      ImageView icPregnancyTextbookImageView, ImageView icRakutenImageView,
      ImageView icRecipeImageView, ImageView icResearchImageView,
      ImageView icSubscriptionsImageView, ImageView icTsumuraKampoImageView,
      TextView introductionTextView, FrameLayout linkSettings,
      FrameLayout linkSupport, TextView nameTextView,
      LinearLayout noticeUnlinkButton, TextView partnerPairingTextView,
      TextView premiumPlanText, TextView separatorTextView,
      TextView subscriptionStandardFreeTrialText,
      ConstraintLayout userLayout) {
    this.rootView = rootView;
    this.adLayoutHeader = adLayoutHeader;
    this.adLayoutMiddle = adLayoutMiddle;
    this.currentSubscriptionImageView = currentSubscriptionImageView;
    this.currentSubscriptionTextView = currentSubscriptionTextView;
    this.editProfileImageView = editProfileImageView;
    this.functionsBlog = functionsBlog;
    this.functionsHoroscope = functionsHoroscope;
    this.functionsPartnerPairing = functionsPartnerPairing;
    this.functionsPregnancyTextbook = functionsPregnancyTextbook;
    this.functionsRakuten = functionsRakuten;
    this.functionsRecipe = functionsRecipe;
    this.functionsResearch = functionsResearch;
    this.functionsSubscriptions = functionsSubscriptions;
    this.functionsTsumuraKampo = functionsTsumuraKampo;
    this.functionsTsumuraKampoNew = functionsTsumuraKampoNew;
    this.functionsTsumuraKampoTextView = functionsTsumuraKampoTextView;
    this.hopeFlagTextView = hopeFlagTextView;
    this.icBlogImageView = icBlogImageView;
    this.icHoroscopeImageView = icHoroscopeImageView;
    this.icPartnerPairingImageView = icPartnerPairingImageView;
    this.icPregnancyTextbookImageView = icPregnancyTextbookImageView;
    this.icRakutenImageView = icRakutenImageView;
    this.icRecipeImageView = icRecipeImageView;
    this.icResearchImageView = icResearchImageView;
    this.icSubscriptionsImageView = icSubscriptionsImageView;
    this.icTsumuraKampoImageView = icTsumuraKampoImageView;
    this.introductionTextView = introductionTextView;
    this.linkSettings = linkSettings;
    this.linkSupport = linkSupport;
    this.nameTextView = nameTextView;
    this.noticeUnlinkButton = noticeUnlinkButton;
    this.partnerPairingTextView = partnerPairingTextView;
    this.premiumPlanText = premiumPlanText;
    this.separatorTextView = separatorTextView;
    this.subscriptionStandardFreeTrialText = subscriptionStandardFreeTrialText;
    this.userLayout = userLayout;
  }

  /**
   * Returns the view bind received, which is the inflated layout root when the instance was
   * created through inflate.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false. The inflated root is therefore left unattached, and its own layout
   * attributes are not resolved against any parent.
   */
  public static FragmentMyMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs with attachToRoot false, and the view is added to the parent separately.
   * That way inflate keeps returning the layout root, not the parent that LayoutInflater returns
   * when it attaches. With attachToParent true and a null parent, parent.addView throws a
   * NullPointerException.
   */
  public static FragmentMyMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it even though attachment is
    // handled separately below.
    View root = inflater.inflate(R.layout.fragment_my_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView by
   * ID. The cast of rootView to ScrollView happens only after all lookups succeed, so a root of
   * another class is reported as a ClassCastException, not as a missing ID.
   */
  public static FragmentMyMenuBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // A break from inside this block skips the return and continues at the code after the block,
    // where the exception is built. If ad_layout_middle is absent, id stays R.id.ad_layout_middle
    // and none of the later lookups run.
    missingId: {
      // Lookups run in this exact order, so when several IDs are absent only the earliest one in
      // the sequence is reported. For example, a layout missing both functions_blog and
      // user_layout reports functions_blog.
      id = R.id.ad_layout_header;
      // The result type is inferred from the declared local. A view of a different class under
      // this ID would fail with a ClassCastException at this assignment, not with the missing-ID
      // exception.
      LinearLayout adLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutHeader == null) {
        break missingId;
      }

      id = R.id.ad_layout_middle;
      LinearLayout adLayoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (adLayoutMiddle == null) {
        break missingId;
      }

      id = R.id.current_subscription_image_view;
      ImageView currentSubscriptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionImageView == null) {
        break missingId;
      }

      id = R.id.current_subscription_text_view;
      TextView currentSubscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionTextView == null) {
        break missingId;
      }

      id = R.id.edit_profile_image_view;
      ImageView editProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImageView == null) {
        break missingId;
      }

      // The nine functions_* containers are fetched consecutively. Adding a new one here also
      // needs a matching field, a constructor parameter and a constructor argument in the same
      // position.
      id = R.id.functions_blog;
      ConstraintLayout functionsBlog = ViewBindings.findChildViewById(rootView, id);
      if (functionsBlog == null) {
        break missingId;
      }

      id = R.id.functions_horoscope;
      ConstraintLayout functionsHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (functionsHoroscope == null) {
        break missingId;
      }

      id = R.id.functions_partner_pairing;
      ConstraintLayout functionsPartnerPairing = ViewBindings.findChildViewById(rootView, id);
      if (functionsPartnerPairing == null) {
        break missingId;
      }

      id = R.id.functions_pregnancy_textbook;
      ConstraintLayout functionsPregnancyTextbook = ViewBindings.findChildViewById(rootView, id);
      if (functionsPregnancyTextbook == null) {
        break missingId;
      }

      id = R.id.functions_rakuten;
      ConstraintLayout functionsRakuten = ViewBindings.findChildViewById(rootView, id);
      if (functionsRakuten == null) {
        break missingId;
      }

      id = R.id.functions_recipe;
      ConstraintLayout functionsRecipe = ViewBindings.findChildViewById(rootView, id);
      if (functionsRecipe == null) {
        break missingId;
      }

      id = R.id.functions_research;
      ConstraintLayout functionsResearch = ViewBindings.findChildViewById(rootView, id);
      if (functionsResearch == null) {
        break missingId;
      }

      id = R.id.functions_subscriptions;
      ConstraintLayout functionsSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (functionsSubscriptions == null) {
        break missingId;
      }

      id = R.id.functions_tsumura_kampo;
      ConstraintLayout functionsTsumuraKampo = ViewBindings.findChildViewById(rootView, id);
      if (functionsTsumuraKampo == null) {
        break missingId;
      }

      id = R.id.functions_tsumura_kampo_new;
      TextView functionsTsumuraKampoNew = ViewBindings.findChildViewById(rootView, id);
      if (functionsTsumuraKampoNew == null) {
        break missingId;
      }

      id = R.id.functions_tsumura_kampo_text_view;
      TextView functionsTsumuraKampoTextView = ViewBindings.findChildViewById(rootView, id);
      if (functionsTsumuraKampoTextView == null) {
        break missingId;
      }

      id = R.id.hope_flag_text_view;
      TextView hopeFlagTextView = ViewBindings.findChildViewById(rootView, id);
      if (hopeFlagTextView == null) {
        break missingId;
      }

      // The ic_*_image_view lookups follow the containers. Reordering them changes only which ID
      // is reported first when more than one is missing.
      id = R.id.ic_blog_image_view;
      ImageView icBlogImageView = ViewBindings.findChildViewById(rootView, id);
      if (icBlogImageView == null) {
        break missingId;
      }

      id = R.id.ic_horoscope_image_view;
      ImageView icHoroscopeImageView = ViewBindings.findChildViewById(rootView, id);
      if (icHoroscopeImageView == null) {
        break missingId;
      }

      id = R.id.ic_partner_pairing_image_view;
      ImageView icPartnerPairingImageView = ViewBindings.findChildViewById(rootView, id);
      if (icPartnerPairingImageView == null) {
        break missingId;
      }

      id = R.id.ic_pregnancy_textbook_image_view;
      ImageView icPregnancyTextbookImageView = ViewBindings.findChildViewById(rootView, id);
      if (icPregnancyTextbookImageView == null) {
        break missingId;
      }

      id = R.id.ic_rakuten_image_view;
      ImageView icRakutenImageView = ViewBindings.findChildViewById(rootView, id);
      if (icRakutenImageView == null) {
        break missingId;
      }

      id = R.id.ic_recipe_image_view;
      ImageView icRecipeImageView = ViewBindings.findChildViewById(rootView, id);
      if (icRecipeImageView == null) {
        break missingId;
      }

      id = R.id.ic_research_image_view;
      ImageView icResearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (icResearchImageView == null) {
        break missingId;
      }

      id = R.id.ic_subscriptions_image_view;
      ImageView icSubscriptionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (icSubscriptionsImageView == null) {
        break missingId;
      }

      id = R.id.ic_tsumura_kampo_image_view;
      ImageView icTsumuraKampoImageView = ViewBindings.findChildViewById(rootView, id);
      if (icTsumuraKampoImageView == null) {
        break missingId;
      }

      id = R.id.introduction_text_view;
      TextView introductionTextView = ViewBindings.findChildViewById(rootView, id);
      if (introductionTextView == null) {
        break missingId;
      }

      // The two link FrameLayouts are required like every other view. A layout variant without
      // either one fails at bind time.
      id = R.id.link_settings;
      FrameLayout linkSettings = ViewBindings.findChildViewById(rootView, id);
      if (linkSettings == null) {
        break missingId;
      }

      id = R.id.link_support;
      FrameLayout linkSupport = ViewBindings.findChildViewById(rootView, id);
      if (linkSupport == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.notice_unlink_button;
      LinearLayout noticeUnlinkButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeUnlinkButton == null) {
        break missingId;
      }

      id = R.id.partner_pairing_text_view;
      TextView partnerPairingTextView = ViewBindings.findChildViewById(rootView, id);
      if (partnerPairingTextView == null) {
        break missingId;
      }

      id = R.id.premium_plan_text;
      TextView premiumPlanText = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlanText == null) {
        break missingId;
      }

      id = R.id.separator_text_view;
      TextView separatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (separatorTextView == null) {
        break missingId;
      }

      id = R.id.subscription_standard_free_trial_text;
      TextView subscriptionStandardFreeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStandardFreeTrialText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all the required IDs were
      // found.
      id = R.id.user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list one for one. The cast assumes
      // the layout root is a ScrollView.
      return new FragmentMyMenuBinding((ScrollView) rootView, adLayoutHeader, adLayoutMiddle,
          currentSubscriptionImageView, currentSubscriptionTextView, editProfileImageView,
          functionsBlog, functionsHoroscope, functionsPartnerPairing, functionsPregnancyTextbook,
          functionsRakuten, functionsRecipe, functionsResearch, functionsSubscriptions,
          functionsTsumuraKampo, functionsTsumuraKampoNew, functionsTsumuraKampoTextView,
          hopeFlagTextView, icBlogImageView, icHoroscopeImageView, icPartnerPairingImageView,
          icPregnancyTextbookImageView, icRakutenImageView, icRecipeImageView, icResearchImageView,
          icSubscriptionsImageView, icTsumuraKampoImageView, introductionTextView, linkSettings,
          linkSupport, nameTextView, noticeUnlinkButton, partnerPairingTextView, premiumPlanText,
          separatorTextView, subscriptionStandardFreeTrialText, userLayout);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // "jp.daltarix.android:id/user_layout" when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also escapes through inflate. A layout missing any required ID therefore fails
    // when the binding is created, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
