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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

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

public abstract class ExerciseActivity extends androidx.appcompat.app.AppCompatActivity {
    boolean singleExercise;
    int totalTime;
    ExerciseType exercisesType;
    final Random random = new Random();
    int exerciseIndex = 0;
    int sectionIndex = 0;

    final Handler handler = new Handler();
    ArrayList exercises;

    @Nullable
    MovementsFSM timer;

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
    MovementsFSM.Info currentStep;
    int leftColor;
    int rightColor;
    ColorDrawable leftDrawable;
    ColorDrawable rightDrawable;
    String[] phrases;
    int transitionDuration;
    int fadeDuration;
    int shortDelay;

    AppCompatTextView progressText;
    AppCompatTextView overlayProgressText;
    View arrowView;
    ViewAnimator viewFlipper;
    Exercise currentType;
    AppCompatButton nextButton;
    AppCompatButton repeatButton;
    AppCompatTextView relaxCountText;
    AppCompatTextView valueDescText;
    AppCompatTextView valueTitleText;
    AppCompatTextView counterValueText;
    AppCompatTextView durationText;
    AppCompatTextView resultHintText;
    AppCompatTextView magicCountText;
    AppCompatTextView blinkLabelText;
    AppCompatTextView instructionText;
    AppCompatTextView subtitleText;
    AppCompatTextView farHintText;
    AppCompatTextView farCountText;
    AppCompatTextView titleText;
    AppCompatTextView messageText;
    LinearLayoutCompat magicContainer;
    LinearLayoutCompat resultContainer;
    LinearLayoutCompat controlPanel;
    LinearLayoutCompat timerContainer;
    View blinkView;
    int countdownSeconds;
    long startTime;
    ExerciseView magicDotView;
    Animation slideInAnim;
    Animation fadeInAnim;
    Animation zoomAnim;
    Animation pulseAnim;
    Animation rotateAnim;
    Animation blinkAnim;
    Animation scaleAnim;
    Animation flashAnim;
    AppCompatButton skipButton;
    AppCompatButton doneButton;
    AppCompatButton retryButton;
    AppCompatButton endButton;
    AppCompatButton restartButton;
    AppCompatButton primaryButton;
    AppCompatButton proButton;
    boolean finished;
    FrameLayout bottomFrame;
    FrameLayout topFrame;
    FrameLayout leftFrame;
    FrameLayout rightFrame;
    int bottomColor;
    int topColor;
    AppCompatImageView leftImage;
    AppCompatImageView rightImage;
    AppCompatImageView blinkImage;
    boolean viewsReady;
    boolean running;
    SoundPlayer feedback;
    boolean singleStepMode;
    boolean isVariantA;
    boolean isVariantB;
    RelativeLayout rootLayout;
    int singleExerciseId;
    Stats statistics;

    Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            showNextExercise();
        }
    };
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacksAndMessages(null);
            showNextExercise();
        }
    };
    Runnable farAwayRunnable = new Runnable() {
        @Override
        public void run() {
            // After the last section this moves on to the next exercise; the rest view below is
            // only for the sections between.
            if (sectionIndex == farAwayDurations.length) {
                showNextExercise();
                return;
            }
            leftFrame.setForeground(leftDrawable);
            rightFrame.setForeground(rightDrawable);
            rightImage.setBackgroundColor(topColor);
            leftImage.setBackgroundColor(bottomColor);
            GeneralInfo holder = GeneralInfo.Load(ExerciseActivity.this);
            instructionText.setText(phrases[holder.NextAdviceIndex(phrases.length)]);
            holder.Save(ExerciseActivity.this);
            setViewsVisible(true, farHintText, instructionText, skipButton);
            setViewsVisible(false, blinkLabelText, farCountText);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFarAway();
                }
            });
        }
    };

    /**
     * Splits a far-away exercise of the given length in seconds into sections stored in
     * farAwayDurations. With 60 or more seconds every section is 20 s, so 65 gives three sections
     * of 20 and the leftover 5 s is dropped. With 40 to 59 seconds three 10 s sections are made
     * and the remaining time is dealt out 5 s at a time, wrapping round the sections. Below 40
     * seconds there is one 10 s section per whole 10 s, and always at least one.
     */
    private void setupDurations(int duration) {
        int    segmentCount = duration / 20; // 20 seconds each
        int    quarterCount = duration / 10; // 10 seconds each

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
                duration -= 30;

                // The label lets the inner loop start again at section 0 once every section has
                // had 5 s. For 50 s: 3×10 leaves 20, which gives 15, 15 and 15, and the last pass
                // takes duration to -5. The loop ends once duration is no longer positive, so a
                // remainder that is not a multiple of 5 still adds a full 5 s.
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

    void applyOrientationLayout(boolean portrait) {
        rootLayout.setBackgroundResource(portrait ? DrawableResources.backgroundPortrait : DrawableResources.backgroundLandscape);

        if (singleStepMode) {
            return;
        }
        if (!viewsReady) {
            bindViews();
        }
        if (portrait) {
            leftImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rightImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topFrame.getLayoutParams().height = (int) getResources().getDimension(DimenResources.topFramePortraitHeight);
            bottomFrame.getLayoutParams().height = (int) getResources().getDimension(DimenResources.bottomFramePortraitHeight);
        } else {
            leftImage.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 5;
            rightImage.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 5;
            topFrame.getLayoutParams().height = (int) getResources().getDimension(DimenResources.topFrameLandscapeHeight);
            bottomFrame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Turns the fractions in the schedule into seconds for each exercise. Fast blinking has a
     * fixed length, so its time is taken from the total before the fractions are applied.
     * Movements may need less than its share, and the surplus is then shared among the other
     * non-blink exercises.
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

        // Each fast-blink entry costs blinkFastDuration seconds, whatever its fraction; its
        // fractions in the schedule are all 0.
        timeLeft -= blinkFastDuration * blinkFastCount;
        // Only the first Movements entry is sized; every schedule holds exactly one.
        int movementIndex = exercises.indexOf(Exercise.Movements);

        if (movementIndex != -1) {
            int movementTime = (int) (durations[movementIndex] * timeLeft);
            // MovementsFSM is built for the offered seconds and reports how long its steps really
            // take. Its shortfall is the spare time, and building it here also fills timer.
            double timeOverNeed = movementTime - ((timer = new MovementsFSM(movementTime, this)).GetDuration() / 1000);

            // move extra time to other exercises
            if (timeOverNeed > 0) {
                // Example: the share is 0.5 of 100 s, so 50 s; the plan needs 40 s, leaving 10 s
                // spare. 10/50 × 0.5 = 0.1 is moved away, so Movements keeps 0.4, and the 0.1 is
                // split over the entries that are not fast blinks.
                double otherTimePercents0 = timeOverNeed / movementTime;
                double otherTimePercents1 = durations[movementIndex];
                double otherPercents = otherTimePercents1 * otherTimePercents0;
                durations[movementIndex] = otherTimePercents1 - otherPercents;
                // The divisor leaves out Movements and the fast-blink entries. But the loop below
                // also adds to the fast-blink fractions, and those are ignored later, so part of
                // the surplus goes unused.
                otherTimePercents1 = otherPercents / (durations.length - 1 - blinkFastCount);

                for (int i = 0; i < durations.length; i++) {
                    if (i != movementIndex) {
                        durations[i] += otherTimePercents1;
                    }
                }
            }
        }

        for (int i = 0; i < durations.length; i++) {
            if (i != movementIndex) {
                Exercise type = (Exercise) exercises.get(i);
                // The truncating cast can drop up to a second per exercise. Where a kind appears
                // more than once, such as Relax at both ends, the last entry's value wins.
                int duration = (int) (timeLeft * durations[i]);

                if (type == Exercise.Relax) {
                    relaxDuration = duration;
                } else if (type == Exercise.MagicDot) {
                    magicDuration = duration;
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
     * Starts one exercise picked from the menu. IDs 4, 3 and 1 match the ViewAnimator children
     * used for Movements, FarAway and MagicDot, and totalTime becomes that exercise's full length.
     */
    void startExercise() {
        progressText.setText("1 / 1");
        subtitleText.setText(ReminderStrings.singleExerciseSubtitle);
        startTime = System.currentTimeMillis();
        running = true;

        // single exercise from menu
        if (singleExerciseId == 4) {
            currentType = Exercise.Movements;
            timer = new MovementsFSM(totalTime, this);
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
     * In a session this jumps past all remaining exercises, so showNextExercise opens the results
     * screen.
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

    void hideResultPanel() {
        resultContainer.setVisibility(View.INVISIBLE);
        resultHintText.setVisibility(View.GONE);
        controlPanel.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Writes statistics for the exercise that just ended, at most once per run because of the
     * running flag. It then shows the intro card (child 6) for the next exercise, or the results
     * when none are left. In single-exercise mode it always goes straight to the results.
     */
    void showNextExercise() {
        if (running) {
            running = false;
            Calendar cal = Calendar.getInstance();
            Stats.Date day = new Stats.Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            int elapsedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            statistics.AddValue(day, elapsedSeconds);
        }

        hideResultPanel();

        if (!singleExercise && exercises.size() > exerciseIndex) {
            String indicator = Integer.toString(exerciseIndex + 1) + " / " + Integer.toString(exercises.size());
            progressText.setText(indicator);
            overlayProgressText.setText(indicator);
            currentType = (Exercise) exercises.get(exerciseIndex);
            String timeStr2 = Helper.getTimeString(totalTime, true);
            int durationString = -1;
            String durationValue = "";
            int descriptionResId = -1;

            switch (currentType) {
                case Relax:
                    durationString = ReminderStrings.relaxTitle;
                    descriptionResId = ReminderStrings.relaxDescription;
                    durationValue = Helper.getTimeString(relaxDuration, true);
                    break;
                case MagicDot:
                    durationString = ReminderStrings.magicDotTitle;
                    descriptionResId = ReminderStrings.magicDotDescription;
                    durationValue = Helper.getTimeString(magicDuration, true);
                    break;
                case BlinkingFast:
                    durationString = ReminderStrings.blinkingFastTitle;
                    descriptionResId = ReminderStrings.blinkingFastDescription;
                    durationValue = Helper.getTimeString(blinkFastDuration, true);
                    break;
                case BlinkingSlow:
                    durationString = ReminderStrings.blinkingSlowTitle;
                    descriptionResId = ReminderStrings.blinkingSlowDescription;
                    durationValue = Helper.getTimeString(blinkSlowDuration, true);
                    break;
                case FarAway: {
                    durationString = ReminderStrings.farAwayTitle;
                    descriptionResId = ReminderStrings.farAwayDescription;
                    int duration = 0;

                    for (int i = 0; i < farAwayDurations.length; i++) {
                        duration += farAwayDurations[i];
                    }

                    durationValue = Helper.getTimeString(duration, true);
                    break;
                }
                case Movements:
                    // If no movement plan exists, showNextExercise calls itself with the same
                    // index and recurses without end, because nothing here moves exerciseIndex on.
                    if (timer == null) {
                        showNextExercise();
                        break;
                    }

                    durationString = ReminderStrings.movementsTitle;
                    descriptionResId = ReminderStrings.movementsDescription;
                    durationValue = Helper.getTimeString(timer.GetDuration() / 1000, true);
            }

            durationText.setText(durationValue + " / " + timeStr2);
            counterValueText.setText(durationString);
            valueDescText.setText(descriptionResId);
            doneButton.setVisibility(View.GONE);
            endButton.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            viewFlipper.setDisplayedChild(6);
        } else {
            showResults();
        }
    }

    /**
     * Stops the current exercise while the control panel is open. The handler-driven exercises
     * simply lose their pending callbacks, and resumeExercise rebuilds them from countdownSeconds.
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

    void resumeExercise() {
        switch (currentType) {
            case Relax:
                // The countdown starts again from the value that was left, so a pause keeps the
                // remaining seconds to within one tick.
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
                startCountdown(magicCountText, countdownSeconds, true, stopRunnable);
                startBlinkCycle(true);
                break;
            case BlinkingSlow:
                startCountdown(magicCountText, countdownSeconds, true, stopRunnable);
                startBlinkCycle(false);
                break;
            case FarAway:
                startCountdown(farCountText, countdownSeconds, true, farAwayRunnable);
                break;
            case Movements:
                if (timer != null) {
                    runMovement(timer, currentStep);
                } else {
                    finishSession();
                }
                break;
        }
    }


    /**
     * Fills the result screen with two actions picked at random. The choice goes back to the
     * caller as "return_action_id" with result code 2271, and the pro button always returns 6.
     */
    void showResults() {
        controlPanel.setVisibility(View.GONE);
        GeneralInfo holder = GeneralInfo.Load(this);
        final int firstAction = holder.getExitAction(this, random);
        final int secondAction = holder.getOptionalAction(this, random);

        // Only action IDs 0 and 4 change the default message and button text.
        if (secondAction == 0) {
            messageText.setText(ReminderStrings.actionZeroMessage);
            primaryButton.setText(ReminderStrings.actionZeroButton);
        } else if (secondAction == 4) {
            messageText.setText(ReminderStrings.actionFourMessage);
            primaryButton.setText(ReminderStrings.actionFourButton);
        }

        View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                result.putExtra("return_action_id", view.getId() == IdResources.restartButton ? firstAction : secondAction);
                setResult(2271, result);
                finish();
            }
        };

        restartButton.setOnClickListener(actionListener);
        primaryButton.setOnClickListener(actionListener);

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
     * Opens or closes the control panel; resultHintText being VISIBLE marks it as open. When
     * opening, the panel slides from its current width out to full width, and the result container
     * then slides in.
     */
    void toggleControlPanel() {
        if (resultHintText.getVisibility() == View.VISIBLE) {
            if (progressText.getVisibility() == View.VISIBLE) {
                resumeExercise();
            }
            hideResultPanel();
        } else {
            float panelWidth = controlPanel.getWidth();
            float fullWidth = getResources().getDimension(DimenResources.controlPanelWidth);
            Animation anim = new TranslateAnimation(fullWidth - panelWidth, 0.0F, 0.0F, 0.0F);
            controlPanel.getLayoutParams().width = (int) fullWidth;
            controlPanel.setBackgroundColor(Color.WHITE);
            resultHintText.setVisibility(View.VISIBLE);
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
        resultContainer.setVisibility(View.VISIBLE);
        resultContainer.requestFocus();
        resultContainer.requestLayout();
        anim.setFillBefore(true);
        anim.setZAdjustment(Animation.ZORDER_TOP);
        anim.setDuration(200L);
        anim.setStartOffset(0L);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                resultContainer.requestFocus();
                resultContainer.requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        resultContainer.setAnimation(anim);
        anim.start();
    }

    /**
     * Cancels every pending tick before moving on. Only the repeat button moves the index forward
     * here; the done button returns to the intro card of the same exercise.
     */
    void advanceOnClick(@Nullable View view) {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getId() == IdResources.repeatButton) {
            exerciseIndex++;
        }

        showNextExercise();
    }

    /**
     * Starts the exercise at exerciseIndex and moves the index on afterwards, so while it runs the
     * index points at the next one.
     */
    void startNextExercise() {
        if (exercises.size() <= exerciseIndex) {
            showResults();
        } else {
            controlPanel.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            endButton.setVisibility(View.VISIBLE);
            Exercise type = (Exercise) exercises.get(exerciseIndex);
            startTime = System.currentTimeMillis();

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
                    hideFarAwayViews();
                    viewFlipper.setDisplayedChild(3);
                    startFarAway();
                    break;
                case Movements:
                    loadAnimations();
                    viewFlipper.setDisplayedChild(4);
                    startMovements();
            }

            exerciseIndex++;
            running = true;
        }
    }

    void startBlinking(boolean fast) {
        setViewsVisible(false, blinkView);
        int duration = fast ? blinkFastDuration : blinkSlowDuration;
        startCountdown(magicCountText, duration, true, stopRunnable);
        startBlinkCycle(fast);
    }

    /**
     * The sound is set to play shortly before the fade ends (fadeDuration - shortDelay ms) as the
     * arrow animation starts.
     */
    void playIntroAnimation(Animation anim) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                feedback.playError();
            }
        }, fadeDuration - shortDelay);
        arrowView.startAnimation(anim);
    }

    /**
     * Runs one far-away section, with the frame and image colours swapped from the rest state that
     * farAwayRunnable sets. Past the last section the default of 40 s is used instead of a stored
     * value.
     */
    void startFarAway() {
        setViewsVisible(false, farHintText, instructionText, skipButton);
        setViewsVisible(true, blinkLabelText, farCountText);
        leftFrame.setForeground(rightDrawable);
        rightFrame.setForeground(leftDrawable);
        rightImage.setBackgroundColor(bottomColor);
        leftImage.setBackgroundColor(topColor);

        int duration = 40;

        try {
            duration = farAwayDurations[sectionIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            // use default duration
        }

        sectionIndex++;
        startCountdown(farCountText, duration, true, farAwayRunnable);
    }

    /**
     * Creates a fresh ExerciseView each time. TimerListener removes it when it finishes, and
     * onBackPressed and finishSession clear the container.
     */
    void startMagicDot() {
        timerContainer.setVisibility(View.GONE);
        magicDotView = new ExerciseView(this);
        magicDotView.setCallbacksAndData(new TimerListener(magicDuration));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        magicContainer.addView(magicDotView, params);
    }

    void startMovements() {
        if (timer == null) {
            return;
        }

        setViewsVisible(false, fadeView);
        handler.removeCallbacksAndMessages(null);
        currentStep = timer.Next();
        runMovement(timer, currentStep);
    }

    void startRelax() {
        startCountdown(relaxCountText, relaxDuration, true, nextRunnable);
    }

    void setViewsVisible(boolean visible, View... arr) {
        int state = visible ? View.VISIBLE : View.GONE;
        for (View v : arr) {
            v.setVisibility(state);
        }
    }

    /**
     * One blink cycle: the blink view is shown after onDelay ms and hidden after onDelay +
     * offDelay ms, and then the cycle posts itself again. Fast is 200/100 ms and slow is 1000/2000
     * ms with sounds. It runs until the handler is cleared.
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
                    feedback.playTick();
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
                    feedback.playError();
                }
                startBlinkCycle(fast);
            }
        }, onDelay + offDelay);
    }

    /**
     * Clears every pending handler callback, blink cycles included, before counting down, so only
     * one timed chain runs at a time.
     */
    void startCountdown(TextView view, int seconds, final boolean vibrate, final Runnable onFinish) {
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = seconds;
        tickCountdown(view, vibrate, onFinish);
    }

    /**
     * Shows seconds..0 one per second, plays a confirmation sound at 0, and runs onFinish one
     * second after 0 has been shown. A 3 s countdown therefore takes about 4 s.
     */
    void tickCountdown(final TextView view, final boolean vibrate, final Runnable onFinish) {
        if (countdownSeconds == 0 && vibrate) {
            feedback.playConfirm();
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

    void loadAnimations() {
        slideInAnim = AnimationUtils.loadAnimation(this, AnimResources.slideIn);
        fadeInAnim = AnimationUtils.loadAnimation(this, AnimResources.fadeIn);
        zoomAnim = AnimationUtils.loadAnimation(this, AnimResources.zoom);
        pulseAnim = AnimationUtils.loadAnimation(this, AnimResources.pulse);
        rotateAnim = AnimationUtils.loadAnimation(this, AnimResources.rotate);
        blinkAnim = AnimationUtils.loadAnimation(this, AnimResources.blink);
        scaleAnim = AnimationUtils.loadAnimation(this, AnimResources.scale);
        flashAnim = AnimationUtils.loadAnimation(this, AnimResources.flash);
    }

    void hideFarAwayViews() {
        setViewsVisible(false, blinkLabelText, instructionText, farHintText, farCountText, skipButton);
    }

    void loadResources() {
        Resources res = getResources();
        transitionDuration = res.getInteger(IntegerRes.transitionDuration);
        fadeDuration = res.getInteger(IntegerRes.fadeDuration);
        shortDelay = res.getInteger(IntegerRes.shortDelay);
        leftColor = androidx.core.content.ContextCompat.getColor(this, ColorResources.leftColor);
        rightColor = androidx.core.content.ContextCompat.getColor(this, ColorResources.rightColor);
        bottomColor = androidx.core.content.ContextCompat.getColor(this, ColorResources.bottomColor);
        topColor = androidx.core.content.ContextCompat.getColor(this, ColorResources.topColor);
        leftDrawable = new ColorDrawable(leftColor);
        rightDrawable = new ColorDrawable(rightColor);
        phrases = res.getStringArray(ArrayResources.phrases);
    }

    void bindViews() {
        progressText = findViewById(IdResources.progressText);
        overlayProgressText = findViewById(IdResources.overlayProgressText);
        viewFlipper = findViewById(IdResources.viewFlipper);
        nextButton = findViewById(IdResources.nextButton);
        repeatButton = findViewById(IdResources.repeatButton);
        relaxCountText = findViewById(IdResources.relaxCountText);
        valueDescText = findViewById(IdResources.valueDescText);
        valueTitleText = findViewById(IdResources.valueTitleText);
        counterValueText = findViewById(IdResources.counterValueText);
        durationText = findViewById(IdResources.durationText);
        resultHintText = findViewById(IdResources.resultHintText);
        magicCountText = findViewById(IdResources.magicCountText);
        blinkLabelText = findViewById(IdResources.blinkLabelText);
        instructionText = findViewById(IdResources.instructionText);
        subtitleText = findViewById(IdResources.subtitleText);
        farHintText = findViewById(IdResources.farHintText);
        farCountText = findViewById(IdResources.farCountText);
        skipButton = findViewById(IdResources.skipButton);
        doneButton = findViewById(IdResources.doneButton);
        retryButton = findViewById(IdResources.retryButton);
        endButton = findViewById(IdResources.endButton);
        restartButton = findViewById(IdResources.restartButton);
        primaryButton = findViewById(IdResources.primaryButton);
        proButton = findViewById(IdResources.proButton);
        titleText = findViewById(IdResources.titleText);
        messageText = findViewById(IdResources.messageText);
        magicContainer = findViewById(IdResources.magicContainer);
        resultContainer = findViewById(IdResources.resultContainer);
        controlPanel = findViewById(IdResources.controlPanel);
        timerContainer = findViewById(IdResources.timerContainer);
        arrowView = findViewById(IdResources.arrowView);
        fadeView = findViewById(IdResources.fadeView);
        blinkView = findViewById(IdResources.blinkView);
        bottomFrame = findViewById(IdResources.bottomFrame);
        topFrame = findViewById(IdResources.topFrame);
        leftFrame = findViewById(IdResources.leftFrame);
        rightFrame = findViewById(IdResources.rightFrame);
        rootLayout = findViewById(IdResources.rootLayout);
        leftImage = findViewById(IdResources.leftImage);
        rightImage = findViewById(IdResources.rightImage);
        blinkImage = findViewById(IdResources.blinkImage);
        viewsReady = true;
        proButton.getBackground().setColorFilter(accentColor, PorterDuff.Mode.DARKEN);
        proButton.setTextColor(Color.WHITE);

        if (Helper.IsProVersion(this)) {
            proButton.setVisibility(View.GONE);
        }
    }

    /**
     * Any error in a movement step closes the activity instead of leaving it stuck halfway.
     */
    void runMovement(MovementsFSM plan, MovementsFSM.Info step) {
        try {
            handleMovementStep(plan, step);
        } catch (Throwable throwable) {
            finish();
        }
    }

    void setupListeners() {
        loadResources();
        bindViews();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceOnClick(v);
            }
        };

        repeatButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextExercise();
            }
        });

        viewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a running exercise resumes, as in toggleControlPanel.
                if (resultHintText.getVisibility() == View.VISIBLE && progressText.getVisibility() == View.VISIBLE) {
                    resumeExercise();
                }
                hideResultPanel();
            }
        });

        controlPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressText.getVisibility() == View.VISIBLE) {
                    pauseExercise();
                }
                toggleControlPanel();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceOnClick(v);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSession();
            }
        });

        endButton.setOnClickListener(new View.OnClickListener() {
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
        int text = step.StringID;
        if (text == ReminderStrings.stepSlideIn) {
            playIntroAnimation(slideInAnim);
        } else if (text == ReminderStrings.stepFadeIn) {
            playIntroAnimation(fadeInAnim);
        } else if (text == ReminderStrings.stepZoom) {
            playIntroAnimation(zoomAnim);
        } else if (text == ReminderStrings.stepPulse) {
            playIntroAnimation(pulseAnim);
        } else if (text == ReminderStrings.stepFlash) {
            playIntroAnimation(flashAnim);
        } else if (text == ReminderStrings.stepBlink) {
            playIntroAnimation(blinkAnim);
        } else if (text == ReminderStrings.stepRotate) {
            playIntroAnimation(rotateAnim);
        } else if (text == ReminderStrings.stepScale) {
            playIntroAnimation(scaleAnim);
        } else if (text == ReminderStrings.stepShowFade) {
            fadeView.setVisibility(View.VISIBLE);
            feedback.playTick();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    feedback.playError();
                    fadeView.setVisibility(View.GONE);
                }
            }, transitionDuration);
        }

        titleText.setText(step.StringID);
        if (plan.IsFinished()) {
            showNextExercise();
            feedback.playConfirm();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    currentStep = plan.Next();
                    runMovement(plan, currentStep);
                }
            }, step.DurationMilliseconds);
        }
    }

    /**
     * Children 5 and 6 are the results and intro screens. Back on the results presses restart,
     * back on an intro card ends the session, and anywhere else it ends the current exercise.
     */
    @Override
    public void onBackPressed() {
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
            restartButton.performClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        int orientation = config.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyOrientationLayout(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyOrientationLayout(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Helper.SetWindowWakeFlags(this);
        feedback = new SoundPlayer(this);
        accentColor = androidx.core.content.ContextCompat.getColor(this, ColorResources.accentColor);
        statistics = Stats.Load(this);
        GeneralInfo holder = GeneralInfo.Load(this);
        isVariantA = holder.IsMyopia();
        isVariantB = holder.IsHyperopia();
        Intent startIntent = getIntent();
        singleExerciseId = startIntent.getIntExtra("oneExerciseID", -1);
        singleExercise = singleExerciseId != -1;
        totalTime = startIntent.getIntExtra("com.example.eye_exercises.free.time", -1);
        exercisesType = (ExerciseType) startIntent.getSerializableExtra("com.example.eye_exercises.free.exercises_type");

        // A session needs a time and either a schedule type or a single exercise ID; without them
        // the activity closes at once.
        if (totalTime != -1 && (exercisesType != null || singleExercise)) {
            singleStepMode = Helper.isTablet(this);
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

    /**
     * The activity is not restartable: leaving the foreground releases sound and statistics and
     * closes it. finished stops callbacks that are already running from touching released objects.
     */
    @Override
    protected void onStop() {
        super.onStop();
        feedback.release();
        statistics.Save(this);
        handler.removeCallbacksAndMessages(null);
        timer = null;
        finished = true;
        finish();
    }

    View fadeView;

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
         * exercise at the same index, and each set adds up to 1. Variants A and B swap FarAway and
         * MagicDot in shorter lists.
         */
        public ScheduleBuilder buildSchedule() {
            switch (type) {
                case Morning:
                    if (isVariantA) {
                        exercises = new Exercise[]{Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast};
                        durations = new double[]{0.0d, 0.5d, 0.0d, 0.5d, 0.0d};
                    } else if (isVariantB) {
                        exercises = new Exercise[]{Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.BlinkingFast};
                        durations = new double[]{0.0d, 0.5d, 0.0d, 0.5d, 0.0d};
                    } else {
                        exercises = new Exercise[]{Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast, Exercise.MagicDot};
                        durations = new double[]{0.0d, 0.45d, 0.0d, 0.35d, 0.0d, 0.2d};
                    }
                    break;
                case MidDay:
                    if (isVariantA) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.05d, 0.5d, 0.0d, 0.4d, 0.05d};
                    } else if (isVariantB) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.MagicDot, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.05d, 0.5d, 0.0d, 0.4d, 0.05d};
                    } else {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.Relax};
                        durations = new double[]{0.05d, 0.35d, 0.0d, 0.45d, 0.0d, 0.1d, 0.05d};
                    }
                    break;
                case Evening:
                    if (isVariantA) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Relax};
                        durations = new double[]{0.1d, 0.2d, 0.0d, 0.5d, 0.0d, 0.1d};
                    } else if (isVariantB) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.Movements, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.BlinkingFast, Exercise.Relax};
                        durations = new double[]{0.1d, 0.2d, 0.0d, 0.5d, 0.0d, 0.1d};
                    } else {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway, Exercise.BlinkingFast, Exercise.MagicDot, Exercise.Relax};
                        durations = new double[]{0.1d, 0.3d, 0.0d, 0.25d, 0.0d, 0.15d, 0.1d};
                    }
                    break;
                case Break:
                    if (isVariantA) {
                        exercises = new Exercise[]{Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax};
                        durations = new double[]{0.15d, 0.45d, 0.0d, 0.25d, 0.1d};
                    } else if (isVariantB) {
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
     * shows or hides the timer controls.
     */
    class TimerListener extends ExerciseCallbacks {
        public TimerListener(int time) {
            super(time);
        }

        @Override
        public void onFinish() {
            magicContainer.removeView(magicDotView);
            showNextExercise();
            feedback.playConfirm();
        }

        @Override
        public void onPause() {
            timerContainer.setVisibility(View.GONE);
        }

        @Override
        public void onSwitch(boolean timerView) {
            blinkImage.setImageResource(timerView ? DrawableResources.switchIconOn : DrawableResources.switchIconOff);
            timerContainer.setVisibility(View.VISIBLE);
        }
    }
}
