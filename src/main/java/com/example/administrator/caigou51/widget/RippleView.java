/*
 * Plays a ripple on click. onTouchEvent records where the finger went down, and performClick
 * starts the ripple from that point. draw() then paints a growing translucent circle over the
 * children on each frame. A delayed Runnable ends the ripple after rippleDuration ms and notifies
 * the listener; the touch point, start time and animationRunning are the state these steps share.
 */
package com.example.administrator.caigou51.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a ripple from the touched point when it is clicked, and tells its
 * OnRippleCompleteListener when the ripple has ended.
 */
public class RippleView extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleDuration = 400;
    private OnRippleCompleteListener onCompletionListener;

    private float touchX = -1;
    private float touchY = -1;
    private float centerX;
    private float centerY;
    private long startTime;
    private boolean animationRunning;

    /**
     * Runs once per ripple, rippleDuration ms after it starts; the final invalidate removes the
     * last circle.
     */
    private final Runnable endRipple = new Runnable() {
        @Override
        public void run() {
            animationRunning = false;
            invalidate();
            if (onCompletionListener != null) {
                onCompletionListener.onComplete(RippleView.this);
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips its own draw() by default, so without this the ripple would never be
        // painted. Being clickable makes the inherited onTouchEvent consume touches and call
        // performClick.
        setWillNotDraw(false);
        setClickable(true);
        paint.setStyle(Paint.Style.FILL);
        // setColor also sets the alpha, so alpha 90 of 255 must be applied after it;
        // setRippleColor keeps the same order.
        paint.setColor(0xffffffff);
        paint.setAlpha(90);
    }

    /** Takes a colour resource id. */
    public void setRippleColor(int colorResId) {
        paint.setColor(getResources().getColor(colorResId));
        paint.setAlpha(90);
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children only show content: every touch in the view belongs to the ripple.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        startRipple();
        return super.performClick();
    }

    private void startRipple() {
        // A click during a running ripple still performs the click but starts no new ripple.
        if (animationRunning) {
            return;
        }
        // -1 means no touch was recorded, as with a key or accessibility click, and the ripple
        // then starts at the centre. Resetting the marks keeps the next such click from reusing an
        // old point.
        centerX = touchX >= 0 ? touchX : getWidth() / 2f;
        centerY = touchY >= 0 ? touchY : getHeight() / 2f;
        touchX = touchY = -1;
        animationRunning = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
        postDelayed(endRipple, rippleDuration);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (animationRunning) {
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) rippleDuration);
            // The radius reaches the farthest corner. In a 200×100 view touched at (50, 20), the
            // largest distances are 150 and 80, so the ripple ends at 170.
            float maxRadius = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
            canvas.drawCircle(centerX, centerY, maxRadius * fraction, paint);
            // Frames are requested until endRipple clears the flag; fraction is capped at 1, so
            // late frames show the full circle.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the pending end here means the listener is not called for a ripple cut short
        // by detaching.
        if (animationRunning) {
            removeCallbacks(endRipple);
            animationRunning = false;
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
