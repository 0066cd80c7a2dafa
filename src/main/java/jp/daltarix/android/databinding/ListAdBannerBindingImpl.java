/*
 * Connects a banner-ad list row to its views without binding any data. A static table puts eleven
 * view ids in slots 1 to 11, mapBindings fills a 12-slot array from the root, and the private
 * constructor casts the slots and hands them to ListAdBannerBinding. The dirty flag starts at -1,
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it.
 */
package jp.daltarix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

public class ListAdBannerBindingImpl extends ListAdBannerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value is the view's index in the bindings array, so the size 12 passed to mapBindings
     * must stay one above the highest slot; slot 0 has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_container_five, 1);
        sViewsWithIds.put(R.id.ad_container_purchase, 2);
        sViewsWithIds.put(R.id.ic_star, 3);
        sViewsWithIds.put(R.id.ad_text, 4);
        sViewsWithIds.put(R.id.ad_container_premium, 5);
        sViewsWithIds.put(R.id.icon_view, 6);
        sViewsWithIds.put(R.id.ad_title, 7);
        sViewsWithIds.put(R.id.sponsored, 8);
        sViewsWithIds.put(R.id.category, 9);
        sViewsWithIds.put(R.id.ad_container_in_feed_over_banner, 10);
        sViewsWithIds.put(R.id.in_feed_over_banner_image_view, 11);
    }

    /**
     * Starts at -1 so hasPendingBindings is true until the first pass; only 0 means nothing is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ListAdBannerBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull final View root
    ) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        12,
                        sIncludes,
                        sViewsWithIds)
        );
    }

    /**
     * Nothing is written to the views, so a pass only clears the flag, under the same lock that
     * invalidateAll and hasPendingBindings use.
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
     * requestRebind runs after the lock is released, so it is never called while holding this
     * monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No local fields are registered (count 0), so every id reports false and triggers no rebind.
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

    private ListAdBannerBindingImpl(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull final View root,
            @Nullable final Object[] bindings
    ) {
        // Each cast must match the view's widget type and the superclass parameter order; a
        // retyped view throws ClassCastException here. The root is then tagged and invalidateAll
        // schedules the first pass.
        super(
                bindingComponent,
                root,
                0,
                (android.widget.LinearLayout) bindings[0],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.LinearLayout) bindings[10],
                (android.widget.LinearLayout) bindings[5],
                (android.widget.LinearLayout) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[9],
                (android.widget.ImageView) bindings[3],
                (android.widget.ImageView) bindings[6],
                (android.widget.ImageView) bindings[11],
                (android.widget.TextView) bindings[8]);

        // components
        this.adContainer.setTag(null);

        // root
        setRootTag(root);
        // rebind
        invalidateAll();
    }

}
