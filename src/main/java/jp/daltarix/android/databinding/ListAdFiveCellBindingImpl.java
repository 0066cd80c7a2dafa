/*
 * Fills ListAdFiveCellBinding from the five cell layout without binding data. With no id table,
 * mapBindings fills a one-slot array, and slot 0 becomes adContainerFive. The dirty flag is -1 at
 * creation, 1 after invalidateAll, and 0 once executeBindings has run.
 */
package jp.daltarix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListAdFiveCellBindingImpl extends ListAdFiveCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is located by id; only the slot-0 view is captured.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ListAdFiveCellBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull final View root
    ) {
        // The size 1 covers only slot 0; adding id-mapped views needs a larger array.
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        1,
                        sIncludes,
                        sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Sets the flag under the lock, and calls requestRebind after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No fields are observed, so every change returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final java.lang.Object object, final int fieldId) {
        boolean variableSet = true;
        switch (localFieldId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean setVariable(final int variableId, @Nullable final java.lang.Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    private ListAdFiveCellBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull final View root,
            @Nullable final Object[] bindings
    ) {
        // If the slot-0 view is not a LinearLayout, this cast throws ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (android.widget.LinearLayout) bindings[0]);

        // components
        this.adContainerFive.setTag(null);

        // root
        setRootTag(root);
        // rebind
        invalidateAll();
    }

}
