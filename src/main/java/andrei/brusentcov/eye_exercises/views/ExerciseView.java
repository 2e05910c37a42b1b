/*
 * Draws a timed eye exercise on a SurfaceView: an eye icon that blinks and sweeps across the
 * screen, with a countdown above it. A main-thread Handler ticks once a second. Each tick lowers
 * secondsLeft, checks whether the device must be rotated for the second half, and reports finish
 * or rotation through ExerciseCallbacks. A render thread, started and stopped with the surface,
 * draws about 30 frames per second. The paused flag and the counters are shared between the two
 * threads. setCallbacksAndData must be called before the first tick, one second after
 * construction, because ticks dereference callbacks.
 */
package andrei.brusentcov.eye_exercises.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.base.DrawableResources;
import andrei.brusentcov.eye_exercises.logic.Helper;


import java.util.Random;

public class ExerciseView extends SurfaceView {
    public RenderThread renderThread;
    Handler handler = new Handler();
    Paint paint;
    DisplayMetrics displayMetrics;
    int tick;

    boolean portrait = false;
    boolean paused = false;

    long blinkStart;
    int openDuration;
    int blinkDuration;

    Bitmap eyeOpenBitmap;
    Bitmap eyeBlinkBitmap;

    Random random = new Random();
    /**
     * Placeholder count until setCallbacksAndData copies durationSeconds in.
     */
    int secondsLeft = 1000;
    boolean finished;
    /**
     * savedOrientation is the orientation at start; orientation tracks the latest configuration.
     */
    int savedOrientation = -1;
    int orientation = -1;
    long openStart;
    int iconHeight;
    ExerciseCallbacks callbacks;

    void drawFrame(Canvas canvas) {
        if (paused) {
            return;
        }
        // These are half the view size, so the icon's top-left corner moves around the centre.
        final int height = getHeight() / 2;
        final int width = getWidth() / 2;
        // sin(angle/187.5) repeats every 375 ticks and cos(angle/37.5) every 75 ticks.
        // Wrapping at 750, a multiple of both, keeps the motion continuous. At 30 frames per
        // second that is a sweep of about 12.5 s with a wobble of about 2.5 s.
        final double angle = (tick % 750) * Math.PI;

        int iconX, iconY;

        // The long axis gets the full sweep, shrunk by iconHeight so the icon stays on screen,
        // while the short axis only wobbles by a fifth of the half size. Example: in portrait with
        // a height of 1000 and a 100 px icon, iconY ranges from 100 to 900.
        if (portrait) {
            iconX = (int) (width + Math.cos(angle / 37.5) / 5.0 * width);
            iconY = (int) (height + Math.sin(angle / 187.5) * (height - iconHeight));
        } else { // landscape
            iconX = (int) (width + Math.sin(angle / 187.5) * (width - iconHeight));
            iconY = (int) (height + Math.cos(angle / 37.5) / 5.0 * height);
        }
        canvas.drawBitmap(getCurrentBitmap(), iconX, iconY, paint);

        paint.setTextSize(iconHeight / 2);
        paint.setFakeBoldText(true);
        // The text is half the icon height and is drawn 5 px above the icon, starting at its
        // horizontal middle.
        canvas.drawText(
            Helper.getTimeString(secondsLeft, false),
            iconX + iconHeight / 2,
            iconY - 5,
            paint
        );
        tick++;
    }

    public boolean orientationChanged() {
        // In the second half the expected orientation flips from the saved one. Example: with 60 s
        // saved in portrait, at 30 s left landscape is expected, so a device still in portrait
        // reports a change. Any non-portrait saved value expects portrait. The portrait drawing
        // flag is switched to match the second half.
        boolean secondHalf = secondsLeft <= callbacks.durationSeconds / 2;
        int expected = secondHalf ? ((savedOrientation != Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE) : savedOrientation;
        boolean changed = orientation != expected;
        if (secondHalf) {
            portrait = savedOrientation != Configuration.ORIENTATION_PORTRAIT;
        }
        return changed;
    }

    public void render(Canvas canvas) {
        // lockCanvas returns null when the surface is not available, and that frame is skipped.
        if (canvas == null) {
            return;
        }
        canvas.save();
        canvas.drawColor(0xFF35414C);

        drawFrame(canvas);
        canvas.restore();
    }

    public void pause() {
        // Pending ticks are dropped so the countdown stops; the render thread idles while paused
        // is set.
        handler.removeCallbacksAndMessages(null);
        paused = true;
    }

    public void resume() {
        if (!paused) {
            return;
        }
        // Clearing pending ticks first keeps a single tick chain, so seconds are not counted
        // twice.
        handler.removeCallbacksAndMessages(null);
        scheduleTick();
        paused = false;
    }

    void scheduleTick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The chain ends at zero without posting another tick.
                if (secondsLeft == 0) {
                    callbacks.onFinish();
                    finished = true;
                    return;
                }
                if (orientationChanged()) {
                    // portrait already holds the second-half layout here, so the argument is true
                    // when the exercise continues in landscape. The countdown then waits until
                    // onConfigurationChanged sees the expected orientation.
                    callbacks.onSwitch(!portrait);
                    pause();
                } else {
                    if (!paused) {
                        --secondsLeft;
                    }
                    scheduleTick();
                }
            }
        }, 1000);
    }

    void init() {
        final Resources resources = getResources();
        // Both orientation fields start equal, so the first half expects no rotation.
        savedOrientation = orientation = resources.getConfiguration().orientation;
        portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        eyeOpenBitmap = BitmapFactory.decodeResource(resources, DrawableResources.eyeOpen);
        eyeBlinkBitmap = BitmapFactory.decodeResource(resources, DrawableResources.eyeBlink);
        // The icon height also serves as the margin of the sweep and as the text size base.
        iconHeight = eyeOpenBitmap.getHeight();
        paint = new Paint();
        paint.setColor(Color.WHITE);

        displayMetrics = resources.getDisplayMetrics();
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                renderThread = new RenderThread();
                renderThread.setRunning(true);
                renderThread.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The join is retried after interruptions, so no frame is drawn on a surface after
                // it is destroyed.
                boolean retry = true;
                renderThread.setRunning(false);
                while (retry) {
                    try {
                        renderThread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        scheduleTick();
    }

    Bitmap getCurrentBitmap() {
        long now = System.currentTimeMillis();
        Bitmap result;
        // openStart is 0 only on the first frame. Afterwards, openStart later than blinkStart
        // means the open phase and the reverse means a blink. Example: opened at t, open for 4200
        // ms, then a blink from t+4201 that lasts 250 ms.
        if (openStart == 0) {
            // The eye stays open for 3000–5999 ms and then blinks for 100–399 ms. The phase is
            // read from whether openStart is later than blinkStart.
            openDuration = random.nextInt(3000) + 3000;
            openStart = now;
            result = eyeOpenBitmap;
        } else if (openStart > blinkStart) {
            if (now > openStart + openDuration) {
                blinkStart = now;
                blinkDuration = random.nextInt(300) + 100;
                result = eyeBlinkBitmap;
            } else {
                result = eyeOpenBitmap;
            }
        } else {
            if (now > blinkStart + blinkDuration) {
                openStart = now;
                openDuration = random.nextInt(3000) + 3000;
                result = eyeOpenBitmap;
            } else {
                result = eyeBlinkBitmap;
            }
        }
        return result;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        // When the new orientation matches the expected one, the host is notified and ticking
        // resumes. resume does nothing unless a rotation request had paused the view.
        if (!orientationChanged()) {
            callbacks.onPause();
            resume();
        }
    }

    public void setCallbacksAndData(ExerciseCallbacks callbacks) {
        this.callbacks = callbacks;
        secondsLeft = callbacks.durationSeconds;
    }

    public ExerciseView(Context context) {
        super(context);
        init();
    }

    public class RenderThread extends Thread {
        /**
         * 1000 / 30 is 33 ms per frame after integer division.
         */
        final long frameDelay = 1000 / 30L;
        volatile boolean running;
        long frameStart;
        long drawTime;

        public RenderThread() {
            setPriority(MAX_PRIORITY);
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            while (running) {
                // Sleeps in 300 ms steps while paused, checking running so that surface teardown
                // is not held up.
                while (paused) {
                    if (!running) {
                        break;
                    }
                    try {
                        sleep(300);
                    } catch (Throwable ignored) {
                    }
                }
                frameStart = System.currentTimeMillis();
                SurfaceHolder holder = getHolder();
                Canvas canvas = null;
                try {
                    canvas = getHolder().lockCanvas(null);
                    synchronized (holder) {
                        render(canvas);
                    }
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                drawTime = (System.currentTimeMillis() - frameStart);
                // The rest of the frame budget is slept away. Example: a 10 ms draw leaves 23 ms
                // of sleep; a draw longer than 33 ms starts the next frame at once.
                long sleepTime = frameDelay - drawTime;
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }
}
