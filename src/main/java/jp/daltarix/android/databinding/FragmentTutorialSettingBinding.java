/*
 * Binds the fragment_tutorial_setting layout, whose ConstraintLayout root holds eleven required
 * children: an EditText, two TextViews, a Button, four LinearLayouts and three RadioButtons.
 * Callers reach bind through either inflate overload or call it on an existing tree. bind looks up
 * the children one by one in a fixed order and stops with an exception at the first absent one. A
 * returned instance therefore has all eleven fields non-null, and because they are final they
 * point at the same views for the binding's whole life.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class FragmentTutorialSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final LinearLayout hopeContainer;

  @NonNull
  public final RadioButton hopeRadio;

  @NonNull
  public final LinearLayout maternityContainer;

  @NonNull
  public final RadioButton maternityRadio;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final LinearLayout noHopeContainer;

  @NonNull
  public final RadioButton noHopeRadio;

  @NonNull
  public final TextView ruleAndPrivacyPolicy;

  /**
   * Twelve parameters in field order, passed by position from bind; swapping two of the same type,
   * such as two RadioButtons or two LinearLayouts, would still compile but wire the wrong views.
   */
  private FragmentTutorialSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allLayout, @NonNull TextView birthday, @NonNull Button buttonSubmit,
      @NonNull LinearLayout hopeContainer, @NonNull RadioButton hopeRadio,
      @NonNull LinearLayout maternityContainer, @NonNull RadioButton maternityRadio,
      @NonNull EditText nickname, @NonNull LinearLayout noHopeContainer,
      @NonNull RadioButton noHopeRadio, @NonNull TextView ruleAndPrivacyPolicy) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.birthday = birthday;
    this.buttonSubmit = buttonSubmit;
    this.hopeContainer = hopeContainer;
    this.hopeRadio = hopeRadio;
    this.maternityContainer = maternityContainer;
    this.maternityRadio = maternityRadio;
    this.nickname = nickname;
    this.noHopeContainer = noHopeContainer;
    this.noHopeRadio = noHopeRadio;
    this.ruleAndPrivacyPolicy = ruleAndPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: nothing is attached and no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; the addView
    // below does the attaching, and with attachToParent true a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_tutorial_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in the order written, so a layout missing both hope_radio and nickname reports
    // hope_radio, which is checked fifth, while nickname is checked eighth and is never reached.
    missingId: {
      id = R.id.allLayout;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.hope_container;
      LinearLayout hopeContainer = ViewBindings.findChildViewById(rootView, id);
      if (hopeContainer == null) {
        break missingId;
      }

      id = R.id.hope_radio;
      RadioButton hopeRadio = ViewBindings.findChildViewById(rootView, id);
      if (hopeRadio == null) {
        break missingId;
      }

      id = R.id.maternity_container;
      LinearLayout maternityContainer = ViewBindings.findChildViewById(rootView, id);
      if (maternityContainer == null) {
        break missingId;
      }

      id = R.id.maternity_radio;
      RadioButton maternityRadio = ViewBindings.findChildViewById(rootView, id);
      if (maternityRadio == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.no_hope_container;
      LinearLayout noHopeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noHopeContainer == null) {
        break missingId;
      }

      id = R.id.no_hope_radio;
      RadioButton noHopeRadio = ViewBindings.findChildViewById(rootView, id);
      if (noHopeRadio == null) {
        break missingId;
      }

      id = R.id.ruleAndPrivacyPolicy;
      TextView ruleAndPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ruleAndPrivacyPolicy == null) {
        break missingId;
      }

      // ClassCastException here means the root was not a ConstraintLayout, even though all eleven
      // children were found.
      return new FragmentTutorialSettingBinding((ConstraintLayout) rootView, allLayout, birthday,
          buttonSubmit, hopeContainer, hopeRadio, maternityContainer, maternityRadio, nickname,
          noHopeContainer, noHopeRadio, ruleAndPrivacyPolicy);
    }
    // Only reached by a break; the numeric id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
