/*
 * Wraps a layout made of three parallel groups, each with an icon, a LinearLayout, and a title and
 * a message text view, named for no data, offline and server error. bind requires all twelve
 * children to be present: it searches for each in turn, builds the binding once the last one is
 * found, and otherwise throws naming the first missing ID. The text fields use the project's
 * LetterSpacingTextView class rather than TextView, so a plain TextView under one of those IDs
 * fails at the assignment with a ClassCastException.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.LetterSpacingTextView;

/**
 * A view binding class for the layout file '{@code form_my_rhythm_error_contents.xml}'.
 */
public final class FormMyRhythmErrorContentsBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field repeats the root in this binding.
   */
  private final LinearLayout rootView;

  /**
   * The view with the ID 'my_rhythm_no_data_icon'.
   */
  public final ImageView myRhythmNoDataIcon;

  /**
   * The view with the ID 'my_rhythm_no_data_layout'.
   */
  public final LinearLayout myRhythmNoDataLayout;

  /**
   * The view with the ID 'my_rhythm_offline_icon'.
   */
  public final ImageView myRhythmOfflineIcon;

  /**
   * The view with the ID 'my_rhythm_offline_layout'.
   */
  public final LinearLayout myRhythmOfflineLayout;

  /**
   * The view with the ID 'my_rhythm_server_error_icon'.
   */
  public final ImageView myRhythmServerErrorIcon;

  /**
   * The view with the ID 'my_rhythm_server_error_layout'.
   */
  public final LinearLayout myRhythmServerErrorLayout;

  /**
   * The view with the ID 'no_data_message_text_view'.
   */
  public final LetterSpacingTextView noDataMessageTextView;

  /**
   * The view with the ID 'no_data_title_text_view'.
   */
  public final LetterSpacingTextView noDataTitleTextView;

  /**
   * The view with the ID 'offline_message_text_view'.
   */
  public final LetterSpacingTextView offlineMessageTextView;

  /**
   * The view with the ID 'offline_title_text_view'.
   */
  public final LetterSpacingTextView offlineTitleTextView;

  /**
   * The view with the ID 'server_error_message_text_view'.
   */
  public final LetterSpacingTextView serverErrorMessageTextView;

  /**
   * The view with the ID 'server_error_title_text_view'.
   */
  public final LetterSpacingTextView serverErrorTitleTextView;

  /**
   * Called only by bind, with twelve non-null children in the same order as the lookups.
   */
  private FormMyRhythmErrorContentsBinding(LinearLayout rootView,
      ImageView myRhythmNoDataIcon, LinearLayout myRhythmNoDataLayout,
      ImageView myRhythmOfflineIcon, LinearLayout myRhythmOfflineLayout,
      ImageView myRhythmServerErrorIcon,
      LinearLayout myRhythmServerErrorLayout,
      LetterSpacingTextView noDataMessageTextView,
      LetterSpacingTextView noDataTitleTextView,
      LetterSpacingTextView offlineMessageTextView,
      LetterSpacingTextView offlineTitleTextView,
      LetterSpacingTextView serverErrorMessageTextView,
      LetterSpacingTextView serverErrorTitleTextView) {
    this.rootView = rootView;
    this.myRhythmNoDataIcon = myRhythmNoDataIcon;
    this.myRhythmNoDataLayout = myRhythmNoDataLayout;
    this.myRhythmOfflineIcon = myRhythmOfflineIcon;
    this.myRhythmOfflineLayout = myRhythmOfflineLayout;
    this.myRhythmServerErrorIcon = myRhythmServerErrorIcon;
    this.myRhythmServerErrorLayout = myRhythmServerErrorLayout;
    this.noDataMessageTextView = noDataMessageTextView;
    this.noDataTitleTextView = noDataTitleTextView;
    this.offlineMessageTextView = offlineMessageTextView;
    this.offlineTitleTextView = offlineTitleTextView;
    this.serverErrorMessageTextView = serverErrorMessageTextView;
    this.serverErrorTitleTextView = serverErrorTitleTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormMyRhythmErrorContentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but never attached by the inflater, so the returned root
   * is the layout's own view and bind can search it; attaching, when asked, is a separate addView.
   */
  public static FormMyRhythmErrorContentsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_my_rhythm_error_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run icon then layout for each group in the order no data, offline, server error,
   * followed by message then title text views in the same group order. If the offline icon and the
   * server error title are both missing, the exception names my_rhythm_offline_icon, the third
   * lookup, and the remaining lookups are skipped.
   */
  public static FormMyRhythmErrorContentsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.my_rhythm_no_data_icon;
      ImageView myRhythmNoDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmNoDataIcon == null) {
        break missingId;
      }

      id = R.id.my_rhythm_no_data_layout;
      LinearLayout myRhythmNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmNoDataLayout == null) {
        break missingId;
      }

      id = R.id.my_rhythm_offline_icon;
      ImageView myRhythmOfflineIcon = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmOfflineIcon == null) {
        break missingId;
      }

      id = R.id.my_rhythm_offline_layout;
      LinearLayout myRhythmOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmOfflineLayout == null) {
        break missingId;
      }

      id = R.id.my_rhythm_server_error_icon;
      ImageView myRhythmServerErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmServerErrorIcon == null) {
        break missingId;
      }

      id = R.id.my_rhythm_server_error_layout;
      LinearLayout myRhythmServerErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmServerErrorLayout == null) {
        break missingId;
      }

      // findChildViewById searches the subtree under each child of the root, so these text views
      // may be nested at any depth below the root's children, not only directly under it.
      id = R.id.no_data_message_text_view;
      LetterSpacingTextView noDataMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessageTextView == null) {
        break missingId;
      }

      id = R.id.no_data_title_text_view;
      LetterSpacingTextView noDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitleTextView == null) {
        break missingId;
      }

      id = R.id.offline_message_text_view;
      LetterSpacingTextView offlineMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineMessageTextView == null) {
        break missingId;
      }

      id = R.id.offline_title_text_view;
      LetterSpacingTextView offlineTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitleTextView == null) {
        break missingId;
      }

      id = R.id.server_error_message_text_view;
      LetterSpacingTextView serverErrorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverErrorMessageTextView == null) {
        break missingId;
      }

      id = R.id.server_error_title_text_view;
      LetterSpacingTextView serverErrorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverErrorTitleTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters exactly. Several parameters share a
      // type, so swapping two LinearLayouts or two LetterSpacingTextViews would compile and
      // silently bind the wrong view.
      return new FormMyRhythmErrorContentsBinding((LinearLayout) rootView, myRhythmNoDataIcon,
          myRhythmNoDataLayout, myRhythmOfflineIcon, myRhythmOfflineLayout,
          myRhythmServerErrorIcon, myRhythmServerErrorLayout, noDataMessageTextView,
          noDataTitleTextView, offlineMessageTextView, offlineTitleTextView,
          serverErrorMessageTextView, serverErrorTitleTextView);
    }
    // id still holds the value set just before the failing lookup, so the resource name points at
    // the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates through inflate unchanged, so callers of either inflate overload see the same
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
