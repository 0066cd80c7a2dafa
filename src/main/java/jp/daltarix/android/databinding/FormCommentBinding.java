/*
 * Binds the comment form layout: a LinearLayout root, a TextView with ID inputComment and a
 * LinearLayout with ID inputCommentTextLine. Either inflate overload ends in bind. bind looks up
 * both children and constructs the binding only when both are present; otherwise it throws with
 * the missing ID.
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

public final class FormCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null on a binding, like the other public field here, because only bind constructs one,
   * and only after its null checks.
   */
  @NonNull
  public final TextView inputComment;

  @NonNull
  public final LinearLayout inputCommentTextLine;

  private FormCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView inputComment,
      @NonNull LinearLayout inputCommentTextLine) {
    this.rootView = rootView;
    this.inputComment = inputComment;
    this.inputCommentTextLine = inputCommentTextLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCommentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // inputComment is checked first, so it is the ID reported when both children are missing.
      id = R.id.inputComment;
      TextView inputComment = ViewBindings.findChildViewById(rootView, id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.inputCommentTextLine;
      LinearLayout inputCommentTextLine = ViewBindings.findChildViewById(rootView, id);
      if (inputCommentTextLine == null) {
        break missingId;
      }

      return new FormCommentBinding((LinearLayout) rootView, inputComment, inputCommentTextLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
