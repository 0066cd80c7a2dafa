/*
 * Binds the my-rhythm layout, whose root is a LinearLayout, to typed fields, two of which are
 * nested bindings for sub-layouts rather than plain views. inflate inflates
 * R.layout.fragment_my_rhythm and passes the root to bind. bind finds each required ID in order,
 * wraps the two sub-layout views in their own bindings, and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMyRhythmBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView myRhythmDescriptionPatternsIcon;

  public final LinearLayout myRhythmDescriptionPatternsLayout;

  /**
   * Holds a nested binding built from the view under my_rhythm_error_contents, so that view's
   * children are reached through this object.
   */
  public final FormMyRhythmErrorContentsBinding myRhythmErrorContents;

  public final LinearLayout myRhythmReportContents;

  public final FormMyRhythmLoadingBinding myRhythmReportLoading;

  private FragmentMyRhythmBinding(LinearLayout rootView,
      ImageView myRhythmDescriptionPatternsIcon,
      LinearLayout myRhythmDescriptionPatternsLayout,
      FormMyRhythmErrorContentsBinding myRhythmErrorContents,
      LinearLayout myRhythmReportContents,
      FormMyRhythmLoadingBinding myRhythmReportLoading) {
    this.rootView = rootView;
    this.myRhythmDescriptionPatternsIcon = myRhythmDescriptionPatternsIcon;
    this.myRhythmDescriptionPatternsLayout = myRhythmDescriptionPatternsLayout;
    this.myRhythmErrorContents = myRhythmErrorContents;
    this.myRhythmReportContents = myRhythmReportContents;
    this.myRhythmReportLoading = myRhythmReportLoading;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMyRhythmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMyRhythmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately, as in the other inflate, so the returned binding's root is
    // always the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_my_rhythm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyRhythmBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.my_rhythm_description_patterns_icon;
      ImageView myRhythmDescriptionPatternsIcon = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmDescriptionPatternsIcon == null) {
        break missingId;
      }

      id = R.id.my_rhythm_description_patterns_layout;
      LinearLayout myRhythmDescriptionPatternsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmDescriptionPatternsLayout == null) {
        break missingId;
      }

      id = R.id.my_rhythm_error_contents;
      // Fetched as a plain View because the nested binding's own bind decides the root type and
      // finds the children.
      View myRhythmErrorContents = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmErrorContents == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates
      // directly, ahead of any failure for the IDs that follow.
      FormMyRhythmErrorContentsBinding binding_myRhythmErrorContents = FormMyRhythmErrorContentsBinding.bind(myRhythmErrorContents);

      id = R.id.my_rhythm_report_contents;
      LinearLayout myRhythmReportContents = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmReportContents == null) {
        break missingId;
      }

      id = R.id.my_rhythm_report_loading;
      View myRhythmReportLoading = ViewBindings.findChildViewById(rootView, id);
      if (myRhythmReportLoading == null) {
        break missingId;
      }
      // Built from the found view in the same way as the error-contents binding above.
      FormMyRhythmLoadingBinding binding_myRhythmReportLoading = FormMyRhythmLoadingBinding.bind(myRhythmReportLoading);

      // The cast assumes the layout root is a LinearLayout. It runs only after every lookup and
      // both nested binds have succeeded.
      return new FragmentMyRhythmBinding((LinearLayout) rootView, myRhythmDescriptionPatternsIcon,
          myRhythmDescriptionPatternsLayout, binding_myRhythmErrorContents, myRhythmReportContents,
          binding_myRhythmReportLoading);
    }
    // id still holds the first ID that was not found, e.g.
    // "jp.daltarix.android:id/my_rhythm_report_loading" when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
