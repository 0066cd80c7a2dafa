/*
 * Gives typed access to the keyboard_fatpercent layout: a LinearLayout root holding a LinearLayout
 * container and two EditTexts. inflate creates the views and hands the root to bind. bind checks
 * the three ids in turn and builds the binding only when all are present; otherwise it throws a
 * NullPointerException carrying the resource name of the missing id.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class KeyboardFatpercentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputKBFatPercent;

  @NonNull
  public final EditText inputKBFatPercentAll;

  @NonNull
  public final EditText inputKBFatPercentFlag;

  private KeyboardFatpercentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputKBFatPercent, @NonNull EditText inputKBFatPercentAll,
      @NonNull EditText inputKBFatPercentFlag) {
    this.rootView = rootView;
    this.inputKBFatPercent = inputKBFatPercent;
    this.inputKBFatPercentAll = inputKBFatPercentAll;
    this.inputKBFatPercentFlag = inputKBFatPercentFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardFatpercentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build layout params from, so
    // its sizing falls to whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardFatpercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_fatpercent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardFatpercentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if inputKBFatPercent is found but inputKBFatPercentAll is not, the message names
    // inputKBFatPercentAll and inputKBFatPercentFlag is never searched.
    missingId: {
      id = R.id.inputKBFatPercent;
      LinearLayout inputKBFatPercent = ViewBindings.findChildViewById(rootView, id);
      if (inputKBFatPercent == null) {
        break missingId;
      }

      id = R.id.inputKBFatPercentAll;
      EditText inputKBFatPercentAll = ViewBindings.findChildViewById(rootView, id);
      if (inputKBFatPercentAll == null) {
        break missingId;
      }

      id = R.id.inputKBFatPercentFlag;
      EditText inputKBFatPercentFlag = ViewBindings.findChildViewById(rootView, id);
      if (inputKBFatPercentFlag == null) {
        break missingId;
      }

      return new KeyboardFatpercentBinding((LinearLayout) rootView, inputKBFatPercent,
          inputKBFatPercentAll, inputKBFatPercentFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
