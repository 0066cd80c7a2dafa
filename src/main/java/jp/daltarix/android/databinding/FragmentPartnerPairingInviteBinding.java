/*
 * Gives typed access to the views of the partner pairing invite layout, whose root is a
 * FrameLayout. The inflate methods build the layout and hand its root to bind, which finds six
 * children by id in order and throws on the first one missing. The child under offline_view is
 * wrapped in its own ViewOfflineContainerBinding, so callers reach that part through a nested
 * binding rather than a raw view.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import jp.daltarix.android.R;

public final class FragmentPartnerPairingInviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding, not a view, built by that binding's own bind from the view found under
   * offline_view.
   */
  @NonNull
  public final ViewOfflineContainerBinding offlineView;

  @NonNull
  public final ConstraintLayout onlineView;

  @NonNull
  public final Button partnerInviteButton;

  @NonNull
  public final FrameLayout partnerInviteButtonContainer;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final WebView webView;

  private FragmentPartnerPairingInviteBinding(@NonNull FrameLayout rootView,
      @NonNull ViewOfflineContainerBinding offlineView, @NonNull ConstraintLayout onlineView,
      @NonNull Button partnerInviteButton, @NonNull FrameLayout partnerInviteButtonContainer,
      @NonNull LinearProgressIndicator progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.offlineView = offlineView;
    this.onlineView = onlineView;
    this.partnerInviteButton = partnerInviteButton;
    this.partnerInviteButtonContainer = partnerInviteButtonContainer;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerPairingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerPairingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's root rather than parent is returned and passed
    // to bind; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_partner_pairing_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerPairingInviteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.offline_view;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested bind that follows.
      View offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }
      // The nested bind runs right after this null check, before the remaining siblings are
      // searched.
      ViewOfflineContainerBinding binding_offlineView = ViewOfflineContainerBinding.bind(offlineView);

      id = R.id.online_view;
      ConstraintLayout onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.partner_invite_button;
      Button partnerInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (partnerInviteButton == null) {
        break missingId;
      }

      id = R.id.partner_invite_button_container;
      FrameLayout partnerInviteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (partnerInviteButtonContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The nested binding, not the raw offline view, goes to the constructor, and the root is
      // cast to FrameLayout only here.
      return new FragmentPartnerPairingInviteBinding((FrameLayout) rootView, binding_offlineView,
          onlineView, partnerInviteButton, partnerInviteButtonContainer, progressBar, webView);
    }
    // id still holds the failed lookup, for example R.id.web_view when only the web view is
    // absent, and its name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
