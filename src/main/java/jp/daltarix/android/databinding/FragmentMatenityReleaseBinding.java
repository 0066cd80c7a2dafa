/*
 * Exposes the three ImageButtons and the hopeFlagLabel TextView of the fragment_matenity_release
 * layout through one object rooted in a LinearLayout. inflate expands the layout, attaches it to a
 * parent only on request, and passes the root to bind. bind looks up the four children in turn and
 * throws a NullPointerException naming the first id it cannot find.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMatenityReleaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton hope;

  @NonNull
  public final TextView hopeFlagLabel;

  @NonNull
  public final ImageButton maternity;

  @NonNull
  public final ImageButton noHope;

  /**
   * Private so the only path to an instance is bind, which has already checked all four views.
   */
  private FragmentMatenityReleaseBinding(@NonNull LinearLayout rootView, @NonNull ImageButton hope,
      @NonNull TextView hopeFlagLabel, @NonNull ImageButton maternity,
      @NonNull ImageButton noHope) {
    this.rootView = rootView;
    this.hope = hope;
    this.hopeFlagLabel = hopeFlagLabel;
    this.maternity = maternity;
    this.noHope = noHope;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatenityReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatenityReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_matenity_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatenityReleaseBinding bind(@NonNull View rootView) {
    int id;
    // For example, with hopeFlagLabel missing, hope is found, id moves to R.id.hopeFlagLabel, and
    // the break fires. The message then names hopeFlagLabel's resource.
    missingId: {
      id = R.id.hope;
      ImageButton hope = ViewBindings.findChildViewById(rootView, id);
      if (hope == null) {
        break missingId;
      }

      id = R.id.hopeFlagLabel;
      TextView hopeFlagLabel = ViewBindings.findChildViewById(rootView, id);
      if (hopeFlagLabel == null) {
        break missingId;
      }

      id = R.id.maternity;
      ImageButton maternity = ViewBindings.findChildViewById(rootView, id);
      if (maternity == null) {
        break missingId;
      }

      id = R.id.noHope;
      ImageButton noHope = ViewBindings.findChildViewById(rootView, id);
      if (noHope == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so fragment_matenity_release must have a
      // LinearLayout at its top.
      return new FragmentMatenityReleaseBinding((LinearLayout) rootView, hope, hopeFlagLabel,
          maternity, noHope);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
