/*
 * Draws an eye icon that moves across a SurfaceView while a countdown runs, and asks the host to
 * rotate the device halfway through. A Handler tick each second lowers time, checks whether the
 * required orientation differs from the current one, and pauses until onConfigurationChanged
 * reports the right orientation. A separate DrawingTh thread renders frames at about 30 per second
 * between surfaceCreated and surfaceDestroyed. isPaused and time are shared by both threads: the
 * tick changes them, and the thread reads them to skip drawing and show the label.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.Helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class MagicDotSurfaceView extends SurfaceView {

    /**
     * Created on the constructing thread, so countdown ticks and the callbacks run there, not on
     * the drawing thread.
     */
    Handler h = new Handler();

    boolean isVertical = false;

    Bitmap closed;
    Bitmap opened;
    Paint whitePaint;

    long lastBlink;
    int blinkInterval;
    long lastNoBlink;
    int noBlinkInterval;
    boolean isPaused = false;
    Random rnd = new Random();

    int iconHeight;
    /**
     * Frame counter that drives the dot's path; it only grows while drawing is not paused.
     */
    int num;


    MagicDotCallbacksAndData callbacksAndData;
    /**
     * Placeholder until setCallbacksAndData copies the real duration.
     */
    int time = 1000;
    int initialOrientation = -1;
    int currentOrientation = -1;

    DisplayMetrics dm;
    boolean isFinished;

    public DrawingTh thread;

    /**
     * The first half of the countdown needs the starting orientation and the second half needs the
     * other one. For example, with Time 60 started in portrait, time 31 still needs portrait,
     * while time 30 and below need landscape.
     */
    public boolean IsRotationRequired() {
        boolean rotationThirdPart = time <= callbacksAndData.Time / 2;
        int orientationReguired;
        if (rotationThirdPart) {
            orientationReguired = (initialOrientation == Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        } else
            orientationReguired = initialOrientation;

        boolean rotation = currentOrientation != orientationReguired;
        if (rotationThirdPart) {
            // Side effect: in the second half the dot's axis follows the new orientation, so it
            // moves vertically when the run started in landscape.
            this.isVertical = initialOrientation != Configuration.ORIENTATION_PORTRAIT;
        }
        return rotation;
    }

    public MagicDotSurfaceView(Context context) {
        super(context);
        init();
    }

    public MagicDotSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicDotSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        Resources r = this.getResources();

        // Both orientations start equal, so no rotation is needed before the halfway point.
        currentOrientation = initialOrientation = r.getConfiguration().orientation;
        isVertical = initialOrientation == Configuration.ORIENTATION_PORTRAIT;

        opened = BitmapFactory.decodeResource(r, R.drawable.ic_magic_opened_eye);
        closed = BitmapFactory.decodeResource(r, R.drawable.ic_magic_closed_eye);
        iconHeight = opened.getHeight();
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);

        dm = this.getResources().getDisplayMetrics();


        // Each time the surface is created a new drawing thread starts, and it stops when the
        // surface is destroyed.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                thread = new DrawingTh();
                thread.setRunning(true);
                thread.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Keeps joining until it succeeds, so the thread can't draw on a surface that is
                // gone.
                boolean retry = true;
                thread.setRunning(false);
                while (retry) {
                    try {
                        thread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        // The first tick fires one second after construction and reads callbacksAndData, so
        // setCallbacksAndData must run before then.
        countdown();
    }

    public void setCallbacksAndData(MagicDotCallbacksAndData callbacksAndData) {
        this.callbacksAndData = callbacksAndData;
        // Restarts the count from the full duration.
        this.time = callbacksAndData.Time;
    }

    public void Pause() {
        // Each tick reposts the next, so removing pending messages stops the countdown chain.
        h.removeCallbacksAndMessages(null);
        isPaused = true;
    }

    public void Resume() {
        // Only a paused view restarts, which keeps a second tick chain from running alongside the
        // first.
        if (isPaused) {
            h.removeCallbacksAndMessages(null);
            countdown();
            isPaused = false;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentOrientation = newConfig.orientation;
        // Once the device reaches the required orientation, the host is told and the countdown
        // resumes.
        if (!IsRotationRequired()) {
            callbacksAndData.onRotationComplete();
            Resume();
        }
    }

    void countdown() {
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At zero no tick is reposted, so the countdown ends here.
                if (time == 0) {
                    callbacksAndData.onFinish();
                    isFinished = true;
                } else if (IsRotationRequired()) {
                    // Asks for landscape when the dot should move horizontally, portrait
                    // otherwise.
                    callbacksAndData.onRotationRequired(isVertical ? false : true);
                    Pause();
                } else {

                    // Guards against a paused state with a tick still pending.
                    if (!isPaused) {
                        time--;
                    }

                    countdown();
                }
            }
        }, 1000);
    }

    public void MyDraw(Canvas c) {

        if (c != null) {
            c.save();
            // Fills the whole frame with one solid colour, so the previous dot position is
            // cleared.
            c.drawColor(0xff35414c);
            DrawDot(c);
            c.restore();
        }

    }

    /**
     * Alternates between two phases: eyes open for 3000–5999 ms (nextInt(3000)+3000), then closed
     * for 100–399 ms (nextInt(300)+100). Whichever of lastNoBlink or lastBlink is later shows the
     * current phase.
     */
    Bitmap getCurrentBitmap() {

        long currentTime = System.currentTimeMillis();
        Bitmap bitmap;
        // First call: the open phase starts now.
        if (lastNoBlink == 0) {
            noBlinkInterval = rnd.nextInt(3000) + 3000;
            lastNoBlink = currentTime;

            bitmap = this.opened;
        } else if (lastNoBlink > lastBlink) {
            if (currentTime > lastNoBlink + noBlinkInterval) {
                lastBlink = currentTime;
                blinkInterval = rnd.nextInt(300) + 100;

                bitmap = closed;
            } else
                bitmap = this.opened;
        } else {
            // Closed phase; it switches back to open once the blink interval has passed.
            if (currentTime > lastBlink + blinkInterval) {
                lastNoBlink = currentTime;
                noBlinkInterval = rnd.nextInt(3000) + 3000;

                bitmap = this.opened;
            } else
                bitmap = closed;
        }

        return bitmap;

    }

    void DrawDot(Canvas c) {

        if (!isPaused) {
            int halfHeight = this.getHeight() / 2;
            int halfWidth = this.getWidth() / 2;

            // num wraps every 750 frames. The sine argument num·π/187.5 then covers two full
            // periods per cycle, and the cosine argument num·π/37.5 covers ten periods. The cosine
            // is scaled to a fifth, so the main sweep runs along one axis with a small wobble on
            // the other; at about 30 fps one cycle takes roughly 25 s.
            double angle = (num % 750) * Math.PI;
            double sin = Math.sin(angle / (125 * 1.5d));
            double cos = Math.cos(angle / (125 * 0.3d)) / 5;

            int x;
            int y;

            if (isVertical) {
                x = (int) (halfWidth + halfWidth * cos);
                // iconHeight is subtracted so the sweep along the main axis stays inside the view.
                y = (int) (halfHeight + (halfHeight - iconHeight) * sin);
            } else {
                x = (int) (halfWidth + (halfWidth - iconHeight) * sin);
                y = (int) (halfHeight + halfHeight * cos);
            }

            c.drawBitmap(this.getCurrentBitmap(), x, y, whitePaint);

            // The label is half the icon height and sits beside the icon, just above it.
            whitePaint.setTextSize(iconHeight / 2);
            whitePaint.setFakeBoldText(true);

            String timeString = Helper.getTimeString(time, false);
            c.drawText(timeString, x + iconHeight / 2, y - 5, whitePaint);

            num++;
        }
    }

    /**
     * Rendering loop. It idles while paused, locks the canvas, draws, then sleeps away the rest of
     * a frame.
     */
    public class DrawingTh extends Thread {

        long time;
        volatile boolean isRunning;
        long timeBeginning;

        public DrawingTh() {
            this.setPriority(Thread.MAX_PRIORITY);
        }

        /**
         * Integer division gives 33 ms per frame.
         */
        final long FPS_30 = 1000 / 30;

        public void setRunning(boolean b) {
            this.isRunning = b;
        }

        @Override
        public void run() {


            while (isRunning) {
                // Polls every 300 ms while paused, but still exits if stopped.
                while (isPaused && isRunning) {
                    try {
                        sleep(300);
                    } catch (Throwable t) {

                    }
                }

                this.timeBeginning = System.currentTimeMillis();

                SurfaceHolder holder = MagicDotSurfaceView.this.getHolder();
                Canvas c = null;
                try {
                    // lockCanvas can return null, for example while the surface is not ready;
                    // MyDraw and the finally block both check for that.
                    c = MagicDotSurfaceView.this.getHolder().lockCanvas(null);
                    synchronized (holder) {
                        MagicDotSurfaceView.this.MyDraw(c);
                    }
                } finally {
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }

                this.time = System.currentTimeMillis() - timeBeginning;
                // If a frame took 10 ms, the thread sleeps 23 ms; if a frame ran over 33 ms, it
                // does not sleep.
                long sleepTime = FPS_30 - time;

                if (sleepTime > 0)
                    try {
                        sleep(sleepTime);
                    } catch (Throwable t) {

                    }
            }

        }


    }

}
