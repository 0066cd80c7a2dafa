/*
 * Collects the mail setting layout's controls into one object: four ToggleButtons, two TextViews,
 * three LinearLayouts and a FrameLayout, beside the root LinearLayout. inflate expands
 * fragment_mail_setting without attaching it, adds it to a parent if asked, and passes the root to
 * bind. bind checks all ten children in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so a binding it returns has every field set.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMailSettingBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, whose return type is narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentEverydayBodyTime;

  @NonNull
  public final TextView currentNewMessageTime;

  @NonNull
  public final ToggleButton everydayBody;

  @NonNull
  public final LinearLayout everydayBodyContainer;

  @NonNull
  public final LinearLayout everydayBodyTimeContainer;

  @NonNull
  public final FrameLayout guardContainer;

  @NonNull
  public final ToggleButton importantDay;

  @NonNull
  public final ToggleButton mailMagazine;

  @NonNull
  public final ToggleButton newMessage;

  @NonNull
  public final LinearLayout newMessageTimeContainer;

  /**
   * Four ToggleButton and three LinearLayout parameters sit side by side, so a reordered argument
   * in bind's call would compile and silently swap fields. The parameter order and that call must
   * change together.
   */
  private FragmentMailSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentEverydayBodyTime, @NonNull TextView currentNewMessageTime,
      @NonNull ToggleButton everydayBody, @NonNull LinearLayout everydayBodyContainer,
      @NonNull LinearLayout everydayBodyTimeContainer, @NonNull FrameLayout guardContainer,
      @NonNull ToggleButton importantDay, @NonNull ToggleButton mailMagazine,
      @NonNull ToggleButton newMessage, @NonNull LinearLayout newMessageTimeContainer) {
    this.rootView = rootView;
    this.currentEverydayBodyTime = currentEverydayBodyTime;
    this.currentNewMessageTime = currentNewMessageTime;
    this.everydayBody = everydayBody;
    this.everydayBodyContainer = everydayBodyContainer;
    this.everydayBodyTimeContainer = everydayBodyTimeContainer;
    this.guardContainer = guardContainer;
    this.importantDay = importantDay;
    this.mailMagazine = mailMagazine;
    this.newMessage = newMessage;
    this.newMessageTimeContainer = newMessageTimeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's own layout_ attributes are discarded during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because inflating with true would return the parent rather
    // than the layout root that bind must receive. The addView below covers attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mail_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, if guard_container is absent, the five earlier lookups succeed and the break fires
    // with id equal to R.id.guard_container. The exception message then ends with that id's
    // resource name.
    missingId: {
      id = R.id.current_everyday_body_time;
      TextView currentEverydayBodyTime = ViewBindings.findChildViewById(rootView, id);
      if (currentEverydayBodyTime == null) {
        break missingId;
      }

      id = R.id.current_new_message_time;
      TextView currentNewMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (currentNewMessageTime == null) {
        break missingId;
      }

      id = R.id.everyday_body;
      ToggleButton everydayBody = ViewBindings.findChildViewById(rootView, id);
      if (everydayBody == null) {
        break missingId;
      }

      id = R.id.everyday_body_container;
      LinearLayout everydayBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (everydayBodyContainer == null) {
        break missingId;
      }

      id = R.id.everyday_body_time_container;
      LinearLayout everydayBodyTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (everydayBodyTimeContainer == null) {
        break missingId;
      }

      id = R.id.guard_container;
      FrameLayout guardContainer = ViewBindings.findChildViewById(rootView, id);
      if (guardContainer == null) {
        break missingId;
      }

      id = R.id.important_day;
      ToggleButton importantDay = ViewBindings.findChildViewById(rootView, id);
      if (importantDay == null) {
        break missingId;
      }

      id = R.id.mail_magazine;
      ToggleButton mailMagazine = ViewBindings.findChildViewById(rootView, id);
      if (mailMagazine == null) {
        break missingId;
      }

      id = R.id.new_message;
      ToggleButton newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.new_message_time_container;
      LinearLayout newMessageTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTimeContainer == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root type fails here with a
      // ClassCastException, even when every child was found.
      return new FragmentMailSettingBinding((LinearLayout) rootView, currentEverydayBodyTime,
          currentNewMessageTime, everydayBody, everydayBodyContainer, everydayBodyTimeContainer,
          guardContainer, importantDay, mailMagazine, newMessage, newMessageTimeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
