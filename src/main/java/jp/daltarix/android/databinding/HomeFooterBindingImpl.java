/*
 * Concrete footer binding. It maps the layout's views into a two-slot array, with the root at slot
 * 0 and the ad at slot 1, and keeps a dirty-flag word guarded by this object's lock. No expression
 * updates any view, so executeBindings only clears the flags, and setHomeFooter only stores the
 * variable without requesting a rebind.
 */
package jp.daltarix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;
import jp.daltarix.android.model.HomeFooter;

public class HomeFooterBindingImpl extends HomeFooterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot index 1 must match the bindings[1] cast to AdManagerAdView in the constructor.
    sViewsWithIds.put(R.id.footer_ad, 1);
  }

  public HomeFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private HomeFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.gms.ads.admanager.AdManagerAdView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.homeFooter.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2 and schedules a rebind; once executeBindings
    // has run, hasPendingBindings reports false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted; any other id returns false, which tells the caller the value
    // was not set.
    if (2 == variableId) {
      setHomeFooter((HomeFooter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHomeFooter(HomeFooter HomeFooter) {
    this.mHomeFooter = HomeFooter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
