/*
 * Binds the widget_home_todays_body_item_view layout, whose views are inflated directly into a
 * given parent that then serves as the root. bind requires three descendants, body, desc and
 * title, and stores them in final fields. If one is missing, bind throws a NullPointerException
 * that names it.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.RobotoRegularTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetHomeTodaysBodyItemViewBinding implements ViewBinding {
  private final View rootView;

  public final RobotoRegularTextView body;

  public final RobotoRegularTextView desc;

  public final TextView title;

  private WidgetHomeTodaysBodyItemViewBinding(View rootView,
      RobotoRegularTextView body, RobotoRegularTextView desc,
      TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.desc = desc;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null because the layout's views are added into it and bind then searches
   * it. getRoot() afterwards returns parent, not a separate layout root.
   */
  public static WidgetHomeTodaysBodyItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_home_todays_body_item_view, parent);
    return bind(parent);
  }

  /**
   * Checks body, desc and title in that order; with desc and title both missing the message names
   * desc only.
   */
  public static WidgetHomeTodaysBodyItemViewBinding bind(View rootView) {
    // id holds the view id looked up last, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.body;
      RobotoRegularTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.desc;
      RobotoRegularTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WidgetHomeTodaysBodyItemViewBinding((View) rootView, body, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
