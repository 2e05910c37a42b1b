// Stand-in for GlowPadView (com.fima.glowpadview), which Maven Central does not serve.
package com.fima.glowpadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain view: a touch that goes down on it grabs the handle (onGrabbed); lifting it on the view
 * triggers target 0 (onTrigger) and then releases (onReleased). Lifting it elsewhere or a
 * cancelled touch only releases. It shows one plain circle, lighter while grabbed.
 */
public class GlowPadView extends View {
    public interface OnTriggerListener {
        void onGrabbed(View v, int handle);

        void onReleased(View v, int handle);

        void onTrigger(View v, int target);

        void onGrabbedStateChange(View v, int handle);

        void onFinishFinalAnimation();
    }

    private OnTriggerListener listener;
    private boolean showTargetsOnIdle;
    private boolean grabbed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GlowPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    /**
     * Stored but never read: this stub draws no targets, unlike GlowPadView, which shows them
     * while idle when this is set.
     */
    public void setShowTargetsOnIdle(boolean enabled) {
        showTargetsOnIdle = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(grabbed ? 0xFF7986CB : 0xFF3F51B5);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabbed = true;
                if (listener != null)
                    listener.onGrabbed(this, 0);
                return true;
            case MotionEvent.ACTION_UP:
                if (!grabbed)
                    return true;
                grabbed = false;
                boolean inside = event.getX() >= 0 && event.getX() < getWidth()
                        && event.getY() >= 0 && event.getY() < getHeight();
                if (inside && listener != null)
                    listener.onTrigger(this, 0);
                if (listener != null)
                    listener.onReleased(this, 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (grabbed && listener != null)
                    listener.onReleased(this, 0);
                grabbed = false;
                return true;
            default:
                return true;
        }
    }
}
