/*
 * Binds the view_offline_container layout, whose ScrollView root holds two TableRows, four
 * ImageButtons and a retry Button. bind searches below the root for seven ids and takes the
 * container from the root itself, then keeps all of them in final fields. The inflate overloads
 * create the layout and route its root through bind, so a layout lacking any required id fails at
 * creation with a NullPointerException naming it.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableRow;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewOfflineContainerBinding implements ViewBinding {
  private final ScrollView rootView;

  public final ImageButton calendar;

  public final TableRow firstRow;

  public final ImageButton menstruation;

  public final ScrollView offlineContainer;

  public final Button retry;

  public final TableRow secondRow;

  public final ImageButton temperature;

  public final ImageButton weight;

  private ViewOfflineContainerBinding(ScrollView rootView, ImageButton calendar,
      TableRow firstRow, ImageButton menstruation, ScrollView offlineContainer, Button retry,
      TableRow secondRow, ImageButton temperature, ImageButton weight) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.firstRow = firstRow;
    this.menstruation = menstruation;
    this.offlineContainer = offlineContainer;
    this.retry = retry;
    this.secondRow = secondRow;
    this.temperature = temperature;
    this.weight = weight;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups follow the alphabetical order of the field names, so when several ids are missing the
   * message names the one that comes first in that order, for example calendar ahead of weight.
   */
  public static ViewOfflineContainerBinding bind(View rootView) {
    // id holds the view id looked up last, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.calendar;
      ImageButton calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.first_row;
      TableRow firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.menstruation;
      ImageButton menstruation = ViewBindings.findChildViewById(rootView, id);
      if (menstruation == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, never the root itself, so the
      // container is the root. offlineContainer and getRoot() are therefore the same ScrollView,
      // and any other root type throws ClassCastException here.
      ScrollView offlineContainer = (ScrollView) rootView;

      id = R.id.retry;
      Button retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.second_row;
      TableRow secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.temperature;
      ImageButton temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weight;
      ImageButton weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      return new ViewOfflineContainerBinding((ScrollView) rootView, calendar, firstRow, menstruation,
          offlineContainer, retry, secondRow, temperature, weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent the inflated root gets no LayoutParams from a parent and is left unattached
   * until the caller adds it.
   */
  public static ViewOfflineContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewOfflineContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the ScrollView itself for bind; parent only supplies
    // LayoutParams, and attaching is done below when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_offline_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
