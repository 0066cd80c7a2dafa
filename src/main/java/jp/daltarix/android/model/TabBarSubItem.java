/*
 * Tab bar child entry that carries its own target URL and adds nothing to NavigationItem.
 */
package jp.daltarix.android.model;

public class TabBarSubItem extends NavigationItem {

  public TabBarSubItem(
      String label, String iconPath,
      String targetUrl, TabBarDrawables drawables) {
    super(label, iconPath, targetUrl, drawables);
  }
}
