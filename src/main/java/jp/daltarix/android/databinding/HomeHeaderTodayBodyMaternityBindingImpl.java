/*
 * Concrete maternity header binding. The constructor maps the layout into a ten-slot view array,
 * passes the slots to the base fields and schedules a first bind. setTodayBody stores the
 * variable, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * flags under this object's lock. When bit 0x1 or 0x2 is set, it copies four strings from the
 * variable into text views and sets the visibility of one inner LinearLayout. Every access to
 * mDirtyFlags after construction goes through synchronized(this).
 */
package jp.daltarix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;
import jp.daltarix.android.model.TodayBodyMaternity;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class HomeHeaderTodayBodyMaternityBindingImpl extends HomeHeaderTodayBodyMaternityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views that have ids but are never written by executeBindings occupy slots 6 to 9. Slot 0 is
    // the root, and slots 1 to 5 are the views executeBindings updates, matching the casts in the
    // constructor.
    sViewsWithIds.put(R.id.menstrual_day_dates, 6);
    sViewsWithIds.put(R.id.until_menstrual_expected_day_title, 7);
    sViewsWithIds.put(R.id.until_menstrual_expected_day_label, 8);
    sViewsWithIds.put(R.id.passweek_title, 9);
  }

  // views
  private final FrameLayout mboundView0;

  private final LinearLayout mboundView5;

  public HomeHeaderTodayBodyMaternityBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private HomeHeaderTodayBodyMaternityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clearing these tags removes the markers the library used to locate the views while mapping
    // them, which leaves the tags free for other use.
    this.mboundView0.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.ovulationExpectedDay.setTag(null);
    this.passweek.setTag(null);
    this.today.setTag(null);
    this.untilMenstrualExpectedDay.setTag(null);
    setRootTag(root);
    // Sets flag 0x2 so the first executeBindings fills every view even if setTodayBody is never
    // called. With a null variable the four texts become null and the inner layout is shown.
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
    if (5 == variableId) {
      setTodayBody((TodayBodyMaternity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTodayBody(TodayBodyMaternity TodayBody) {
    this.mTodayBody = TodayBody;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property id 5 is the same id that setVariable accepts for this variable.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String todayBodyOvulationExpectedDate = null;
    java.lang.Boolean todayBodyHasLog = null;
    int todayBodyHasLogViewVISIBLEViewGONE = 0;
    java.lang.String todayBodyRestDays = null;
    java.lang.String todayBodyPassWeek = null;
    jp.daltarix.android.model.TodayBodyMaternity todayBody = mTodayBody;
    java.lang.String todayBodyTodayDate = null;

    // Mask 0x3 combines bit 0x1 from setTodayBody and bit 0x2 from invalidateAll. For example,
    // after only setTodayBody the flags are 0x1, and 0x1 & 0x3 = 1, so this branch runs.
    if ((dirtyFlags & 0x3L) != 0) {

        if (todayBody != null) {
          // The local that feeds the ovulationExpectedDay view is filled from getExpectBirth.
          todayBodyOvulationExpectedDate = todayBody.getExpectBirth();
          todayBodyHasLog = todayBody.getHasMaternityLogData();
          todayBodyRestDays = todayBody.getRestDays();
          todayBodyPassWeek = todayBody.getPassWeek();
          todayBodyTodayDate = todayBody.getMaternityTopDateTitle();
        }
      // A null getHasMaternityLogData unboxes to false, so a missing value leaves the inner layout
      // visible, exactly as false does.
      boolean todayBodyHasLogViewVISIBLEViewGONETodayBodyHasLogBoolean = ViewDataBinding.safeUnbox(todayBodyHasLog);
    if((dirtyFlags & 0x3L) != 0) {
      if(todayBodyHasLogViewVISIBLEViewGONETodayBodyHasLogBoolean) {
                dirtyFlags |= 0x8L;
      }
      else {
                dirtyFlags |= 0x4L;
      }
    }
        // hidden once maternity log data exists
        todayBodyHasLogViewVISIBLEViewGONE = ((todayBodyHasLogViewVISIBLEViewGONETodayBodyHasLogBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }
    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView5.setVisibility(todayBodyHasLogViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.ovulationExpectedDay, todayBodyOvulationExpectedDate);
      TextViewBindingAdapter.setText(this.passweek, todayBodyPassWeek);
      TextViewBindingAdapter.setText(this.today, todayBodyTodayDate);
      TextViewBindingAdapter.setText(this.untilMenstrualExpectedDay, todayBodyRestDays);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
