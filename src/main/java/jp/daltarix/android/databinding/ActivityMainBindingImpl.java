/*
 * Concrete binding for activity_main. The static tables map each view id in the layout to a slot
 * in an array that mapBindings fills from the inflated tree. The constructor then hands those
 * slots to the fields of ActivityMainBinding. No binding variables or observed fields exist here,
 * so the dirty-flag bookkeeping only records whether the first pending bind has run.
 */
package jp.daltarix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.daltarix.android.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers index the bindings array. Slot 0 is taken by the root FrameLayout, so these ids
    // start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.system_bar_frame, 1);
    sViewsWithIds.put(R.id.content_root, 2);
    sViewsWithIds.put(R.id.banner_container, 3);
    sViewsWithIds.put(R.id.content_container, 4);
    sViewsWithIds.put(R.id.content_view, 5);
    sViewsWithIds.put(R.id.header, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.header_logo, 8);
    sViewsWithIds.put(R.id.header_title, 9);
    sViewsWithIds.put(R.id.bottom_navigation, 10);
    sViewsWithIds.put(R.id.sub_tab_root, 11);
    sViewsWithIds.put(R.id.analytics_view, 12);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the slot count: the root plus the twelve ids entered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot given to that view in sViewsWithIds; for example, analytics_view
    // was given 12, so bindings[12] becomes analyticsView. The argument order must follow the
    // superclass constructor, not the slot numbers.
    super(bindingComponent, root, 0



, (WebView) bindings[12], (FrameLayout) bindings[3], (BottomNavigationView) bindings[10], (FrameLayout) bindings[4], (RelativeLayout) bindings[2], (FrameLayout) bindings[5], (LinearLayout) bindings[6], (ImageView) bindings[8], (TextView) bindings[9], (FrameLayout) bindings[11], (FrameLayout) bindings[1], (Toolbar) bindings[7]
      );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and asks for a rebind, so the new binding starts with a pending bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One dirty bit is enough, since nothing else is tracked. It makes hasPendingBindings
        // report true until executeBindings clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is written to the views. Clearing the flags only makes hasPendingBindings return
      // false afterwards.
      mDirtyFlags = 0;
    }
  }
}
