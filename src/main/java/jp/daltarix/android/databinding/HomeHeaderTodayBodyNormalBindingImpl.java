/*
 * Binds one TodayBodyNormal model onto a header panel. Five of its string getters fill five text
 * views, and five of its Boolean getters decide which views are VISIBLE or GONE. The constructor
 * maps the layout's views into slots and marks everything dirty. setTodayBody, or setVariable with
 * id 5, stores the model, sets a dirty bit and requests a rebind. executeBindings then takes a
 * snapshot of mDirtyFlags, reads each getter once and pushes the results into the views.
 * mDirtyFlags is the state shared between the setters and that pass, and each method here touches
 * it only inside synchronized(this).
 */
package jp.daltarix.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.daltarix.android.R;
import jp.daltarix.android.model.TodayBodyNormal;

public class HomeHeaderTodayBodyNormalBindingImpl extends HomeHeaderTodayBodyNormalBinding  {

    /**
     * Null because no included layouts have bindings to set up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots, 14 to 22, in the bindings array; these views get no
        // expressions and reach the base class only as references.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_moon, 14);
        sViewsWithIds.put(R.id.feeling, 15);
        sViewsWithIds.put(R.id.diet, 16);
        sViewsWithIds.put(R.id.skin, 17);
        sViewsWithIds.put(R.id.cycle_container, 18);
        sViewsWithIds.put(R.id.cycle_text, 19);
        sViewsWithIds.put(R.id.cycle_input, 20);
        sViewsWithIds.put(R.id.noDataTitle, 21);
        sViewsWithIds.put(R.id.nodataArrow, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slots 0, 2, 5 and 12 are not passed to the base constructor, so the views in those slots are
     * kept in these private fields for executeBindings to update.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;

    public HomeHeaderTodayBodyNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 23-entry array, indices 0 to 22, from the view tree under root; the
        // casts in the next constructor rely on each slot holding the type named at its index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private HomeHeaderTodayBodyNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields tracked, which is why onFieldChange never has a
        // field to react to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (jp.daltarix.android.widget.HomeTodaysBodyItemView) bindings[16]
            , (jp.daltarix.android.widget.HomeTodaysBodyItemView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (jp.daltarix.android.widget.RobotoBoldTextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (jp.daltarix.android.widget.HomeTodaysBodyItemView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing each bound view's tag removes the marker used to find it during mapping.
        this.btnSelectPlan.setTag(null);
        this.cycleTextPregnancy.setTag(null);
        this.cycleTextPregnancy2.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.overlayMenstruationData.setTag(null);
        this.overlayValidCycle.setTag(null);
        this.ovulationExpectedDay.setTag(null);
        this.pregnancy.setTag(null);
        this.today.setTag(null);
        this.untilMenstrualExpectedDay.setTag(null);
        this.untilMenstrualExpectedDayLabel.setTag(null);
        // setRootTag stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first pass applies the null-model defaults even if
        // setTodayBody is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assigning it drops any other pending bits, which
                // does no harm because executeBindings only tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a new model or a full invalidation, means a pass has not
            // yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for todayBody; any other id returns false so callers know the
        // variable was not taken, and a non-null value of another type throws ClassCastException
        // at the cast.
        if (5 == variableId) {
            setTodayBody((TodayBodyNormal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTodayBody(@Nullable TodayBodyNormal TodayBody) {
        // Stores the model and requests a rebind on every call, even when the same object is
        // passed again.
        this.mTodayBody = TodayBody;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for variable id 5, the same id setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under one lock means a setTodayBody that runs during
            // this pass sets its bit again and causes a further pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TodayBodyNormal todayBody = mTodayBody;
        // todayBody.hasMenstruationData()
        java.lang.Boolean todayBodyHasMenstruationData = null;
        // todayBody.getNextMenstruationDate()
        java.lang.String todayBodyNextMenstruationDate = null;
        int cycleManagementVisibility = 0;
        java.lang.String todayBodyMenstrualTopDateTitle;
        java.lang.String todayBodyPossibility;
        java.lang.String todayBodyNextMenstruationDateDiff;
        java.lang.String todayBodyNextOvulationDate;
        int pregnancyVisibility;
        int notPregnancyVisibility;
        int notTodayVisibility;
        int menstruationOverlayVisibility;
        int validCycleOverlayVisibility;
        int todayVisibility;

        // Bit 0x1 comes from setTodayBody and 0x2 from invalidateAll; either one causes every
        // value to be recomputed, since this layout has only one variable.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.Boolean todayBodyCanShowDatediff;
            java.lang.Boolean todayBodyPregnancy;
            java.lang.Boolean todayBodyCycleManagement;
            java.lang.Boolean todayBodyIsToday;
                // Each getter is called once per pass; a null model leaves every value null.
                if (todayBody != null) {
                    todayBodyHasMenstruationData = todayBody.hasMenstruationData();
                    todayBodyCanShowDatediff = todayBody.canShowDatediff();
                    todayBodyMenstrualTopDateTitle = todayBody.getMenstrualTopDateTitle();
                    todayBodyPossibility = todayBody.getPossibility();
                    todayBodyPregnancy = todayBody.isPregnancy();
                    todayBodyNextMenstruationDateDiff = todayBody.getNextMenstruationDateDiff();
                    todayBodyNextMenstruationDate = todayBody.getNextMenstruationDate();
                    todayBodyCycleManagement = todayBody.isCycleManagement();
                    todayBodyIsToday = todayBody.isToday();
                    todayBodyNextOvulationDate = todayBody.getNextOvulationDate();
                }
                else {
                    todayBodyNextOvulationDate = null;
                    todayBodyCanShowDatediff = null;
                    todayBodyMenstrualTopDateTitle = null;
                    todayBodyPossibility = null;
                    todayBodyPregnancy = null;
                    todayBodyNextMenstruationDateDiff = null;
                    todayBodyNextMenstruationDate = null;
                    todayBodyCycleManagement = null;
                    todayBodyIsToday = null;
                }

                // safeUnbox turns a null Boolean into false, so a null model or a null getter
                // result counts as false.
                boolean hasMenstruationData = ViewDataBinding.safeUnbox(todayBodyHasMenstruationData);
                boolean canShowDatediff = ViewDataBinding.safeUnbox(todayBodyCanShowDatediff);
                boolean isPregnancy = ViewDataBinding.safeUnbox(todayBodyPregnancy);
                boolean isCycleManagement = ViewDataBinding.safeUnbox(todayBodyCycleManagement);
                boolean isToday = ViewDataBinding.safeUnbox(todayBodyIsToday);
            // record which branch of each condition was taken
            if((dirtyFlags & 0x3L) != 0) {
                if(hasMenstruationData) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(canShowDatediff) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isPregnancy) {
                        dirtyFlags |= 0x8008L;
                }
                else {
                        dirtyFlags |= 0x4004L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isCycleManagement) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isToday) {
                        dirtyFlags |= 0xA00L;
                }
                else {
                        dirtyFlags |= 0x500L;
                }
            }
                // Worked case: with a null model all five flags are false, so both overlays,
                // mboundView12, untilMenstrualExpectedDay and its label are VISIBLE, while
                // btnSelectPlan, both pregnancy cycle texts and mboundView5 are GONE.
                menstruationOverlayVisibility = ((hasMenstruationData) ? (View.GONE) : (View.VISIBLE));
                validCycleOverlayVisibility = ((canShowDatediff) ? (View.GONE) : (View.VISIBLE));
                notPregnancyVisibility = ((isPregnancy) ? (View.GONE) : (View.VISIBLE));
                pregnancyVisibility = ((isPregnancy) ? (View.VISIBLE) : (View.GONE));
                cycleManagementVisibility = ((isCycleManagement) ? (View.VISIBLE) : (View.GONE));
                notTodayVisibility = ((isToday) ? (View.GONE) : (View.VISIBLE));
                todayVisibility = ((isToday) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            // These zero and null values are never applied, because the block that writes to views
            // checks the same 0x3 mask.
            todayBodyNextOvulationDate = null;
            todayBodyMenstrualTopDateTitle = null;
            todayBodyPossibility = null;
            todayBodyNextMenstruationDateDiff = null;
            menstruationOverlayVisibility = 0;
            validCycleOverlayVisibility = 0;
            notTodayVisibility = 0;
            notPregnancyVisibility = 0;
            todayVisibility = 0;
            pregnancyVisibility = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Every view is written on each pass that has bit 0x1 or 0x2 set; no check is made for
            // whether an individual value changed.
            this.btnSelectPlan.setVisibility(cycleManagementVisibility);
            this.cycleTextPregnancy.setVisibility(pregnancyVisibility);
            this.cycleTextPregnancy2.setVisibility(pregnancyVisibility);
            this.mboundView12.setVisibility(notPregnancyVisibility);
            // A null date leaves this view empty.
            TextViewBindingAdapter.setText(this.mboundView2, todayBodyNextMenstruationDate);
            this.mboundView5.setVisibility(todayVisibility);
            this.overlayMenstruationData.setVisibility(menstruationOverlayVisibility);
            this.overlayValidCycle.setVisibility(validCycleOverlayVisibility);
            TextViewBindingAdapter.setText(this.ovulationExpectedDay, todayBodyNextOvulationDate);
            TextViewBindingAdapter.setText(this.pregnancy, todayBodyPossibility);
            TextViewBindingAdapter.setText(this.today, todayBodyMenstrualTopDateTitle);
            TextViewBindingAdapter.setText(this.untilMenstrualExpectedDay, todayBodyNextMenstruationDateDiff);
            // Both are hidden when isToday is true, which is the case where mboundView5 is shown
            // instead.
            this.untilMenstrualExpectedDay.setVisibility(notTodayVisibility);
            this.untilMenstrualExpectedDayLabel.setVisibility(notTodayVisibility);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
