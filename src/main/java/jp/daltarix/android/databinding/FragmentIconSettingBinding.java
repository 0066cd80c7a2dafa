/*
 * Holds the icon setting layout's nine child views (seven EditTexts, a register Button and a
 * content LinearLayout) alongside the root LinearLayout. inflate expands fragment_icon_setting,
 * optionally attaches it, and passes the root to bind. bind finds each child by id in a fixed
 * order and throws a NullPointerException naming the first missing id, so every field of a
 * returned binding is non-null.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentIconSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText beautySalon;

  @NonNull
  public final EditText contactLens;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final EditText date;

  @NonNull
  public final EditText eatOut;

  @NonNull
  public final EditText esthetic;

  @NonNull
  public final EditText openBowel;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final EditText yoga;

  /**
   * Seven of these parameters share the type EditText, so an argument swapped in the call from
   * bind would still compile and silently bind the wrong field. Keep this order and bind's call in
   * step.
   */
  private FragmentIconSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText beautySalon, @NonNull EditText contactLens,
      @NonNull LinearLayout contentContainer, @NonNull EditText date, @NonNull EditText eatOut,
      @NonNull EditText esthetic, @NonNull EditText openBowel, @NonNull Button registerButton,
      @NonNull EditText yoga) {
    this.rootView = rootView;
    this.beautySalon = beautySalon;
    this.contactLens = contactLens;
    this.contentContainer = contentContainer;
    this.date = date;
    this.eatOut = eatOut;
    this.esthetic = esthetic;
    this.openBowel = openBowel;
    this.registerButton = registerButton;
    this.yoga = yoga;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent makes the inflater drop the root element's layout_ attributes. Use the
    // three-argument form when the view is going into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the return value is the layout root that bind
    // needs. addView then attaches it, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_icon_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id on the view that failed. With date and
    // yoga both absent, only date is reported.
    missingId: {
      id = R.id.beauty_salon;
      EditText beautySalon = ViewBindings.findChildViewById(rootView, id);
      if (beautySalon == null) {
        break missingId;
      }

      id = R.id.contact_lens;
      EditText contactLens = ViewBindings.findChildViewById(rootView, id);
      if (contactLens == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.eat_out;
      EditText eatOut = ViewBindings.findChildViewById(rootView, id);
      if (eatOut == null) {
        break missingId;
      }

      id = R.id.esthetic;
      EditText esthetic = ViewBindings.findChildViewById(rootView, id);
      if (esthetic == null) {
        break missingId;
      }

      id = R.id.open_bowel;
      EditText openBowel = ViewBindings.findChildViewById(rootView, id);
      if (openBowel == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.yoga;
      EditText yoga = ViewBindings.findChildViewById(rootView, id);
      if (yoga == null) {
        break missingId;
      }

      return new FragmentIconSettingBinding((LinearLayout) rootView, beautySalon, contactLens,
          contentContainer, date, eatOut, esthetic, openBowel, registerButton, yoga);
    }
    // The resource name comes from the id left by the failed lookup, so the exception points at
    // one specific view in fragment_icon_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
