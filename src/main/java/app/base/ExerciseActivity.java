/*
 * Runs an eye-exercise session screen. onCreate reads the session length and either a schedule
 * type or a single-exercise id from the intent, then either starts that one exercise or builds a
 * schedule and shows its first intro card. The intro card's next button calls startNextExercise,
 * which switches the ViewAnimator to the exercise's child and starts its timing. Timer ends, skips
 * and the back key lead to showNextExercise, which records elapsed time in the statistics and
 * shows the next card or the results screen. Every delay runs on one shared Handler, so clearing
 * it pauses or cancels everything at once, and pause and resume rely on countdownSeconds and
 * currentStep to pick up again.
 */
package app.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import andrei.brusentcov.eye_exercises.views.ExerciseCallbacks;
import andrei.brusentcov.eye_exercises.views.ExerciseView;
import andrei.brusentcov.eye_exercises.logic.Exercise;
import andrei.brusentcov.eye_exercises.logic.ExerciseType;
import andrei.brusentcov.eye_exercises.logic.GeneralInfo;
import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.MovementsFSM;
import andrei.brusentcov.eye_exercises.logic.statistics.Stats;
import app.ui.SoundPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public abstract class ExerciseActivity extends AppCompatActivity {
    /**
     * Set when the intent carries "oneExerciseID"; then no schedule is built and showNextExercise
     * goes straight to the results.
     */
    boolean singleExercise;
    /**
     * Session length in seconds from the intent; -1 means the extra was missing, and onCreate then
     * finishes.
     */
    int totalTime;
    ExerciseType exercisesType;
    final Random random = new Random();
    /**
     * Index of the next exercise to start. startNextExercise increments it right after starting
     * one, so during an exercise it already names the following intro card.
     */
    int exerciseIndex = 0;
    /**
     * Count of FarAway sections started; startFarAway increments it and farAwayRunnable compares
     * it with farAwayDurations.length.
     */
    int sectionIndex = 0;

    /**
     * Every delayed task (countdown ticks, blink cycles, movement steps, sounds) is posted here,
     * so removeCallbacksAndMessages(null) stops them all together.
     */
    final Handler handler = new Handler();
    /**
     * Exercise values in schedule order, filled by buildSchedule; it stays null in single-exercise
     * mode.
     */
    ArrayList exercises;

    /**
     * Built by buildSchedule or startExercise; onStop sets it back to null, and startMovements
     * does nothing while it is null.
     */
    @Nullable
    MovementsFSM movementsPlan;

    /**
     * Seconds; buildSchedule overwrites these defaults with each exercise's share of the session.
     */
    int relaxDuration = 30;

    /**
     * MagicDot exercise
     */
    int magicDuration = 30;

    /**
     * fast blinking exercise
     */
    int blinkFastDuration = 7;
    int blinkSlowDuration = 30;

    /**
     * far away exercise
     */
    int[] farAwayDurations = new int[]{30, 40, 50};

    int accentColor;
    /**
     * Step the movement plan is on; resumeExercise replays it from its start after a pause.
     */
    MovementsFSM.Info currentStep;
    int normalForeground;
    int selectedForeground;
    ColorDrawable normalForegroundDrawable;
    ColorDrawable selectedForegroundDrawable;
    String[] phrases;
    /**
     * blinkDuration, movementDuration and movementBackDuration are milliseconds read from integer
     * resources in loadResources.
     */
    int blinkDuration;
    int movementDuration;
    int movementBackDuration;

    AppCompatTextView progressText;
    AppCompatTextView overlayProgressText;
    View eyeBallView;
    ViewAnimator viewFlipper;
    Exercise currentType;
    AppCompatButton nextButton;
    AppCompatButton skipIntroButton;
    AppCompatTextView relaxCountText;
    AppCompatTextView exerciseDescriptionText;
    AppCompatTextView relaxMessageText;
    AppCompatTextView exerciseNameText;
    AppCompatTextView durationText;
    AppCompatTextView hidePanelText;
    AppCompatTextView blinkingCountText;
    AppCompatTextView farAwayMessageText;
    AppCompatTextView nearMessageText;
    AppCompatTextView subtitleText;
    AppCompatTextView readNearHintText;
    AppCompatTextView farCountText;
    AppCompatTextView titleText;
    AppCompatTextView adviceMessageText;
    LinearLayoutCompat magicContainer;
    LinearLayoutCompat menuContainer;
    LinearLayoutCompat controlPanel;
    LinearLayoutCompat orientationChangeContainer;
    View blinkView;
    /**
     * Seconds left in the running countdown. pauseExercise leaves it as is, so resumeExercise can
     * restart the countdown from it.
     */
    int countdownSeconds;
    /**
     * Wall-clock millis when the current exercise began; showNextExercise turns it into elapsed
     * seconds for the statistics.
     */
    long startTime;
    ExerciseView magicDotView;
    Animation eyeLeftAnim;
    Animation eyeRightAnim;
    Animation eyeTopAnim;
    Animation eyeBottomAnim;
    Animation eyeTopLeftAnim;
    Animation eyeBottomRightAnim;
    Animation eyeTopRightAnim;
    Animation eyeBottomLeftAnim;
    AppCompatButton farAwayReadyButton;
    AppCompatButton skipExerciseButton;
    AppCompatButton exitButton;
    AppCompatButton resumeButton;
    AppCompatButton readyToExitButton;
    AppCompatButton adviceActionButton;
    AppCompatButton proButton;
    /**
     * Set in onStop; the delayed blink, sound and movement runnables return early once it is true.
     */
    boolean finished;
    FrameLayout bottomFrame;
    FrameLayout topFrame;
    FrameLayout leftFrame;
    FrameLayout rightFrame;
    int normalBackground;
    int selectedBackground;
    AppCompatImageView leftImage;
    AppCompatImageView rightImage;
    AppCompatImageView orientationChangeImage;
    /**
     * Set by bindViews, so applyOrientationLayout binds views only when they are not yet bound.
     */
    boolean viewsReady;
    /**
     * True from an exercise's start until showNextExercise records it, so each start adds its
     * elapsed time to the statistics at most once.
     */
    boolean running;
    SoundPlayer feedback;
    boolean isTablet;
    boolean isMyopia;
    boolean isHyperopia;
    RelativeLayout rootLayout;
    /**
     * Extra "oneExerciseID", -1 when absent; startExercise acts on 1, 3 and 4.
     */
    int singleExerciseId;
    Stats statistics;

    /**
     * Ends the relax countdown by moving to the next intro card or the results.
     */
    Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            showNextExercise();
        }
    };
    /**
     * Used when blinking ends. startBlinkCycle keeps reposting itself, so all pending callbacks
     * are cleared first or blinking would go on behind the next screen.
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacksAndMessages(null);
            showNextExercise();
        }
    };
    /**
     * Runs when a FarAway countdown ends. Example with farAwayDurations {20, 20, 20}: sectionIndex
     * is already 1, 2 and 3 when the three countdowns end, so the first two show the near phase
     * and the third ends the exercise.
     */
    Runnable farAwayRunnable = new Runnable() {
        @Override
        public void run() {
            // After the last section this moves on to the next exercise; the rest view below is
            // only for the sections between.
            if (sectionIndex == farAwayDurations.length) {
                showNextExercise();
                return;
            }
            // Near phase: the highlight moves from the left frame to the right one, the reverse of
            // startFarAway.
            leftFrame.setForeground(normalForegroundDrawable);
            rightFrame.setForeground(selectedForegroundDrawable);
            rightImage.setBackgroundColor(selectedBackground);
            leftImage.setBackgroundColor(normalBackground);
            // A phrase index below phrases.length is taken from the stored GeneralInfo, which is
            // saved again so its state after the pick is kept.
            GeneralInfo holder = GeneralInfo.Load(ExerciseActivity.this);
            nearMessageText.setText(phrases[holder.NextAdviceIndex(phrases.length)]);
            holder.Save(ExerciseActivity.this);
            setViewsVisible(true, readNearHintText, nearMessageText, farAwayReadyButton);
            setViewsVisible(false, farAwayMessageText, farCountText);
            // No countdown runs in the near phase; the next far section starts only when the user
            // presses ready, and this listener replaces the one set for the previous section.
            farAwayReadyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFarAway();
                }
            });
        }
    };

    /**
     * Splits a FarAway time of duration seconds into sections. From 60 s up it uses duration / 20
     * sections of 20 s and drops any remainder (75 gives three sections, 60 s). From 40 to 59 s it
     * uses three 10 s sections and hands the rest out 5 s at a time. Below 40 s it uses duration /
     * 10 sections of 10 s, at least one (25 gives two sections, 20 s; 5 gives one, 10 s).
     */
    private void setupDurations(int duration) {
        int    segmentCount = duration / 20; // 20 seconds each
        int    quarterCount = duration / 10; // 10 seconds each

        // Both counts are held at one or more, so a short or zero duration still yields one
        // section.
        if (segmentCount == 0) {
            segmentCount = 1;
        }

        if (quarterCount == 0) {
            quarterCount = 1;
        }

        if (segmentCount >= 3) {
            farAwayDurations = new int[segmentCount];
            for (int i = 0; i < segmentCount; i++) {
                farAwayDurations[i] = 20;
            }
        } else { // balance the rest
            if (quarterCount > 3) {
                farAwayDurations = new int[3];
                for (int i = 0; i < 3; i++) {
                    farAwayDurations[i] = 10;
                }
                // The three base sections take 30 s; the loop below spreads what is left.
                duration -= 30;

                // Round robin: each pass adds 5 s per section from the first, and continue outer
                // starts a new pass at section 0. Example 47: 17 s left gives 15, 15, 15 with 2 s
                // left, then the first section reaches 20, ending at {20, 15, 15}, 50 s. The last
                // step can overshoot by up to 4 s.
                outer:
                while (true) {
                    int border = 0;
                    while (duration > 0) {
                        farAwayDurations[border] += 5;
                        duration -= 5;
                        border++;
                        if (border == farAwayDurations.length) {
                            continue outer;
                        }
                    }

                    return;
                }
            } else {
                farAwayDurations = new int[quarterCount];
                for (int i = 0; i < quarterCount; i++) {
                    farAwayDurations[i] = 10;
                }
            }
        }
    }

    /**
     * Sets the root background for the orientation on every device; on tablets that is all it
     * does. On phones it also resizes the two FarAway images and the top and bottom frames.
     */
    void applyOrientationLayout(boolean portrait) {
        rootLayout.setBackgroundResource(portrait ? DrawableResources.backgroundPortrait : DrawableResources.backgroundLandscape);

        if (isTablet) {
            return;
        }
        // Called from onCreate after setupListeners and from onConfigurationChanged, so views are
        // usually bound already; this makes sure they are.
        if (!viewsReady) {
            bindViews();
        }
        if (portrait) {
            leftImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rightImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topFrame.getLayoutParams().height = (int) getResources().getDimension(DimenResources.topFramePortraitHeight);
            bottomFrame.getLayoutParams().height = (int) getResources().getDimension(DimenResources.bottomFramePortraitHeight);
        } else {
            // In landscape each image gets a fifth of the display height, e.g. 216 px on a 1080 px
            // tall display.
            leftImage.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 5;
            rightImage.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 5;
            topFrame.getLayoutParams().height = (int) getResources().getDimension(DimenResources.topFrameLandscapeHeight);
            bottomFrame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Turns the schedule's shares into seconds. Example, Morning with no myopia or hyperopia and
     * 300 s: three fast blinks take 21 s, leaving 279, and Movements is offered (int)(0.45 * 279)
     * = 125 s. If GetDuration() / 1000 comes to 100, the spare 25 s is a fifth of that share:
     * Movements keeps 0.36, and each of the two other non-blinking entries gains 0.09 / 2 = 0.045,
     * so FarAway gets (int)(0.395 * 279) = 110 s and MagicDot (int)(0.245 * 279) = 68 s.
     */
    void buildSchedule() {
        int timeLeft = totalTime;
        ScheduleBuilder builder = new ScheduleBuilder(exercisesType).buildSchedule();
        double[] durations = builder.getDurations();
        Exercise[] types = builder.getExercises();
        exercises = new ArrayList(types.length);
        int blinkFastCount = 0;

        for (int i = 0; i < types.length; i++) {
            Exercise type = types[i];
            if (type == Exercise.BlinkingFast) {
                blinkFastCount++;
            }
            exercises.add(type);
        }

        // Fast blinks always run blinkFastDuration seconds each, so their time comes off before
        // the shares are applied.
        timeLeft -= blinkFastDuration * blinkFastCount;
        // indexOf finds only the first Movements entry; -1 means the schedule has none and no plan
        // is built.
        int movementIndex = exercises.indexOf(Exercise.Movements);

        if (movementIndex != -1) {
            int movementTime = (int) (durations[movementIndex] * timeLeft);
            // MovementsFSM is built for the offered seconds and reports how long its steps really
            // take. Its shortfall is the spare time.
            movementsPlan = new MovementsFSM(movementTime, this);
            // GetDuration() is divided by 1000 to compare it with the offered seconds.
            double timeOverNeed = movementTime - (movementsPlan.GetDuration() / 1000);

            // move extra time to other exercises
            if (timeOverNeed > 0) {
                double spareRatio = timeOverNeed / movementTime;
                double share = durations[movementIndex];
                double spareShare = share * spareRatio;
                durations[movementIndex] = share - spareShare;
                // The spare is divided by the count of entries other than Movements and the fast
                // blinks, then added to every non-Movements index; fast-blink entries gain share
                // too, but their seconds are never read from durations.
                share = spareShare / (durations.length - 1 - blinkFastCount);

                for (int i = 0; i < durations.length; i++) {
                    if (i != movementIndex) {
                        durations[i] += share;
                    }
                }
            }
        }

        // Movements is skipped because its time is whatever the plan itself takes. A type listed
        // twice, such as Relax, writes the same field twice, so the later entry's seconds are
        // kept.
        for (int i = 0; i < durations.length; i++) {
            if (i != movementIndex) {
                Exercise type = (Exercise) exercises.get(i);
                int duration = (int) (timeLeft * durations[i]);

                if (type == Exercise.Relax) {
                    relaxDuration = duration;
                } else if (type == Exercise.MagicDot) {
                    magicDuration = duration;
                } else if (type == Exercise.BlinkingSlow) {
                    blinkSlowDuration = duration;
                } else if (type == Exercise.FarAway) {
                    setupDurations(duration);
                }
            }
        }
    }

    /**
     * Single-exercise mode: the whole totalTime goes to the one exercise, and its screen opens
     * directly with no intro card. Ids other than 1, 3 and 4 start nothing.
     */
    void startExercise() {
        progressText.setText("1 / 1");
        subtitleText.setText(ReminderStrings.singleExerciseSubtitle);
        startTime = System.currentTimeMillis();
        running = true;

        // single exercise from menu
        if (singleExerciseId == 4) {
            currentType = Exercise.Movements;
            movementsPlan = new MovementsFSM(totalTime, this);
            loadAnimations();
            viewFlipper.setDisplayedChild(4);
            startMovements();
        } else if (singleExerciseId == 3) {
            currentType = Exercise.FarAway;
            setupDurations(totalTime);
            viewFlipper.setDisplayedChild(3);
            startFarAway();
        } else if (singleExerciseId == 1) { //MAGIC DOT
            currentType = Exercise.MagicDot;
            magicDuration = totalTime;
            viewFlipper.setDisplayedChild(1);
            startMagicDot();
        }
    }

    /**
     * Ends the whole session. In single mode, showNextExercise records the time and shows the
     * results. Otherwise the MagicDot view is removed and exerciseIndex is set past the end, so
     * advanceOnClick cancels all timers and showNextExercise lands on the results.
     */
    void finishSession() {
        if (singleExercise) {
            showNextExercise();
        } else {
            magicContainer.removeAllViews();
            exerciseIndex = exercises.size();
            advanceOnClick(null);
        }
    }

    /**
     * Closes the control panel: hidePanelText GONE is the closed marker that toggleControlPanel
     * checks, and the panel shrinks back to its content width.
     */
    void hideResultPanel() {
        menuContainer.setVisibility(View.INVISIBLE);
        hidePanelText.setVisibility(View.GONE);
        controlPanel.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Records the time of the exercise that just ran, then shows either the next intro card (child
     * 6) or the results. It does not start the exercise; the card's next button does that through
     * startNextExercise.
     */
    void showNextExercise() {
        if (running) {
            running = false;
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so the date holds months 0 to 11. Elapsed time is cut
            // to whole seconds.
            Stats.Date day = new Stats.Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            int elapsedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            statistics.AddValue(day, elapsedSeconds);
        }

        hideResultPanel();

        // exerciseIndex is the exercise the card introduces; the indicator counts from one, e.g.
        // "1 / 6" for index 0 of six.
        if (!singleExercise && exercises.size() > exerciseIndex) {
            String indicator = Integer.toString(exerciseIndex + 1) + " / " + Integer.toString(exercises.size());
            progressText.setText(indicator);
            overlayProgressText.setText(indicator);
            currentType = (Exercise) exercises.get(exerciseIndex);
            String totalTimeText = Helper.getTimeString(totalTime, true);
            int titleResId = -1;
            String durationValue = "";
            int descriptionResId = -1;

            switch (currentType) {
                case Relax:
                    titleResId = ReminderStrings.relaxTitle;
                    descriptionResId = ReminderStrings.relaxDescription;
                    durationValue = Helper.getTimeString(relaxDuration, true);
                    break;
                case MagicDot:
                    titleResId = ReminderStrings.magicDotTitle;
                    descriptionResId = ReminderStrings.magicDotDescription;
                    durationValue = Helper.getTimeString(magicDuration, true);
                    break;
                case BlinkingFast:
                    titleResId = ReminderStrings.blinkingFastTitle;
                    descriptionResId = ReminderStrings.blinkingFastDescription;
                    durationValue = Helper.getTimeString(blinkFastDuration, true);
                    break;
                case BlinkingSlow:
                    titleResId = ReminderStrings.blinkingSlowTitle;
                    descriptionResId = ReminderStrings.blinkingSlowDescription;
                    durationValue = Helper.getTimeString(blinkSlowDuration, true);
                    break;
                case FarAway: {
                    titleResId = ReminderStrings.farAwayTitle;
                    descriptionResId = ReminderStrings.farAwayDescription;
                    int duration = 0;

                    for (int i = 0; i < farAwayDurations.length; i++) {
                        duration += farAwayDurations[i];
                    }

                    durationValue = Helper.getTimeString(duration, true);
                    break;
                }
                case Movements:
                    if (movementsPlan == null) {
                        showNextExercise();
                        break;
                    }

                    titleResId = ReminderStrings.movementsTitle;
                    descriptionResId = ReminderStrings.movementsDescription;
                    // Movements shows the plan's own length, not a share of the session.
                    durationValue = Helper.getTimeString(movementsPlan.GetDuration() / 1000, true);
            }

            durationText.setText(durationValue + " / " + totalTimeText);
            exerciseNameText.setText(titleResId);
            exerciseDescriptionText.setText(descriptionResId);
            // progressText GONE marks that no exercise is running; pauseExercise's callers and the
            // panel click handlers test it.
            skipExerciseButton.setVisibility(View.GONE);
            resumeButton.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            viewFlipper.setDisplayedChild(6);
        } else {
            showResults();
        }
    }

    /**
     * Stops the running exercise without losing its place. Timer types just cancel the handler,
     * leaving countdownSeconds or currentStep in place; MagicDot pauses its own view, and without
     * one the session ends.
     */
    void pauseExercise() {
        switch (currentType) {
            case Relax:
                handler.removeCallbacksAndMessages(null);
                break;
            case MagicDot:
                if (magicDotView != null) {
                    magicDotView.pause();
                } else {
                    finishSession();
                }
                break;
            case BlinkingFast:
                handler.removeCallbacksAndMessages(null);
                break;
            case BlinkingSlow:
                handler.removeCallbacksAndMessages(null);
                break;
            case FarAway:
                handler.removeCallbacksAndMessages(null);
                break;
            case Movements:
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * Restarts the paused exercise. A tick shows a value and then decrements it, so after a pause
     * with 10 on screen the countdown restarts at 9 and shows it at once. Blinking restarts its
     * cycle from the beginning, and Movements replays currentStep with its full duration.
     */
    void resumeExercise() {
        switch (currentType) {
            case Relax:
                startCountdown(relaxCountText, countdownSeconds, true, nextRunnable);
                break;
            case MagicDot:
                if (magicDotView != null) {
                    magicDotView.resume();
                } else {
                    finishSession();
                }
                break;
            case BlinkingFast:
                // startCountdown clears the handler, so it must come before startBlinkCycle or it
                // would cancel the cycle just posted.
                startCountdown(blinkingCountText, countdownSeconds, true, stopRunnable);
                startBlinkCycle(true);
                break;
            case BlinkingSlow:
                startCountdown(blinkingCountText, countdownSeconds, true, stopRunnable);
                startBlinkCycle(false);
                break;
            case FarAway:
                startCountdown(farCountText, countdownSeconds, true, farAwayRunnable);
                break;
            case Movements:
                if (movementsPlan != null) {
                    runMovement(movementsPlan, currentStep);
                } else {
                    finishSession();
                }
                break;
        }
    }


    /**
     * Results screen, child 5. The control panel is hidden, and GeneralInfo picks two action ids
     * using the shared Random.
     */
    void showResults() {
        controlPanel.setVisibility(View.GONE);
        GeneralInfo holder = GeneralInfo.Load(this);
        final int firstAction = holder.getExitAction(this, random);
        final int secondAction = holder.getOptionalAction(this, random);

        // Only second actions 0 and 4 set their own message and button text; any other value keeps
        // whatever text those views already hold.
        if (secondAction == 0) {
            adviceMessageText.setText(ReminderStrings.actionZeroMessage);
            adviceActionButton.setText(ReminderStrings.actionZeroButton);
        } else if (secondAction == 4) {
            adviceMessageText.setText(ReminderStrings.actionFourMessage);
            adviceActionButton.setText(ReminderStrings.actionFourButton);
        }

        // Both buttons share this listener: the ready-to-exit button returns firstAction and the
        // advice button returns secondAction, under "return_action_id" with result code 2271, and
        // the activity finishes.
        View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                result.putExtra("return_action_id", view.getId() == IdResources.readyToExitButton ? firstAction : secondAction);
                setResult(2271, result);
                finish();
            }
        };

        readyToExitButton.setOnClickListener(actionListener);
        adviceActionButton.setOnClickListener(actionListener);

        // The pro button opens the app link for the given package, then returns action id 6 the
        // same way.
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.OpenAppLink(ExerciseActivity.this, "com.example.eye_exercises.pro");
                Intent result = new Intent();
                result.putExtra("return_action_id", 6);
                setResult(2271, result);
                finish();
            }
        });

        viewFlipper.setDisplayedChild(5);
    }

    /**
     * Opens or closes the control panel; hidePanelText being VISIBLE marks it as open. When
     * opening, the panel slides from its current width out to full width, and the menu container
     * then slides in.
     */
    void toggleControlPanel() {
        // Closing: the exercise resumes only if one is running, which progressText being VISIBLE
        // shows.
        if (hidePanelText.getVisibility() == View.VISIBLE) {
            if (progressText.getVisibility() == View.VISIBLE) {
                resumeExercise();
            }
            hideResultPanel();
        } else {
            float panelWidth = controlPanel.getWidth();
            float fullWidth = getResources().getDimension(DimenResources.controlPanelWidth);
            // The panel is widened to full width at once but drawn shifted right by the added
            // width, then slides back to 0. Example: 60 px wide and 240 px full, so it starts 180
            // px to the right.
            Animation anim = new TranslateAnimation(fullWidth - panelWidth, 0.0F, 0.0F, 0.0F);
            controlPanel.getLayoutParams().width = (int) fullWidth;
            controlPanel.setBackgroundColor(Color.WHITE);
            hidePanelText.setVisibility(View.VISIBLE);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    slideInResult();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            anim.setFillBefore(true);
            anim.setZAdjustment(Animation.ZORDER_TOP);
            anim.setDuration(200L);
            anim.setStartOffset(0L);
            controlPanel.setAnimation(anim);
            anim.start();
        }
    }

    void slideInResult() {
        // The container drops in from one full height above its place.
        Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F, Animation.ABSOLUTE, 0.0F);
        menuContainer.setVisibility(View.VISIBLE);
        menuContainer.requestFocus();
        menuContainer.requestLayout();
        anim.setFillBefore(true);
        anim.setZAdjustment(Animation.ZORDER_TOP);
        anim.setDuration(200L);
        anim.setStartOffset(0L);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                menuContainer.requestFocus();
                menuContainer.requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        menuContainer.setAnimation(anim);
        anim.start();
    }

    /**
     * Cancels every pending tick before moving on. Only the intro card's skip button moves the index
     * forward here; the skip-exercise button shows the intro card that the index already points at.
     */
    void advanceOnClick(@Nullable View view) {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getId() == IdResources.skipIntroButton) {
            exerciseIndex++;
        }

        showNextExercise();
    }

    /**
     * Starts the exercise at exerciseIndex, or shows the results once the index is past the end.
     * Showing progressText, skip and resume marks an exercise as running for the panel handlers.
     */
    void startNextExercise() {
        if (exercises.size() <= exerciseIndex) {
            showResults();
        } else {
            controlPanel.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            skipExerciseButton.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            Exercise type = (Exercise) exercises.get(exerciseIndex);
            startTime = System.currentTimeMillis();

            // Children: 0 Relax, 1 MagicDot, 2 both blinking kinds, 3 FarAway, 4 Movements.
            switch (type) {
                case Relax:
                    viewFlipper.setDisplayedChild(0);
                    startRelax();
                    break;
                case MagicDot:
                    viewFlipper.setDisplayedChild(1);
                    startMagicDot();
                    break;
                case BlinkingFast:
                    viewFlipper.setDisplayedChild(2);
                    startBlinking(true);
                    break;
                case BlinkingSlow:
                    viewFlipper.setDisplayedChild(2);
                    startBlinking(false);
                    break;
                case FarAway:
                    // FarAway starts with every far and near view hidden, and startFarAway then
                    // shows the far ones.
                    hideFarAwayViews();
                    viewFlipper.setDisplayedChild(3);
                    startFarAway();
                    break;
                case Movements:
                    loadAnimations();
                    viewFlipper.setDisplayedChild(4);
                    startMovements();
            }

            // Moved past the started exercise, so the intro card shown when it ends is the next
            // one.
            exerciseIndex++;
            running = true;
        }
    }

    /**
     * The blink overlay starts hidden; the countdown's end runs stopRunnable, which also stops the
     * repeating cycle.
     */
    void startBlinking(boolean fast) {
        setViewsVisible(false, blinkView);
        int duration = fast ? blinkFastDuration : blinkSlowDuration;
        // Must run before startBlinkCycle: startCountdown clears the handler and would drop the
        // cycle's first callbacks.
        startCountdown(blinkingCountText, duration, true, stopRunnable);
        startBlinkCycle(fast);
    }

    /**
     * The sound is set to play as the eye starts moving back, movementDuration - movementBackDuration
     * ms after the eye-ball animation starts.
     */
    void startEyeBallAnimation(Animation anim) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                feedback.playMetronome2();
            }
        }, movementDuration - movementBackDuration);
        eyeBallView.startAnimation(anim);
    }

    /**
     * Starts one far section: the highlight goes on the left frame, the far views are shown, and a
     * countdown runs for the section's seconds.
     */
    void startFarAway() {
        setViewsVisible(false, readNearHintText, nearMessageText, farAwayReadyButton);
        setViewsVisible(true, farAwayMessageText, farCountText);
        leftFrame.setForeground(selectedForegroundDrawable);
        rightFrame.setForeground(normalForegroundDrawable);
        rightImage.setBackgroundColor(normalBackground);
        leftImage.setBackgroundColor(selectedBackground);

        // 40 s is used when sectionIndex has run past the array.
        int duration = 40;

        try {
            duration = farAwayDurations[sectionIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            // use default duration
        }

        // Incremented before the countdown, so when farAwayRunnable runs, sectionIndex is the
        // number of sections done.
        sectionIndex++;
        startCountdown(farCountText, duration, true, farAwayRunnable);
    }

    /**
     * Each call builds a new ExerciseView filling magicContainer and gives it a TimerListener with
     * magicDuration seconds; TimerListener.onFinish, finishSession and onBackPressed remove it.
     */
    void startMagicDot() {
        orientationChangeContainer.setVisibility(View.GONE);
        magicDotView = new ExerciseView(this);
        magicDotView.setCallbacksAndData(new TimerListener(magicDuration));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        magicContainer.addView(magicDotView, params);
    }

    /**
     * Cancels pending tasks, takes the plan's first step and runs it; each step then schedules the
     * next.
     */
    void startMovements() {
        if (movementsPlan == null) {
            return;
        }

        setViewsVisible(false, eyeClosedView);
        handler.removeCallbacksAndMessages(null);
        currentStep = movementsPlan.Next();
        runMovement(movementsPlan, currentStep);
    }

    void startRelax() {
        startCountdown(relaxCountText, relaxDuration, true, nextRunnable);
    }

    /**
     * Hidden views get GONE, so they also give up their layout space.
     */
    void setViewsVisible(boolean visible, View... arr) {
        int state = visible ? View.VISIBLE : View.GONE;
        for (View v : arr) {
            v.setVisibility(state);
        }
    }

    /**
     * One cycle shows blinkView after onDelay and hides it after onDelay + offDelay, then starts
     * the next cycle. Fast: shown at 200 ms and hidden at 300 ms, a 300 ms period with no sound.
     * Slow: 1 s and 3 s, a 3 s period with metronome sounds on both edges. Only clearing the
     * handler or the finished flag stops it.
     */
    void startBlinkCycle(final boolean fast) {
        int onDelay = fast ? 200 : 1000;
        int offDelay = fast ? 100 : 2000;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                blinkView.setVisibility(View.VISIBLE);
                if (!fast) {
                    feedback.playMetronome1();
                }
            }
        }, onDelay);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                blinkView.setVisibility(View.GONE);
                if (!fast) {
                    feedback.playMetronome2();
                }
                startBlinkCycle(fast);
            }
        }, onDelay + offDelay);
    }

    /**
     * Clears every pending task before starting, so a new countdown also cancels any earlier
     * countdown, blink cycle or movement step.
     */
    void startCountdown(TextView view, int seconds, final boolean vibrate, final Runnable onFinish) {
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = seconds;
        tickCountdown(view, vibrate, onFinish);
    }

    /**
     * Shows countdownSeconds, decrements it and repeats a second later. When vibrate is set the
     * finish sound plays on the tick that shows 0, and onFinish runs on the tick after, once the
     * value is below zero. Example: 3 shows 3, 2, 1, 0 at 0 to 3 s, and onFinish runs at 4 s, so n
     * seconds take n + 1 ticks.
     */
    void tickCountdown(final TextView view, final boolean vibrate, final Runnable onFinish) {
        if (countdownSeconds == 0 && vibrate) {
            feedback.playFinish();
        }

        if (countdownSeconds < 0) {
            onFinish.run();
        } else {
            view.setText(Helper.getTimeString(countdownSeconds, false));
            countdownSeconds--;
            Runnable nextTick = new Runnable() {
                @Override
                public void run() {
                    tickCountdown(view, vibrate, onFinish);
                }
            };
            handler.postDelayed(nextTick, 1000L);
        }
    }

    /**
     * Loads new Animation objects for the eight eye directions; called before each Movements run.
     */
    void loadAnimations() {
        eyeLeftAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeLeft);
        eyeRightAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeRight);
        eyeTopAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeTop);
        eyeBottomAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeBottom);
        eyeTopLeftAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeTopLeft);
        eyeBottomRightAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeBottomRight);
        eyeTopRightAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeTopRight);
        eyeBottomLeftAnim = AnimationUtils.loadAnimation(this, AnimResources.eyeBottomLeft);
    }

    void hideFarAwayViews() {
        setViewsVisible(false, farAwayMessageText, nearMessageText, readNearHintText, farCountText, farAwayReadyButton);
    }

    /**
     * Reads timing in milliseconds, the far and near highlight colours and the advice phrases;
     * setupListeners calls it before bindViews.
     */
    void loadResources() {
        Resources res = getResources();
        blinkDuration = res.getInteger(IntegerRes.blinkDuration);
        movementDuration = res.getInteger(IntegerRes.movementDuration);
        movementBackDuration = res.getInteger(IntegerRes.movementBackDuration);
        normalForeground = ContextCompat.getColor(this, ColorResources.normalForeground);
        selectedForeground = ContextCompat.getColor(this, ColorResources.selectedForeground);
        normalBackground = ContextCompat.getColor(this, ColorResources.normalBackground);
        selectedBackground = ContextCompat.getColor(this, ColorResources.selectedBackground);
        normalForegroundDrawable = new ColorDrawable(normalForeground);
        selectedForegroundDrawable = new ColorDrawable(selectedForeground);
        phrases = res.getStringArray(ArrayResources.phrases);
    }

    /**
     * Binds every view the activity uses. accentColor must be set before this runs, since the pro
     * button's background is darkened with it; onCreate loads it first.
     */
    void bindViews() {
        progressText = findViewById(IdResources.progressText);
        overlayProgressText = findViewById(IdResources.overlayProgressText);
        viewFlipper = findViewById(IdResources.viewAnimator);
        nextButton = findViewById(IdResources.nextButton);
        skipIntroButton = findViewById(IdResources.skipIntroButton);
        relaxCountText = findViewById(IdResources.relaxCountText);
        exerciseDescriptionText = findViewById(IdResources.exerciseDescriptionText);
        relaxMessageText = findViewById(IdResources.relaxMessageText);
        exerciseNameText = findViewById(IdResources.exerciseNameText);
        durationText = findViewById(IdResources.durationText);
        hidePanelText = findViewById(IdResources.hidePanelText);
        blinkingCountText = findViewById(IdResources.blinkingCountText);
        farAwayMessageText = findViewById(IdResources.farAwayMessageText);
        nearMessageText = findViewById(IdResources.nearMessageText);
        subtitleText = findViewById(IdResources.subtitleText);
        readNearHintText = findViewById(IdResources.readNearHintText);
        farCountText = findViewById(IdResources.farCountText);
        farAwayReadyButton = findViewById(IdResources.farAwayReadyButton);
        skipExerciseButton = findViewById(IdResources.skipExerciseButton);
        exitButton = findViewById(IdResources.exitButton);
        resumeButton = findViewById(IdResources.resumeButton);
        readyToExitButton = findViewById(IdResources.readyToExitButton);
        adviceActionButton = findViewById(IdResources.adviceActionButton);
        proButton = findViewById(IdResources.proButton);
        titleText = findViewById(IdResources.titleText);
        adviceMessageText = findViewById(IdResources.adviceMessageText);
        magicContainer = findViewById(IdResources.magicContainer);
        menuContainer = findViewById(IdResources.menuContainer);
        controlPanel = findViewById(IdResources.controlPanel);
        orientationChangeContainer = findViewById(IdResources.orientationChangeContainer);
        eyeBallView = findViewById(IdResources.eyeBallView);
        eyeClosedView = findViewById(IdResources.eyeClosedView);
        blinkView = findViewById(IdResources.blinkView);
        bottomFrame = findViewById(IdResources.bottomFrame);
        topFrame = findViewById(IdResources.topFrame);
        leftFrame = findViewById(IdResources.leftFrame);
        rightFrame = findViewById(IdResources.rightFrame);
        rootLayout = findViewById(IdResources.rootLayout);
        leftImage = findViewById(IdResources.leftImage);
        rightImage = findViewById(IdResources.rightImage);
        orientationChangeImage = findViewById(IdResources.orientationChangeImage);
        viewsReady = true;
        proButton.getBackground().setColorFilter(accentColor, PorterDuff.Mode.DARKEN);
        proButton.setTextColor(Color.WHITE);

        if (Helper.IsProVersion(this)) {
            proButton.setVisibility(View.GONE);
        }
    }

    /**
     * Any Throwable thrown while handling a step finishes the activity.
     */
    void runMovement(MovementsFSM plan, MovementsFSM.Info step) {
        try {
            handleMovementStep(plan, step);
        } catch (Throwable throwable) {
            finish();
        }
    }

    /**
     * Must run after setContentView: it loads resources, binds views, then sets the click
     * handlers.
     */
    void setupListeners() {
        loadResources();
        bindViews();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceOnClick(v);
            }
        };

        skipIntroButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextExercise();
            }
        });

        // A tap on the exercise area closes the control panel.
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a running exercise resumes, as in toggleControlPanel.
                if (hidePanelText.getVisibility() == View.VISIBLE && progressText.getVisibility() == View.VISIBLE) {
                    resumeExercise();
                }
                hideResultPanel();
            }
        });

        // Opening the panel pauses a running exercise first. On an open panel, the pause is
        // followed at once by the resume inside toggleControlPanel, so a countdown restarts from
        // its stored value.
        controlPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressText.getVisibility() == View.VISIBLE) {
                    pauseExercise();
                }
                toggleControlPanel();
            }
        });

        skipExerciseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceOnClick(v);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSession();
            }
        });

        // resumeExercise restarts the exercise and hideResultPanel only closes the panel, so
        // nothing resumes twice here.
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeExercise();
                hideResultPanel();
            }
        });
    }

    /**
     * Plays the animation or fade that matches the step's text resource and shows that text. The
     * next step is set up after step.DurationMilliseconds, and the exercise finishes once the plan reports it
     * is done.
     */
    void handleMovementStep(final MovementsFSM plan, MovementsFSM.Info step) {
        // The step's StringID picks the action: the eight directions animate the eye ball, blink
        // shows the closed-eye view for blinkDuration ms with a sound at each edge, and any other
        // text only sets the title.
        int text = step.StringID;
        if (text == ReminderStrings.left) {
            startEyeBallAnimation(eyeLeftAnim);
        } else if (text == ReminderStrings.right) {
            startEyeBallAnimation(eyeRightAnim);
        } else if (text == ReminderStrings.top) {
            startEyeBallAnimation(eyeTopAnim);
        } else if (text == ReminderStrings.bottom) {
            startEyeBallAnimation(eyeBottomAnim);
        } else if (text == ReminderStrings.leftBottom) {
            startEyeBallAnimation(eyeBottomLeftAnim);
        } else if (text == ReminderStrings.rightBottom) {
            startEyeBallAnimation(eyeBottomRightAnim);
        } else if (text == ReminderStrings.leftTop) {
            startEyeBallAnimation(eyeTopLeftAnim);
        } else if (text == ReminderStrings.rightTop) {
            startEyeBallAnimation(eyeTopRightAnim);
        } else if (text == ReminderStrings.blink) {
            eyeClosedView.setVisibility(View.VISIBLE);
            feedback.playMetronome1();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    feedback.playMetronome2();
                    eyeClosedView.setVisibility(View.GONE);
                }
            }, blinkDuration);
        }

        titleText.setText(step.StringID);
        // The finish check comes after the step's animation and title have started; on the last
        // step the next intro card or the results replace the screen at once and the finish sound
        // plays.
        if (plan.IsFinished()) {
            showNextExercise();
            feedback.playFinish();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    // Stored before running, so a pause during this step resumes from it.
                    currentStep = plan.Next();
                    runMovement(plan, currentStep);
                }
            }, step.DurationMilliseconds);
        }
    }

    /**
     * Children 5 and 6 are the results and intro screens. Back on the results presses ready-to-exit,
     * back on an intro card ends the session, and anywhere else it ends the current exercise.
     */
    @Override
    public void onBackPressed() {
        // Every back press first removes the MagicDot view and cancels all pending tasks.
        magicContainer.removeAllViews();
        handler.removeCallbacksAndMessages(null);
        int displayed = viewFlipper.getDisplayedChild();
        if (displayed != 5) {
            if (displayed != 6) {
                showNextExercise();
            } else {
                finishSession();
            }
        } else {
            // The click goes through the listener set in showResults, so it returns firstAction.
            readyToExitButton.performClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Any other orientation value leaves the layout unchanged.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyOrientationLayout(false);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyOrientationLayout(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Helper.SetWindowWakeFlags(this);
        feedback = new SoundPlayer(this);
        // Loaded here, before setupListeners binds views and tints the pro button with it.
        accentColor = ContextCompat.getColor(this, ColorResources.accent);
        statistics = Stats.Load(this);
        GeneralInfo holder = GeneralInfo.Load(this);
        isMyopia = holder.IsMyopia();
        isHyperopia = holder.IsHyperopia();
        Intent startIntent = getIntent();
        // The activity needs the session length and either a schedule type or a single-exercise
        // id; otherwise it finishes at once with no layout.
        singleExerciseId = startIntent.getIntExtra("oneExerciseID", -1);
        singleExercise = singleExerciseId != -1;
        totalTime = startIntent.getIntExtra("com.example.eye_exercises.free.time", -1);
        exercisesType = (ExerciseType) startIntent.getSerializableExtra("com.example.eye_exercises.free.exercises_type");

        if (totalTime != -1 && (exercisesType != null || singleExercise)) {
            // isTablet must be known before applyOrientationLayout runs, and setupListeners must
            // follow setContentView.
            isTablet = Helper.isTablet(this);
            setContentView(LayoutResources.exerciseActivity);
            setupListeners();
            applyOrientationLayout(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

            if (singleExercise) {
                startExercise();
            } else {
                buildSchedule();
                showNextExercise();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Stopping always ends the session: the sound player is released, statistics saved, all
        // tasks cancelled and finished set so delayed callbacks return early; then the activity
        // finishes.
        super.onStop();
        feedback.release();
        statistics.Save(this);
        handler.removeCallbacksAndMessages(null);
        movementsPlan = null;
        finished = true;
        finish();
    }

    /**
     * Closed-eye image shown during blink steps of the movement plan; hidden at the start of each
     * Movements run.
     */
    View eyeClosedView;

    /**
     * Picks parallel arrays of exercises and duration shares for one session type, checking the
     * outer activity's myopia flag before its hyperopia flag. Fast-blink entries always have share
     * 0. A type the switch does not match leaves both arrays null.
     */
    private class ScheduleBuilder {
        private ExerciseType type;
        private Exercise[] exercises;
        private double[] durations;

        public ScheduleBuilder(ExerciseType type) {
            this.type = type;
        }

        public Exercise[] getExercises() {
            return exercises;
        }

        public double[] getDurations() {
            return durations;
        }

        /**
         * Each entry in durations is the fraction of the time left after fast blinks for the
         * exercise at the same index, and each set adds up to 1. Myopia and hyperopia swap FarAway and
         * MagicDot in shorter lists.
         */
        public ScheduleBuilder buildSchedule() {
            switch (type) {
                case Morning:
                    if (isMyopia) {
                        exercises = new Exercise[]{Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast};
                        durations = new double[]{0.0d, 0.5d, 0.0d, 0.5d, 0.0d};
                    } else if (isHyperopia) {
                        exercises = new Exercise[]{Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.BlinkingFast};
                        durations = new double[]{0.0d, 0.5d, 0.0d, 0.5d, 0.0d};
                    } else {
                        exercises = new Exercise[]{Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast, Exercise.MagicDot};
                        durations = new double[]{0.0d, 0.45d, 0.0d, 0.35d, 0.0d, 0.2d};
                    }
                    break;
                case MidDay:
                    if (isMyopia) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.05d, 0.5d, 0.0d, 0.4d, 0.05d};
                    } else if (isHyperopia) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.MagicDot, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.05d, 0.5d, 0.0d, 0.4d, 0.05d};
                    } else {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.Relax};
                        durations = new double[]{0.05d, 0.35d, 0.0d, 0.45d, 0.0d, 0.1d, 0.05d};
                    }
                    break;
                case Evening:
                    if (isMyopia) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Relax};
                        durations = new double[]{0.1d, 0.2d, 0.0d, 0.5d, 0.0d, 0.1d};
                    } else if (isHyperopia) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.Movements, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.BlinkingFast, Exercise.Relax};
                        durations = new double[]{0.1d, 0.2d, 0.0d, 0.5d, 0.0d, 0.1d};
                    } else {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.Relax};
                        durations = new double[]{0.1d, 0.3d, 0.0d, 0.25d, 0.0d, 0.15d, 0.1d};
                    }
                    break;
                case Break:
                    if (isMyopia) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.15d, 0.45d, 0.0d, 0.25d, 0.1d};
                    } else if (isHyperopia) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.MagicDot, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.15d, 0.45d, 0.0d, 0.25d, 0.1d};
                    } else {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.15d, 0.4d, 0.0d, 0.3d, 0.1d};
                    }
                    break;
            }

            return this;
        }
    }

    /**
     * Links the MagicDot view to the activity: on finish it removes the view and moves on, and it
     * shows or hides the orientation change controls.
     */
    class TimerListener extends ExerciseCallbacks {
        public TimerListener(int time) {
            super(time);
        }

        /**
         * Removes the finished view, shows the next card or the results, then plays the finish
         * sound.
         */
        @Override
        public void onFinish() {
            magicContainer.removeView(magicDotView);
            showNextExercise();
            feedback.playFinish();
        }

        @Override
        public void onPause() {
            orientationChangeContainer.setVisibility(View.GONE);
        }

        /**
         * Shows the orientation prompt with the icon for the turn ExerciseView reports; onPause
         * hides it again.
         */
        @Override
        public void onSwitch(boolean landscape) {
            orientationChangeImage.setImageResource(landscape ? DrawableResources.portraitToLandscapeIcon : DrawableResources.landscapeToPortraitIcon);
            orientationChangeContainer.setVisibility(View.VISIBLE);
        }
    }
}
