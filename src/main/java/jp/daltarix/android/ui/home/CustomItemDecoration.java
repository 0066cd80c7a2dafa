/*
 * Reserves space for dividers around RecyclerView rows and paints them there, choosing each
 * drawable from the row's adapter position and view type. getItemOffsets and onDraw use the same
 * two lookups, so the reserved gap and the painted drawable always match in height. The Builder
 * loads drawables from resource ids as soon as they are given. It also hands its divider array to
 * the decoration without copying it, so a later type call on the same builder still changes a
 * decoration that was already created.
 */
package jp.daltarix.android.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 行の種類（ビュータイプ = レイアウトID）ごとに区切り線の drawable を変える ItemDecoration
 * <p>区切り線は行の下に引く。最後の行の下は {@link Builder#last(int)} の、
 * 最初の行の上は {@link Builder#first(int)} の drawable を使う（Builder の指定で有効な場合）。
 * 区切り線の高さは drawable の intrinsic height。
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<Drawable> mDividers;
    private final Drawable mFirst;
    private final Drawable mLast;

    private CustomItemDecoration(Builder builder) {
        mDividers = builder.dividers;
        // The flags take priority over the drawables: a first or last drawable set without its
        // flag is dropped here, and a flag that is set with no drawable leaves null.
        mFirst = builder.drawFirst ? builder.first : null;
        mLast = builder.drawLast ? builder.last : null;
    }

    private Drawable getTopDivider(int position) {
        return position == 0 ? mFirst : null;
    }

    private Drawable getBottomDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // NO_POSITION comes back for views whose adapter position is unknown, such as views being
        // removed; these get no divider and no offset.
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return null;
        }
        // The last row's own drawable replaces its type divider; with no last drawable, the last
        // row falls back to its type divider, and a view type that was never registered gives
        // null.
        if (position == adapter.getItemCount() - 1 && mLast != null) {
            return mLast;
        }
        return mDividers.get(adapter.getItemViewType(position));
    }

    private static int heightOf(Drawable drawable) {
        // Drawables without an intrinsic size report -1, so the value is clamped to 0 and never
        // shrinks a row's offsets.
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // For example, the first row of a type with a 2px divider gets 1px above from a 1px first
        // drawable and 2px below; a single row that is also the last row uses the last drawable
        // below instead.
        outRect.set(0, heightOf(getTopDivider(position)), 0, heightOf(getBottomDivider(parent, position)));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Dividers span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Adding translationY keeps each divider attached to its row while item animations
            // move the row.
            int top = child.getTop() + Math.round(child.getTranslationY());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());

            Drawable topDivider = getTopDivider(position);
            if (topDivider != null) {
                // Drawn into the gap that getItemOffsets reserved above the first row, ending at
                // the row's top edge.
                topDivider.setBounds(left, top - heightOf(topDivider), right, top);
                topDivider.draw(c);
            }
            Drawable bottomDivider = getBottomDivider(parent, position);
            if (bottomDivider != null) {
                // Starts at the row's bottom edge and fills the gap reserved below it.
                bottomDivider.setBounds(left, bottom, right, bottom + heightOf(bottomDivider));
                bottomDivider.draw(c);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final boolean drawFirst;
        private final boolean drawLast;
        private final SparseArray<Drawable> dividers = new SparseArray<>();
        private Drawable first;
        private Drawable last;

        /**
         * @param context   コンテキスト
         * @param drawFirst 最初の行の上に区切り線を引くか
         * @param drawLast  最後の行の下に専用の区切り線を引くか
         */
        public Builder(Context context, boolean drawFirst, boolean drawLast) {
            this.context = context;
            this.drawFirst = drawFirst;
            this.drawLast = drawLast;
        }

        /**
         * @param layoutId   行のレイアウトID（ビュータイプ）
         * @param drawableId その行の下の区切り線
         */
        public Builder type(int layoutId, int drawableId) {
            // The drawable is loaded right away; a second call with the same layoutId replaces the
            // first one.
            dividers.put(layoutId, ContextCompat.getDrawable(context, drawableId));
            return this;
        }

        public Builder first(int drawableId) {
            first = ContextCompat.getDrawable(context, drawableId);
            return this;
        }

        public Builder last(int drawableId) {
            last = ContextCompat.getDrawable(context, drawableId);
            return this;
        }

        public CustomItemDecoration create() {
            return new CustomItemDecoration(this);
        }
    }
}
