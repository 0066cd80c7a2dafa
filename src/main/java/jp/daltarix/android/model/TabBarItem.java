/*
 * Tab bar entry that holds a list of sub-items instead of a target URL, which it passes to
 * NavigationItem as null; it is always addable.
 */
package jp.daltarix.android.model;

import java.util.List;

import jp.daltarix.android.activity.MainActivity;

public class TabBarItem extends NavigationItem {

  private final List<TabBarSubItem> items;

  public TabBarItem(String label, String iconPath, TabBarDrawables drawables, List<TabBarSubItem> items) {
    super(label, iconPath, null, drawables);
    this.items = items;
  }

  public List<TabBarSubItem> getItems() {
    return items;
  }

  /**
   * True for any non-null list, even an empty one.
   */
  public boolean hasChild() {
    return null != items;
  }

  @Override
  public boolean addable(MainActivity activity) {
    // TabBarのアイテムは常に追加可能
    return true;
  }
}
