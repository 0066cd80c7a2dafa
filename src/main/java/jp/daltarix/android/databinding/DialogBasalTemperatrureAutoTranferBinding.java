/*
 * Holds typed references to the views of the dialog_basal_temperatrure_auto_tranfer layout, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up ten child views by ID and throws a NullPointerException
 * naming the first ID it cannot find. A successful bind passes the root and every found view to
 * the private constructor, so each public field is non-null once an instance exists, and getRoot
 * returns the LinearLayout root.
 */
package jp.daltarix.android.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import jp.daltarix.android.R;

public final class DialogBasalTemperatrureAutoTranferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView completedAnimationView;

  @NonNull
  public final LinearLayout errorContentsLayout;

  @NonNull
  public final ImageView failedIconView;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final View marginBottomView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final CheckBox notShowDuringTodayCheckbox;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private DialogBasalTemperatrureAutoTranferBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView completedAnimationView,
      @NonNull LinearLayout errorContentsLayout, @NonNull ImageView failedIconView,
      @NonNull LottieAnimationView loadingAnimationView, @NonNull View marginBottomView,
      @NonNull TextView messageTextView, @NonNull Button negativeButton,
      @NonNull CheckBox notShowDuringTodayCheckbox, @NonNull Button positiveButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.completedAnimationView = completedAnimationView;
    this.errorContentsLayout = errorContentsLayout;
    this.failedIconView = failedIconView;
    this.loadingAnimationView = loadingAnimationView;
    this.marginBottomView = marginBottomView;
    this.messageTextView = messageTextView;
    this.negativeButton = negativeButton;
    this.notShowDuringTodayCheckbox = notShowDuringTodayCheckbox;
    this.positiveButton = positiveButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasalTemperatrureAutoTranferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: LayoutInflater generates no layout params for the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasalTemperatrureAutoTranferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because LayoutInflater
    // returns the parent rather than the inflated root when it attaches. parent is still passed so
    // the root gets layout params generated by it.
    View root = inflater.inflate(R.layout.dialog_basal_temperatrure_auto_tranfer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasalTemperatrureAutoTranferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching. A break therefore leaves id holding the ID that was
    // not found, and control skips the return to reach the throw below. Lookups run in this order,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.completed_animation_view;
      LottieAnimationView completedAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (completedAnimationView == null) {
        break missingId;
      }

      id = R.id.error_contents_layout;
      LinearLayout errorContentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorContentsLayout == null) {
        break missingId;
      }

      id = R.id.failed_icon_view;
      ImageView failedIconView = ViewBindings.findChildViewById(rootView, id);
      if (failedIconView == null) {
        break missingId;
      }

      id = R.id.loading_animation_view;
      LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationView == null) {
        break missingId;
      }

      id = R.id.margin_bottom_view;
      View marginBottomView = ViewBindings.findChildViewById(rootView, id);
      if (marginBottomView == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // Example: if every view up to message_text_view is present but negative_button is not, id
      // is R.id.negative_button here and the break fires. The exception then names
      // negative_button, and the later IDs are never checked.
      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.not_show_during_today_checkbox;
      CheckBox notShowDuringTodayCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (notShowDuringTodayCheckbox == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all ten
      // children were found.
      return new DialogBasalTemperatrureAutoTranferBinding((LinearLayout) rootView,
          completedAnimationView, errorContentsLayout, failedIconView, loadingAnimationView,
          marginBottomView, messageTextView, negativeButton, notShowDuringTodayCheckbox,
          positiveButton, titleTextView);
    }
    // Converts the numeric ID into its package:type/entry name, such as
    // jp.daltarix.android:id/title_text_view, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding; no partly filled instance is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
