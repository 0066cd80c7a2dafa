/*
 * Fills ListAdgenerationCellBinding from the adgeneration cell layout and binds no data. Six ids
 * map to slots 1 to 6, mapBindings fills a 7-slot array, and the private constructor casts each
 * slot into a superclass field in constructor order. The dirty flag is -1 at creation, 1 after
 * invalidateAll, and 0 after executeBindings.
 */
package jp.daltarix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

public class ListAdgenerationCellBindingImpl extends ListAdgenerationCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The slot numbers decide the casts below. info_icon 5 becomes infoIcon, category 6 stays
        // category and sponsored 4 stays sponsored. Slot 0 has no id and becomes adFrame.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.icon_view, 2);
        sViewsWithIds.put(R.id.ad_title, 3);
        sViewsWithIds.put(R.id.sponsored, 4);
        sViewsWithIds.put(R.id.info_icon, 5);
        sViewsWithIds.put(R.id.category, 6);
    }

    private long mDirtyFlags = -1L;

    public ListAdgenerationCellBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull final View root
    ) {
        // Size 7 is one above the highest slot, 6; adding an id means raising both.
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        7,
                        sIncludes,
                        sViewsWithIds)
        );
    }

    /**
     * There is nothing to write to the views, so the pass only clears the flag under the lock.
     */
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
     * The flag is set under the lock, and requestRebind is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final java.lang.Object object, final int fieldId) {
        boolean variableSet = true;
        switch (localFieldId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }


    /**
     * Returns true for every id without storing anything.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final java.lang.Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    private ListAdgenerationCellBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull final View root,
            @Nullable final Object[] bindings
    ) {
        // The cast order must match the superclass parameter order; a mismatched widget type
        // throws ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (android.widget.LinearLayout) bindings[1],
                (android.widget.FrameLayout) bindings[0],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[6],
                (android.widget.ImageView) bindings[2],
                (android.widget.ImageView) bindings[5],
                (android.widget.TextView) bindings[4]);

        // components
        this.adFrame.setTag(null);

        // root
        setRootTag(root);
        // rebind
        invalidateAll();
    }

}
