// Stand-in for MaterialShowcaseView (the coach-mark library is not served here), written from the
// app's calls: an overlay over the whole activity in the mask colour, with a hole (a circle, or a
// rectangle) around the target view widened by the shape padding, and the content text with the
// dismiss text beside the hole. The overlay takes every touch; a touch dismisses it when the
// builder says so, and so does a tap on the dismiss text. The listener hears when it is shown and
// when it is hidden.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, there is no title text and no single-use record, so every overlay that is
 * built and shown appears, each time.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final int DEFAULT_MASK_COLOUR = 0xDD000000;

    private final Activity activity;
    private final LinearLayout textBox;
    private final TextView contentView;
    private final TextView dismissView;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF hole = new RectF();
    private View target;
    private boolean rectangle;
    private int shapePadding;
    private boolean dismissOnTouch;
    private IShowcaseListener listener;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        maskPaint.setColor(DEFAULT_MASK_COLOUR);
        shapePadding = dp(10);

        textBox = new LinearLayout(activity);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(dp(24), dp(16), dp(24), dp(16));
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissView = new TextView(activity);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissView.setPadding(0, dp(12), 0, 0);
        dismissView.setVisibility(GONE);
        dismissView.setOnClickListener(v -> hide());
        textBox.addView(contentView);
        textBox.addView(dismissView);
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Takes the overlay off the activity and tells the listener; nothing happens if it is not shown. */
    public void hide() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        // The library fades the overlay out before removing it; here it is gone at once, before
        // the listener hears.
        if (listener != null) {
            listener.onShowcaseDismissed(this);
        }
    }

    private void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added at once with no delay or fade-in, both of which the library offers.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShowcaseDisplayed(this);
        }
    }

    /** Finds the hole: the target's bounds in this view, widened by the shape padding. */
    private boolean updateHole() {
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            return false;
        }
        int[] targetAt = new int[2];
        int[] selfAt = new int[2];
        target.getLocationInWindow(targetAt);
        getLocationInWindow(selfAt);
        float left = targetAt[0] - selfAt[0];
        float top = targetAt[1] - selfAt[1];
        hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        if (rectangle) {
            hole.inset(-shapePadding, -shapePadding);
        } else {
            float radius = Math.max(hole.width(), hole.height()) / 2 + shapePadding;
            float cx = hole.centerX();
            float cy = hole.centerY();
            hole.set(cx - radius, cy - radius, cx + radius, cy + radius);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The texts go below a hole in the upper half of the screen and above one in the lower half.
        float y;
        if (!updateHole()) {
            y = (getHeight() - textBox.getHeight()) / 2f;
        } else if (hole.centerY() < getHeight() / 2f) {
            y = hole.bottom;
        } else {
            y = hole.top - textBox.getHeight();
        }
        textBox.setY(Math.max(0, Math.min(y, getHeight() - textBox.getHeight())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (updateHole()) {
            if (rectangle) {
                maskPath.addRect(hole, Path.Direction.CW);
            } else {
                maskPath.addOval(hole, Path.Direction.CW);
            }
        }
        canvas.drawPath(maskPath, maskPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            hide();
        }
        // Every touch is consumed, even over the hole; the library can let the target take taps
        // with setTargetTouchable, which is absent here.
        return true;
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setContentText(int resId) {
            view.contentView.setText(resId);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissView.setText(text);
            view.dismissView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setMaskColour(int colour) {
            view.maskPaint.setColor(colour);
            return this;
        }

        public Builder setContentTextColor(int colour) {
            view.contentView.setTextColor(colour);
            return this;
        }

        public Builder setDismissTextColor(int colour) {
            view.dismissView.setTextColor(colour);
            return this;
        }

        /** The room, in pixels, between the target and the edge of the hole. */
        public Builder setShapePadding(int padding) {
            view.shapePadding = padding;
            return this;
        }

        public Builder withRectangleShape() {
            view.rectangle = true;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        /** Puts the overlay over the activity and returns it. */
        public MaterialShowcaseView show() {
            view.show();
            return view;
        }
    }
}
