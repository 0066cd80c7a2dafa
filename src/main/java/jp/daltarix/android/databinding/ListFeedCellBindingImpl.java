/*
 * Binds one Feed to a list cell, putting its thumbnail into an image view and its title and feed
 * name into two text views. The constructor takes the four views from the slots mapBindings fills,
 * clears their tags, stores the binding on the root and calls invalidateAll so that a first
 * binding pass is queued. setVariable and setFeed store the feed, set a dirty bit under the object
 * lock and request a rebind. executeBindings takes and clears those bits under the same lock,
 * reads the feed's three getters and writes the results to the views. The same lock guards
 * mDirtyFlags in every method that touches it.
 */
package jp.daltarix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.model.Feed;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ListFeedCellBindingImpl extends ListFeedCellBinding {

    /**
     * Both are null and are passed to mapBindings as they are, so no included layouts and no
     * ID-only view table take part in mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ListFeedCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 4 slots: indexes 0 to 2 fill the private views, and index 3 is the sponsored
        // TextView handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListFeedCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none are registered, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find each bound view, so the tag is free for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.sponsored.setTag(null);
        // Links this binding to the root view so it can later be recovered from that view.
        setRootTag(root);
        // Queues the first pass; with no feed set yet, that pass writes null values to all three
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with only the full-refresh bit. Because
                // executeBindings tests 0x3, this still refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the starting all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ID 1 is accepted, and it is cast to Feed, so a value of another type throws
     * ClassCastException. Any other ID returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setFeed((Feed) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFeed(@Nullable Feed Feed) {
        this.mFeed = Feed;
        synchronized(this) {
            // ORs in bit 0 rather than assigning, so a full-refresh bit that is already pending is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so new data arrives only through setFeed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setFeed that runs during the
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMFeedThumbnail = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMFeedFeedName = null;
        // Reads mFeed once, so all three values come from the same feed even if setFeed runs
        // meanwhile.
        jp.daltarix.android.model.Feed feed = mFeed;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMFeedTitle = null;

        // 0x3 covers both the feed bit and the full-refresh bit. After the constructor the flags
        // are 0x2, and 0x2 & 0x3 = 2, so the pass runs; after setFeed alone, 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feed all three strings stay null, and those nulls are still written
                // to the views below.
                if (feed != null) {
                    // read feed.thumbnail
                    androidxDatabindingViewDataBindingSafeUnboxMFeedThumbnail = feed.getThumbnail();
                    // read feed.feedName
                    androidxDatabindingViewDataBindingSafeUnboxMFeedFeedName = feed.getFeedName();
                    // read feed.title
                    androidxDatabindingViewDataBindingSafeUnboxMFeedTitle = feed.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            jp.daltarix.android.util.DataBindingAttributeUtil.setImageUrl(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxMFeedThumbnail);
            TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxMFeedTitle);
            TextViewBindingAdapter.setText(this.sponsored, androidxDatabindingViewDataBindingSafeUnboxMFeedFeedName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed
        flag 1 (0x2L): null
    flag mapping end*/
}
