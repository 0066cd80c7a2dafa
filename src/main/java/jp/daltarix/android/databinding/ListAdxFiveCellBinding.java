/*
 * Provides view binding for the list_adx_five_cell layout: a NativeAdView root with a MediaView
 * and text fields. inflate creates the tree unattached, optionally adds it to the parent, and
 * hands it to bind. bind looks up the five required children by id and builds the binding, or
 * throws NullPointerException naming the first missing id.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind can construct it, so every instance holds all five views.
 */
public final class ListAdxFiveCellBinding implements ViewBinding {
    /**
     * Returned by getRoot and typed as NativeAdView.
     */
    @NonNull
    private final NativeAdView rootView;
    @NonNull
    public final MediaView adMedia;
    @NonNull
    public final TextView adxAdTitleUpperRow;
    @NonNull
    public final TextView adxAdvertiser;
    @NonNull
    public final TextView adxCategory;
    @NonNull
    public final LinearLayout adxLayout;

    private ListAdxFiveCellBinding(
            @NonNull final NativeAdView rootView,
            @NonNull final MediaView adMedia,
            @NonNull final TextView adxAdTitleUpperRow,
            @NonNull final TextView adxAdvertiser,
            @NonNull final TextView adxCategory,
            @NonNull final LinearLayout adxLayout
    ) {
        this.rootView = rootView;

        this.adMedia = adMedia;
        this.adxAdTitleUpperRow = adxAdTitleUpperRow;
        this.adxAdvertiser = adxAdvertiser;
        this.adxCategory = adxCategory;
        this.adxLayout = adxLayout;
    }

    @NonNull
    @Override
    public NativeAdView getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to a null parent with attachToParent false.
     */
    @NonNull
    public static ListAdxFiveCellBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches by hand, so bind always gets the inflated root
     * and never the parent. attachToParent true with a null parent throws NullPointerException at
     * addView.
     */
    @NonNull
    public static ListAdxFiveCellBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent ,
            final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.list_adx_five_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ListAdxFiveCellBinding.bind(root);
    }

    /**
     * Casting root to NativeAdView throws ClassCastException for any other root type. Lookups go
     * in field order, so if ad_media and adx_layout are both missing, the message names ad_media.
     */
    @NonNull
    public static ListAdxFiveCellBinding bind(@NonNull final View root) {
        // Looks up each required view; on the first one missing, breaks out with its id.
        int id;
        missingId: {
            id = R.id.ad_media;
            final MediaView adMedia = ViewBindings.findChildViewById(root, id);
            if (adMedia == null) {
                break missingId;
            }
            id = R.id.adx_ad_title_upper_row;
            final TextView adxAdTitleUpperRow = ViewBindings.findChildViewById(root, id);
            if (adxAdTitleUpperRow == null) {
                break missingId;
            }
            id = R.id.adx_advertiser;
            final TextView adxAdvertiser = ViewBindings.findChildViewById(root, id);
            if (adxAdvertiser == null) {
                break missingId;
            }
            id = R.id.adx_category;
            final TextView adxCategory = ViewBindings.findChildViewById(root, id);
            if (adxCategory == null) {
                break missingId;
            }
            id = R.id.adx_layout;
            final LinearLayout adxLayout = ViewBindings.findChildViewById(root, id);
            if (adxLayout == null) {
                break missingId;
            }

            return new ListAdxFiveCellBinding(
                    (NativeAdView) root,
                    adMedia,
                    adxAdTitleUpperRow,
                    adxAdvertiser,
                    adxCategory,
                    adxLayout
            );
        }
        // Reached only through a break, with id holding the view that was not found.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
