/*
 * Runs a timed eye-exercise session on one screen, where a ViewAnimator switches between an
 * exercise-name page, one page per exercise kind and a finish page. onCreate reads the total time
 * and either a session type or a single exercise id from the intent. For a session,
 * DefineExercises picks an ordered exercise list with time shares, CalculateExercisesByType turns
 * the shares into seconds, and Next and Start alternate between naming the next exercise and
 * running it. All timing runs through the one Handler h, so clearing its queue is how exercises
 * pause, skip or stop, and posted tasks check isFinished. Next logs each exercise's elapsed
 * seconds into stats, which onStop saves.
 */
package andrei.brusentcov.eye_exercises;

import andrei.brusentcov.ExtendableActivity;
import andrei.brusentcov.eye_exercises.logic.Exercise;
import andrei.brusentcov.eye_exercises.logic.ExerciseType;
import andrei.brusentcov.eye_exercises.logic.GeneralInfo;
import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.MovementsFSM;
import andrei.brusentcov.eye_exercises.logic.MySoundPoolWrap;
import andrei.brusentcov.eye_exercises.logic.statistics.Stats;
import andrei.brusentcov.eye_exercises.views.MagicDotCallbacksAndData;
import andrei.brusentcov.eye_exercises.views.MagicDotSurfaceView;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ExerciseActivity extends ExtendableActivity {
	/**
	 * Passed to setResult as the result code by both finish-page exits, alongside a
	 * "return_action_id" extra.
	 */
	public static final int REQUEST_CODE=2271;

	/**
	 * These six values are child indices of viewAnimator, passed to setDisplayedChild and compared
	 * with getDisplayedChild, so they must follow the order of the pages in the layout.
	 */
	public static final int RELAX=0;
	public static final int MAGIC_DOT=1;
	public static final int BLINKING=2;
	public static final int FAR_AWAY=3;
	public static final int MOVEMENTS=4;
	public static final int FINISH=5;
	public static final int NAME=6;
	static final int ONE_SECOND=1000;
	/**
	 * Slow blinking keeps the eye open for 1 s and closed for 2 s, a 3 s cycle. Fast blinking
	 * waits 200 ms and closes for 100 ms, a 300 ms cycle.
	 */
	static final int BLINKING_LONG_DELAY=1*ONE_SECOND;
	static final int BLINKING_LONG_DURATION=2*ONE_SECOND;
	static final int BLINKING_FAST_DELAY=(int)(0.2f*ONE_SECOND);
	static final int BLINKING_FAST_DURATION=(int)(0.1f*ONE_SECOND);

	int movementDuration,movementBack,blinkDuration;
	ViewAnimator viewAnimator;
	TextView txtHideSkipContainer,txtExerciseFinished,txtRelaxMessage,txtBlinkingCountdown,txtFarAwayCountdown,txtReadNearMessage,txtFarAwayMessage, txtRelaxCountdown,txtNearMessageToRead,txtExerciseName,txtExerciseDescription,txtTimeSign,txtMovementSign,txtExerciseInfo1,txtExerciseInfo2,txtAdditionalAdviseMessage;
	Button btnSkipExercise,btnExitExercises,btnResumeExercises,btnSkip2,btnReadyToExit,btnFarAwayReady,btnAdditionalAdviseAction,btnStart,btnRemoveAds;
	LinearLayoutCompat llSkipInExercisesContainer,llLeftRightContainer,llChangeOrientationContainer,llExercisesMenu;
	FrameLayout flStartContainer,flNameContainer,flMountain,flPhone;
	View eyeBall,eyeClosed,eyeCloseBlinking;
	ImageView imgMountain,imgPhone,imgOrientationChangeInstruction;
	RelativeLayout rlExerciseNameRoot;
	int farAwayNormalForeground,farAwaySelectedForeground,farAwayNormalBg,farAwaySelectedBg;
	int colorAccent;

	/**
	 * Intent extra "oneExerciseID", or -1 when a whole session is run; only 1, 3 and 4 start an
	 * exercise in CalculateOneExercise.
	 */
	int oneExerciseID;
	boolean isTablet,isOneExercise,isInitialised,isInExercise,isFinished;
	/**
	 * Index into exercises. Next reads it to name the upcoming exercise, and Start increments it
	 * after launching that exercise, so while an exercise runs it already points at the following
	 * one.
	 */
	int currentExercise = 0;
	/**
	 * The exercise that PauseExercise and ResumeExercises act on; Next sets it when it names an
	 * exercise, and CalculateOneExercise sets it for single-exercise mode.
	 */
	Exercise currentExerciseType;
	ExerciseType exerciseType;
	ArrayList<Exercise> exercises;
	/**
	 * Total session length in seconds from the intent; -1 means it was missing and the activity
	 * closes.
	 */
	int time;
	String[] Advice;
	boolean isFarsightedness, isMyopia;
	MagicDotSurfaceView magicDotSurfaceView;
	MySoundPoolWrap mySoundPoolWrap;
	final Random rnd = new Random();
	/**
	 * Step sequence for the eye-movements exercise, built with a time budget. It stays null when
	 * the chosen list has no Movements entry, and onStop clears it.
	 */
	MovementsFSM fsm;
	/**
	 * Last step taken from fsm, kept so ResumeExercises can replay it after a pause.
	 */
	MovementsFSM.Info fsmInfo;
	Stats stats;
	/**
	 * Wall-clock start of the running exercise; Next subtracts it to log elapsed seconds.
	 */
	long exerciseStartTime;

	Animation eyeLeft,eyeRight,eyeTop,eyeBottom,eyeLeftTop,eyeRightBottom,eyeRightTop,eyeLeftBottom;
	ColorDrawable farAwayForegroundNormalDrawable,farAwayForegroundSelectedDrawable;

	/**
	 * Index of the next entry of farAwayTime; StartFarAway reads it and then increments it.
	 */
	int farAwayCounter=0;
	/**
	 * Created on the activity's thread, so every countdown tick, blink and movement step runs on
	 * the UI thread. removeCallbacksAndMessages(null) drops all of them at once.
	 */
	final Handler h = new Handler();
	/**
	 * Default exercise durations in seconds. CalculateExercisesByType or CalculateOneExercise
	 * overwrite them from the session time, except blinkingFastTime, which stays a fixed 7 s per
	 * fast-blinking entry.
	 */
	int relaxTime=30;
	int magicDotTime =30;
	int blinkingFastTime =7;
	int blinkingSlowTime =30;
	/**
	 * Lengths in seconds of successive far-away looks; CalculateFarAwayTime replaces the array
	 * according to the time available.
	 */
	int[] farAwayTime =new int[]{30,40,50};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Helper is called before anything else, so its window flags apply from the start of the
		// activity.
		Helper.SetWindowWakeFlags(this);
		mySoundPoolWrap = new MySoundPoolWrap(this);
		colorAccent= ContextCompat.getColor(this, R.color.colorAccent);
		stats=Stats.Load(this);
		GeneralInfo general=GeneralInfo.Load(this);
		isMyopia=general.IsMyopia();
		isFarsightedness=general.IsHyperopia();


		Intent intent = getIntent();
		oneExerciseID=intent.getIntExtra("oneExerciseID", -1);
		isOneExercise=oneExerciseID!=-1;
		// Session length in seconds; both modes need it.
		time=intent.getIntExtra("andrei.brusentcov.eye_exercises.free.time", -1);
		exerciseType = (ExerciseType) intent.getSerializableExtra("andrei.brusentcov.eye_exercises.free.exercises_type");

		// Closes at once when the time is missing, or when a session is requested without a type;
		// single-exercise mode needs no type.
		if(time==-1||(exerciseType==null&&!isOneExercise)){finish();return;}

		isTablet=Helper.isTablet(this);

		setContentView(R.layout.activity_exercise);
		// init must run before AdjustViewDependingOnConfiguration, which dereferences the views
		// that initViews looks up.
		init();

		boolean isPortrait=false;
		if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			isPortrait=true;
		}
		AdjustViewDependingOnConfiguration(isPortrait);

		// A single exercise starts right away. A session first builds its list, then Next shows
		// the name page of the first exercise and waits for the Start button.
		if(isOneExercise){CalculateOneExercise();}else {CalculateExercisesByType();Next();}


	}

	@Override protected void onStop() {
		super.onStop();
		// The activity ends whenever it stops. Sound is released and stats saved here, then every
		// pending handler task is dropped, and isFinished makes any task already running return
		// early.
		mySoundPoolWrap.Release();
		stats.Save(this);


		h.removeCallbacksAndMessages(null);
		fsm=null;
		isFinished=true;
		finish();
	}

	/**
	 * Re-applies the portrait or landscape sizing when the orientation changes; other orientation
	 * values leave the layout as it is.
	 */
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


		if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			AdjustViewDependingOnConfiguration(false);

		}else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			AdjustViewDependingOnConfiguration(true);
		}

	}

	/**
	 * Back clears any magic-dot view and all pending timers, then acts by page. On the finish page
	 * it behaves like the exit button, on a name page it ends the session, and during an exercise
	 * it moves to the next name page.
	 */
	@Override public void onBackPressed() {
		llLeftRightContainer.removeAllViews();
		h.removeCallbacksAndMessages(null);//stop depending on what exercise now is running

		int displayedChild=viewAnimator.getDisplayedChild();

		if(displayedChild== FINISH){btnReadyToExit.performClick();return;}
		if(displayedChild==NAME){Finish();return;}
		Next();
	}

	/**
	 * The background of the name page follows orientation on every device. Only phones also resize
	 * the images and containers: in landscape each image gets a fifth of the screen height, for
	 * example 216 px on a 1080 px tall display.
	 */
	void AdjustViewDependingOnConfiguration(boolean isPortrait){

		rlExerciseNameRoot.setBackgroundResource(isPortrait ? R.drawable.exercise_name_bg_portrait : R.drawable.exercise_name_bg_landscape);

		if(isTablet)return;
		// Looks the views up when the layout was not yet initialised, so the layout params below
		// are never read from null fields.
		if(!isInitialised)initViews();

		if(isPortrait){
			imgMountain.getLayoutParams().height=RelativeLayout.LayoutParams.WRAP_CONTENT;
			imgPhone.getLayoutParams().height=RelativeLayout.LayoutParams.WRAP_CONTENT;
			flNameContainer.getLayoutParams().height=(int)getResources().getDimension(R.dimen.name_container_max_height);
			flStartContainer.getLayoutParams().height=(int)getResources().getDimension(R.dimen.start_button_container_height);

		}else{
			imgMountain.getLayoutParams().height=getResources().getDisplayMetrics().heightPixels/5;
			imgPhone.getLayoutParams().height=getResources().getDisplayMetrics().heightPixels/5;
			flNameContainer.getLayoutParams().height=(int) getResources().getDimension(R.dimen.name_container_min_height);
			flStartContainer.getLayoutParams().height=RelativeLayout.LayoutParams.WRAP_CONTENT;
		}

	}

	/**
	 * Loads resources first, because initViews uses colorAccent, then looks up views and wires the
	 * buttons that do not change during the session.
	 */
	void init(){

		initResources();
		initViews();

		View.OnClickListener skip=new View.OnClickListener() {@Override public void onClick(View v) {Skip(v);}};

		btnSkip2.setOnClickListener(skip);


		btnStart.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {Start();}});

		// Tapping the exercise area while the menu is open closes it, and resumes the exercise if
		// one is running, as ShowMenu does.
		viewAnimator.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(txtHideSkipContainer.getVisibility()==View.VISIBLE&&txtExerciseInfo1.getVisibility()==View.VISIBLE){ResumeExercises();}HideExercisesMenu();}});

		// The corner menu handle pauses a running exercise (txtExerciseInfo1 is visible only
		// between Start and the next Next) and then toggles the menu.
		llSkipInExercisesContainer.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(txtExerciseInfo1.getVisibility()==View.VISIBLE){PauseExercise();}ShowMenu();}});

		btnSkipExercise.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {Skip(v);}});

		btnExitExercises.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {Finish();}});

		btnResumeExercises.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {ResumeExercises();HideExercisesMenu();}});

	}

	/**
	 * Ends early. In single-exercise mode Next goes straight to the finish page. In a session,
	 * moving the index past the end makes Skip's Next call show the finish page.
	 */
	void Finish(){
		if(isOneExercise){
			Next();
		}else{
			llLeftRightContainer.removeAllViews();
			currentExercise=exercises.size();
			Skip(null);
		}
	}

	/**
	 * Toggles the menu. A second call closes it and resumes a running exercise. The first call
	 * widens the handle container to the menu width and slides it in from the right by the extra
	 * width, then ShowMenuItself drops the menu itself.
	 */
	void ShowMenu(){

		if(txtHideSkipContainer.getVisibility()==View.VISIBLE){
			if(txtExerciseInfo1.getVisibility()==View.VISIBLE){ResumeExercises();}
			HideExercisesMenu();
			return;
		}

		// Width before widening; the difference to the menu width is how far right the container
		// starts, so it appears to grow leftward into place.
		final float currentWidth =llSkipInExercisesContainer.getWidth();

		float width=getResources().getDimension(R.dimen.exercise_menu_width);
		float val=width - currentWidth;

		TranslateAnimation animation=new TranslateAnimation(val, 0, 0, 0);

		llSkipInExercisesContainer.getLayoutParams().width=(int)width;
		llSkipInExercisesContainer.setBackgroundColor(Color.WHITE);
		txtHideSkipContainer.setVisibility(View.VISIBLE);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {ShowMenuItself();}
			@Override public void onAnimationRepeat(Animation animation) {}
		});
		animation.setFillBefore(true);
		animation.setZAdjustment(TranslateAnimation.ZORDER_TOP);
		animation.setDuration(200);
		animation.setStartOffset(0);
		llSkipInExercisesContainer.setAnimation(animation);
		animation.start();
	}

	void ShowMenuItself(){

		// Starts one full menu height above its place (RELATIVE_TO_SELF -1 on Y) and slides down
		// to it.
		TranslateAnimation animation=new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.ABSOLUTE, 0);

		llExercisesMenu.setVisibility(View.VISIBLE);
		llExercisesMenu.requestFocus();
		llExercisesMenu.requestLayout();

		animation.setFillBefore(true);
		animation.setZAdjustment(TranslateAnimation.ZORDER_TOP);
		animation.setDuration(200);
		animation.setStartOffset(0);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) {llExercisesMenu.requestFocus();llExercisesMenu.requestLayout();}
			@Override public void onAnimationRepeat(Animation animation) {}
		});

		llExercisesMenu.setAnimation(animation);
		animation.start();

	}

	/**
	 * Undoes ShowMenu: hides the menu and its close label and lets the handle container shrink
	 * back to its content.
	 */
	void HideExercisesMenu(){
		llExercisesMenu.setVisibility(View.INVISIBLE);
		txtHideSkipContainer.setVisibility(View.GONE);
		llSkipInExercisesContainer.getLayoutParams().width= RelativeLayout.LayoutParams.WRAP_CONTENT;
	}

	void initResources(){
		Resources r=getResources();
		// These three durations, in milliseconds, drive the eye-movement page: how long a blink
		// stays closed, the total length of a movement animation, and the return part used to time
		// its second click.
		blinkDuration=r.getInteger(R.integer.eye_blink_duration);
		movementDuration=r.getInteger(R.integer.eye_movement_duration_total);
		movementBack=r.getInteger(R.integer.eye_movement_back_duration);

		farAwayNormalForeground =ContextCompat.getColor(this, R.color.far_away_indicator_normal_foreground);
		farAwaySelectedForeground =ContextCompat.getColor(this, R.color.far_away_indicator_selected_foreground);
		farAwayNormalBg =ContextCompat.getColor(this, R.color.far_away_indicator_normal_bg);
		farAwaySelectedBg =ContextCompat.getColor(this,R.color.far_away_indicator_selected_bg);
		// Kept as drawables because they are set as frame foregrounds to mark which of the two
		// pictures the user should look at.
		farAwayForegroundNormalDrawable =new ColorDrawable(farAwayNormalForeground);
		farAwayForegroundSelectedDrawable =new ColorDrawable(farAwaySelectedForeground);

		// Texts shown one at a time for the near-reading part of the far-away exercise.
		Advice=r.getStringArray(R.array.advice_array);

	}

	void initViews(){
		txtExerciseInfo1 =findViewById(R.id.txtExerciseInfo1);
		txtExerciseInfo2 =findViewById(R.id.txtExerciseInfo2);
		viewAnimator=findViewById(R.id.viewAnimator);
		btnStart=findViewById(R.id.btnStart);
		btnSkip2=findViewById(R.id.btnSkip2);
		txtRelaxCountdown=findViewById(R.id.txtRelaxCountdown);
		txtExerciseDescription =findViewById(R.id.txtExerciseDescription);
		txtRelaxMessage =findViewById(R.id.txtRelaxMessage);
		txtExerciseName =findViewById(R.id.txtExerciseName);
		txtTimeSign=findViewById(R.id.txtTimeSign);
		txtHideSkipContainer =findViewById(R.id.txtHideSkipContainer);
		txtBlinkingCountdown =findViewById(R.id.txtBlinkingCountdown);
		txtFarAwayMessage =findViewById(R.id.txtFarAwayMessage);
		txtNearMessageToRead =findViewById(R.id.txtNearMessageToRead);
		txtExerciseFinished=findViewById(R.id.txtExerciseFinished);
		txtReadNearMessage =findViewById(R.id.txtReadNearMessage);
		txtFarAwayCountdown =findViewById(R.id.txtFarAwayCountdown);
		btnFarAwayReady =findViewById(R.id.btnFarAwayReady);
		btnSkipExercise=findViewById(R.id.btnSkipExercise);
		btnExitExercises =findViewById(R.id.btnExitExercises);
		btnResumeExercises =findViewById(R.id.btnResumeExercises);
		btnReadyToExit =findViewById(R.id.btnReadyToExit);
		btnAdditionalAdviseAction =findViewById(R.id.btnAdditionalAdviseAction);
		btnRemoveAds=findViewById(R.id.btnRemoveAds);
		txtMovementSign=findViewById(R.id.txtMovementSign);
		txtAdditionalAdviseMessage=findViewById(R.id.txtAdditionalAdviseMessage);
		llLeftRightContainer=findViewById(R.id.llLeftRightContainer);
		llExercisesMenu=findViewById(R.id.llExercisesMenu);
		llSkipInExercisesContainer=findViewById(R.id.llSkipInExercisesContainer);
		llChangeOrientationContainer=findViewById(R.id.llChangeOrientationContainer);
		eyeBall =findViewById(R.id.eyeBall);
		eyeClosed =findViewById(R.id.eyeClosed);
		eyeCloseBlinking =findViewById(R.id.eyeCloseBlinking);
		flStartContainer=findViewById(R.id.flStartContainer);
		flNameContainer=findViewById(R.id.flNameContainer);
		flMountain=findViewById(R.id.flMountain);
		flPhone =findViewById(R.id.flPhone);
		rlExerciseNameRoot=findViewById(R.id.rlExerciseNameRoot);
		imgMountain=findViewById(R.id.imgMountain);
		imgPhone=findViewById(R.id.imgPhone);
		imgOrientationChangeInstruction=findViewById(R.id.imgOrientationChangeInstruction);

		// Marks views as looked up, so AdjustViewDependingOnConfiguration will not repeat it.
		isInitialised=true;

		btnRemoveAds.getBackground().setColorFilter(colorAccent, PorterDuff.Mode.DARKEN);
		
		// Before Lollipop the buttons get a drawable background set explicitly here.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			btnStart.setBackgroundResource(R.drawable.apptheme_btn_default_pressed_holo_light);
			btnSkip2.setBackgroundResource(R.drawable.apptheme_btn_default_pressed_holo_light);
			btnReadyToExit.setBackgroundResource(R.drawable.apptheme_btn_default_pressed_holo_light);
			btnAdditionalAdviseAction.setBackgroundResource(R.drawable.apptheme_btn_default_pressed_holo_light);
			btnFarAwayReady.setBackgroundResource(R.drawable.apptheme_btn_default_pressed_holo_light);
		}
		
		if(Helper.IsProVersion(this)){
			btnRemoveAds.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts relaxTime down and then runs next, which moves on to the next name page.
	 */
	void StartRelax(){
		countdown(txtRelaxCountdown, relaxTime, true, next);
	}

	/**
	 * Builds a new surface view each time and hands it the magic-dot time. The view reports
	 * orientation requests and its end through MagicDotCallbacks.
	 */
	void StartMagicDot(){
		llChangeOrientationContainer.setVisibility(View.GONE);
		magicDotSurfaceView=new MagicDotSurfaceView(this);
		magicDotSurfaceView.setCallbacksAndData(new MagicDotCallbacks(magicDotTime));
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llLeftRightContainer.addView(magicDotSurfaceView,params);
	}

	/**
	 * countdown must run before blinkCycle, because countdown clears the handler queue and would
	 * drop the blink tasks blinkCycle posts.
	 */
	void StartBlinking(boolean isFast){
		VisibilityUpdate(false, eyeCloseBlinking);
		int i= isFast ? blinkingFastTime : blinkingSlowTime;
		countdown(txtBlinkingCountdown, i,true,blinkingFinish);
		blinkCycle(isFast);
	}

	/**
	 * Each call posts a close at delay and an open at delay plus duration, and the open task calls
	 * blinkCycle again. The cycle therefore repeats until the handler is cleared, as
	 * blinkingFinish or PauseExercise do, or isFinished is set. Only slow blinking plays the two
	 * metronome sounds.
	 */
	void blinkCycle(final boolean isFast){
		final int delay=isFast?BLINKING_FAST_DELAY :BLINKING_LONG_DELAY;
		final int duration=isFast?BLINKING_FAST_DURATION:BLINKING_LONG_DURATION;

		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isFinished)return;
				eyeCloseBlinking.setVisibility(View.VISIBLE);
				if(!isFast)mySoundPoolWrap.PlayMetronome1();
			}
		}, delay);
		
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isFinished)return;
				eyeCloseBlinking.setVisibility(View.GONE);
				if(!isFast)mySoundPoolWrap.PlayMetronome2();
				blinkCycle(isFast);
			}
		}, delay+duration);

	}

	/**
	 * Hides every text and button of the far-away page; StartFarAway then shows only what the
	 * looking phase needs.
	 */
	void initFarAway(){


		VisibilityUpdate(false, txtFarAwayMessage, txtNearMessageToRead, txtReadNearMessage, txtFarAwayCountdown, btnFarAwayReady);
		
	}

	/**
	 * One far-away look: the mountain picture is highlighted and the phone picture dimmed, then
	 * the next entry of farAwayTime is counted down and farAwayFinish runs.
	 */
	void StartFarAway(){
		VisibilityUpdate(false, txtReadNearMessage, txtNearMessageToRead, btnFarAwayReady);
		VisibilityUpdate(true, txtFarAwayMessage, txtFarAwayCountdown);
		
		flMountain.setForeground(farAwayForegroundSelectedDrawable);
		flPhone.setForeground(farAwayForegroundNormalDrawable);

		
		imgPhone.setBackgroundColor(farAwayNormalBg);
		imgMountain.setBackgroundColor(farAwaySelectedBg);

		// Reads before incrementing, so with three entries the looks use indices 0, 1 and 2, and
		// farAwayFinish then sees a counter equal to the length.
		int time= farAwayTime[farAwayCounter];

		farAwayCounter++;

		countdown(txtFarAwayCountdown, time, true, farAwayFinish);
	}

	/**
	 * Shows the finish page and picks two follow-up actions through GeneralInfo. Both buttons
	 * return through the same listener, which tells them apart by view id.
	 */
	void ShowFinish(){
		llSkipInExercisesContainer.setVisibility(View.GONE);
		GeneralInfo info=GeneralInfo.Load(this);
		final int exitAction= info.getExitAction(this,rnd);
		final int action= info.getOptionalAction(this,rnd);//alarms,social,eyeExam,reminders
		// Codes 0, 2, 3 and 4 set matching message and button texts; any other code leaves the
		// texts from the layout.
		if(action== 0){
			txtAdditionalAdviseMessage.setText(R.string.create_reminder_message);
			btnAdditionalAdviseAction.setText(R.string.create_reminder_button);
		}else if(action== 2){
			txtAdditionalAdviseMessage.setText(R.string.social_message);
			btnAdditionalAdviseAction.setText(R.string.social_button);
		}else if(action== 3){
			txtAdditionalAdviseMessage.setText(R.string.create_alarm_message);
			btnAdditionalAdviseAction.setText(R.string.create_alarm_button);
		}else if(action== 4){
			txtAdditionalAdviseMessage.setText(R.string.eye_exam_message);
			btnAdditionalAdviseAction.setText(R.string.eye_exam_button);
		}

		View.OnClickListener exitClick=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data=new Intent();
				// The exit button returns exitAction, and the additional-advice button returns the
				// optional action.
				data.putExtra("return_action_id", v.getId()==R.id.btnReadyToExit ?exitAction:action);
				setResult(REQUEST_CODE,data);
				finish();
			}
		};

		btnReadyToExit.setOnClickListener(exitClick);
		btnAdditionalAdviseAction.setOnClickListener(exitClick);
		btnRemoveAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.OpenAppLink(ExerciseActivity.this, "andrei.brusentcov.eye_exercises.pro");
				Intent data=new Intent();
				// The remove-ads button returns 6 after opening the app link.
				data.putExtra("return_action_id", 6);
				setResult(REQUEST_CODE,data);
				finish();
			}
		});
		viewAnimator.setDisplayedChild(FINISH);
	}

	/**
	 * Finish handler for the relax countdown.
	 */
	Runnable next=new Runnable() {@Override public void run() {Next();}};

	/**
	 * Clears the handler before moving on so the self-repeating blinkCycle stops.
	 */
	Runnable blinkingFinish =new Runnable() {public void run() {h.removeCallbacksAndMessages(null);Next();}};

	/**
	 * Runs when a far-away look's countdown ends. Once the counter has reached the array length,
	 * it calls Next.
	 */
	Runnable farAwayFinish =new Runnable() {
		public void run() {
			if(farAwayCounter==farAwayTime.length){Next();}
			// Highlights the phone picture and shows the next advice text. The ready button starts
			// the next look, so each look waits for the user instead of a timer.
			flMountain.setForeground(farAwayForegroundNormalDrawable);
			flPhone.setForeground(farAwayForegroundSelectedDrawable);
			imgPhone.setBackgroundColor(farAwaySelectedBg);
			imgMountain.setBackgroundColor(farAwayNormalBg);
			GeneralInfo general=GeneralInfo.Load(ExerciseActivity.this);
			// The advice index comes from GeneralInfo and is saved straight back, so the advice
			// text keeps rotating across sessions.
			int index=general.NextAdviceIndex(Advice.length);
			txtNearMessageToRead.setText(Advice[index]);
			general.Save(ExerciseActivity.this);
			VisibilityUpdate(true, txtReadNearMessage, txtNearMessageToRead, btnFarAwayReady);
			VisibilityUpdate(false, txtFarAwayMessage, txtFarAwayCountdown);

			btnFarAwayReady.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {StartFarAway();}});

		}
	};

	/**
	 * Loads fresh animation objects for the eight directions; Start calls this before each
	 * movements exercise.
	 */
	void initEyeMovementsAnimations(){
		eyeLeft = AnimationUtils.loadAnimation(this, R.anim.eye_left);
		eyeRight = AnimationUtils.loadAnimation(this, R.anim.eye_right);
		eyeTop = AnimationUtils.loadAnimation(this, R.anim.eye_top);
		eyeBottom = AnimationUtils.loadAnimation(this, R.anim.eye_bottom);
		eyeLeftTop = AnimationUtils.loadAnimation(this, R.anim.eye_top_left);
		eyeRightBottom = AnimationUtils.loadAnimation(this, R.anim.eye_bottom_right);
		eyeRightTop = AnimationUtils.loadAnimation(this, R.anim.eye_top_right);
		eyeLeftBottom = AnimationUtils.loadAnimation(this, R.anim.eye_bottom_left);
	}

	/**
	 * Does nothing when no fsm exists. Otherwise it hides the closed eye, drops pending tasks and
	 * plays the first step.
	 */
	void StartMovements(){
		if(fsm!=null){

			VisibilityUpdate(false, eyeClosed);
			h.removeCallbacksAndMessages(null);

			fsmInfo=fsm.Next();
			updateMovementsState(fsm, fsmInfo);
		}
	}

	/**
	 * Plays one step: a direction runs an eyeball animation, and a blink shows the closed eye for
	 * blinkDuration with a sound at each end. If the fsm reports finished, the session moves on
	 * with a finish sound. Otherwise the next step is scheduled after this step's
	 * DurationMilliseconds, so steps chain through the handler until it is cleared.
	 */
	void updateMovementsState(final MovementsFSM fsm, final MovementsFSM.Info info){

		if(info.StringID==R.string.left){StartEyeBallAnimation(eyeLeft);}
		else if(info.StringID==R.string.right){StartEyeBallAnimation(eyeRight);}
		else if(info.StringID==R.string.top){StartEyeBallAnimation(eyeTop);}
		else if(info.StringID==R.string.bottom){StartEyeBallAnimation(eyeBottom);}
		else if(info.StringID==R.string.left_bottom){StartEyeBallAnimation(eyeLeftBottom);}
		else if(info.StringID==R.string.right_bottom){StartEyeBallAnimation(eyeRightBottom);}
		else if(info.StringID==R.string.left_top){StartEyeBallAnimation(eyeLeftTop);}
		else if(info.StringID==R.string.right_top){StartEyeBallAnimation(eyeRightTop);}
		else if(info.StringID==R.string.blink){
			eyeClosed.setVisibility(View.VISIBLE);
			mySoundPoolWrap.PlayMetronome1();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isFinished)return;
					mySoundPoolWrap.PlayMetronome2();
					eyeClosed.setVisibility(View.GONE);
				}
			}, blinkDuration);
		}

		// The step's string id doubles as the caption shown under the eye.
		txtMovementSign.setText(info.StringID);

		if(fsm.IsFinished()){
			Next();
			mySoundPoolWrap.PlayFinish();
		}else{
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isFinished)return;
					fsmInfo=fsm.Next();
					updateMovementsState(fsm,fsmInfo);
				}
			}, info.DurationMilliseconds);
		}

	}

	/**
	 * Schedules the second metronome click movementBack ms before the total movement duration
	 * ends. For example, with 1000 and 400 it plays at 600 ms, while the animation itself starts
	 * at once.
	 */
	void StartEyeBallAnimation(Animation a){

		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isFinished)return;
				mySoundPoolWrap.PlayMetronome2();
			}
		}, movementDuration -movementBack);

		eyeBall.startAnimation(a);
	}

	/**
	 * Only btnSkip2 advances the index here. The in-exercise skip button needs no increment,
	 * because Start already moved the index past the running exercise.
	 */
	void Skip(View v){
		h.removeCallbacksAndMessages(null);
		if(v!=null&&v.getId()==R.id.btnSkip2){currentExercise++;}
		Next();

	}

	/**
	 * Pausing stops the handler, which freezes the countdown with countdownCounter intact and
	 * stops blink and movement tasks. The magic dot pauses its own view, and with no view the
	 * session ends instead.
	 */
	void PauseExercise(){
		switch (currentExerciseType) {
			case Relax:h.removeCallbacksAndMessages(null);break;
			case MagicDot:if(magicDotSurfaceView!=null)magicDotSurfaceView.Pause(); else Finish(); break;
			case BlinkingFast:h.removeCallbacksAndMessages(null);break;
			case BlinkingSlow:h.removeCallbacksAndMessages(null);break;
			case FarAway:h.removeCallbacksAndMessages(null);break;
			case Movements:h.removeCallbacksAndMessages(null);break;
		}
	}

	/**
	 * Restarts from the saved countdownCounter. If a countdown showed 10 when paused, the counter
	 * is 9 and resuming shows 9. Blinking restarts its cycle after the countdown, for the ordering
	 * reason given in StartBlinking, and movements replay the saved step.
	 */
	void ResumeExercises(){

		switch (currentExerciseType) {
			case Relax:countdown(txtRelaxCountdown, countdownCounter, true,next);break;
			case MagicDot:if(magicDotSurfaceView!=null)magicDotSurfaceView.Resume(); else Finish();break;
			case BlinkingFast:countdown(txtBlinkingCountdown, countdownCounter, true, blinkingFinish);blinkCycle(true);break;
			case BlinkingSlow:countdown(txtBlinkingCountdown, countdownCounter, true, blinkingFinish);blinkCycle(false);break;
			case FarAway:countdown(txtFarAwayCountdown, countdownCounter, true, farAwayFinish);break;
			case Movements:if(fsm==null){Finish();}else {updateMovementsState(fsm,fsmInfo);}break;
		}
	}

	/**
	 * Runs the exercise named on the current name page; an index past the end shows the finish
	 * page instead.
	 */
	void Start(){
		if(exercises.size()<=currentExercise){ShowFinish();return;}

		llSkipInExercisesContainer.setVisibility(View.VISIBLE);
		txtExerciseInfo1.setVisibility(View.VISIBLE);
		btnSkipExercise.setVisibility(View.VISIBLE);
		btnResumeExercises.setVisibility(View.VISIBLE);
		Exercise t=exercises.get(currentExercise);

		// Start time for the stats entry that the next Next call logs.
		exerciseStartTime=System.currentTimeMillis();

		switch (t){
			case Relax:viewAnimator.setDisplayedChild(RELAX);
				StartRelax();break;
			case MagicDot:viewAnimator.setDisplayedChild(MAGIC_DOT);
				StartMagicDot();break;
			case BlinkingFast:viewAnimator.setDisplayedChild(BLINKING);StartBlinking(true);break;
			case BlinkingSlow:viewAnimator.setDisplayedChild(BLINKING);StartBlinking(false);break;
			case FarAway:initFarAway();viewAnimator.setDisplayedChild(FAR_AWAY);StartFarAway();break;
			case Movements:initEyeMovementsAnimations();viewAnimator.setDisplayedChild(MOVEMENTS);StartMovements();break;
		}
		currentExercise++;
		// Tells Next to log this exercise's time.
		isInExercise=true;

	}

	/**
	 * Logs the finished exercise, then either shows the name page of exercises[currentExercise]
	 * or, in single-exercise mode or past the end, the finish page. Next never changes the index;
	 * Start does.
	 */
	void Next(){
		if(isInExercise){
			isInExercise=false;
			Calendar c=Calendar.getInstance();
			// Calendar.MONTH is zero-based, so January is stored as 0.
			Stats.Date date=new Stats.Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			// Whole seconds since Start, truncated. For example, 95,800 ms is logged as 95.
			int value=(int)((System.currentTimeMillis()-exerciseStartTime)/1000);
			stats.AddValue(date, value);
		}

		HideExercisesMenu();

		if(!isOneExercise&&exercises.size()>currentExercise){
			// Position shown as 1-based, for example "3 / 6" when currentExercise is 2 of six.
			String info=Integer.toString(currentExercise + 1) + " / "+Integer.toString(exercises.size());

			txtExerciseInfo1.setText(info);
			txtExerciseInfo2.setText(info);

			int nameStringID=-1;
			int descriptionStringID=-1;

			Exercise exer=exercises.get(currentExercise);
			currentExerciseType=exer;

			String totalTime=Helper.getTimeString(time, true);
			String exerciseTime="";

			switch (exer){
				case Relax:nameStringID=R.string.relax_name;descriptionStringID=R.string.relax_summary;exerciseTime = Helper.getTimeString(relaxTime, true);break;
				case MagicDot:nameStringID=R.string.magic_dot_name;descriptionStringID=R.string.magic_dot_description;exerciseTime = Helper.getTimeString(magicDotTime, true);break;
				case BlinkingFast:nameStringID=R.string.blinking_fast_name;descriptionStringID=R.string.blinking_fast_description;exerciseTime = Helper.getTimeString(blinkingFastTime, true);break;
				case BlinkingSlow:nameStringID=R.string.blinking_slow_name;descriptionStringID=R.string.blinking_slow_description;exerciseTime = Helper.getTimeString(blinkingSlowTime, true);break;
				case FarAway:nameStringID=R.string.near_and_far_away_name;descriptionStringID=R.string.near_and_far_away_description;
					// A far-away exercise lasts the sum of its looks, for example 30+40+50 = 120 s
					// with the defaults.
					int t=0;for(int i=0;i< farAwayTime.length;i++){t+= farAwayTime[i];}
					exerciseTime=Helper.getTimeString(t,true);
					break;
				case Movements:if(fsm==null){Next();break;}nameStringID=R.string.movements_name;descriptionStringID=R.string.movements_description;exerciseTime=Helper.getTimeString(fsm.GetDuration()/1000,true);break;
			}

			// Shows this exercise's length against the whole session time.
			txtTimeSign.setText(exerciseTime+" / "+totalTime);
			txtExerciseName.setText(nameStringID);
			txtExerciseDescription.setText(descriptionStringID);
			btnSkipExercise.setVisibility(View.GONE);
			btnResumeExercises.setVisibility(View.GONE);
			txtExerciseInfo1.setVisibility(View.GONE);

			viewAnimator.setDisplayedChild(NAME);
		}else{
			ShowFinish();
		}
	}

	/**
	 * Single-exercise mode starts immediately without a name page and counts as an exercise in
	 * progress, so the later Next call logs its time. The whole session time goes to the one
	 * exercise.
	 */
	void CalculateOneExercise(){
        txtExerciseInfo1.setText("1 / 1");
		txtExerciseFinished.setText(R.string.one_exercise_finished);

		exerciseStartTime=System.currentTimeMillis();
		isInExercise=true;

		// Ids 4, 3 and 1 start movements, far-away and magic dot, matching the MOVEMENTS, FAR_AWAY
		// and MAGIC_DOT page indices.
		if((oneExerciseID==4)){
			currentExerciseType=Exercise.Movements;
			fsm = new MovementsFSM(time,this);
			initEyeMovementsAnimations();
			viewAnimator.setDisplayedChild(MOVEMENTS);
			StartMovements();
		}
		else if((oneExerciseID==3)){
			currentExerciseType=Exercise.FarAway;
			CalculateFarAwayTime(time);
			viewAnimator.setDisplayedChild(FAR_AWAY);
			StartFarAway();
		}
		else if((oneExerciseID==1)){
			currentExerciseType=Exercise.MagicDot;
			magicDotTime =time;
			viewAnimator.setDisplayedChild(MAGIC_DOT);
			StartMagicDot();
		}
	}

	/**
	 * Converts the session time into per-exercise seconds. Each fast-blinking entry first takes a
	 * fixed blinkingFastTime, and the rest is split by timePercent. Because the movement sequence
	 * may come out shorter than its share, the surplus share is spread over the other entries.
	 */
	void CalculateExercisesByType(){
		int durationInSeconds=time;

		DefineExercises data = new DefineExercises(exerciseType).invoke();
		double[] timePercent = data.getTimePercent();
		Exercise[] exercisesSet = data.getExercisesSet();

		//set data
		int additionalBlinkingTimeInSeconds=0;
		exercises=new ArrayList<Exercise>(exercisesSet.length);

		for(int i=0;i<exercisesSet.length;i++){
			if(exercisesSet[i]==Exercise.BlinkingFast){additionalBlinkingTimeInSeconds+= blinkingFastTime;}
			exercises.add(exercisesSet[i]);
		}

		// For example, 300 s with three fast-blinking entries leaves 300 - 21 = 279 s to split.
		durationInSeconds-=(additionalBlinkingTimeInSeconds);
		int movementsIndex=exercises.indexOf(Exercise.Movements);

		if(movementsIndex!=-1){
			// Continuing the example, a 0.45 share gives (int)(0.45*279) = 125 s as the budget for
			// the movement sequence.
			int movementsTime=(int)(timePercent[movementsIndex]*durationInSeconds);
			fsm = new MovementsFSM(movementsTime,this);

			int movementsDuration=fsm.GetDuration()/1000;
			double difference=movementsTime-movementsDuration;
			// Only a shortfall is redistributed; a sequence at or over budget keeps the original
			// shares.
			if(difference>0){
				// The unused seconds are turned back into a share of the same total. If the
				// sequence takes 100 s, then 25/125*0.45 = 0.09, so movements drop to 0.36.
				double additionalTimePercent=difference/movementsTime*timePercent[movementsIndex];
				timePercent[movementsIndex]=timePercent[movementsIndex]-additionalTimePercent;
				// Integer division counts the fast-blinking entries (21/7 = 3), so the surplus
				// goes to the remaining entries: with six entries, 0.09/(6-1-3) = 0.045 each.
				double avgAdditionalTimePercent=additionalTimePercent/(timePercent.length-1-additionalBlinkingTimeInSeconds/ blinkingFastTime);
				// The loop adds the extra share to fast-blinking entries too, but the loop below
				// never reads their shares.
				for(int i=0;i<timePercent.length;i++){if(i!=movementsIndex){
					timePercent[i]=timePercent[i]+avgAdditionalTimePercent;
				}}
			}
		}

		// Applies the shares. The fields hold one value per kind, so repeated entries such as the
		// two Relax items of a session share one duration, set by the last one.
		for(int i=0;i<timePercent.length;i++){if(i!=movementsIndex){
			Exercise e=exercises.get(i);
			int totalTime=(int)(timePercent[i]*durationInSeconds);
			if(e==Exercise.Relax){relaxTime=totalTime;}
			else if(e==Exercise.MagicDot){ magicDotTime =totalTime;}
			else if(e==Exercise.MagicDot) { magicDotTime =totalTime;}
			else if(e==Exercise.BlinkingSlow) {blinkingSlowTime =totalTime;}
			else if(e==Exercise.FarAway) {CalculateFarAwayTime(totalTime);}
		}}
	}

	/**
	 * Splits totalTime into looks of 10 to 20 s. At least three 20 s looks fit when totalTime is
	 * 60 or more: 100 gives five looks of 20. When at most three 10 s looks fit, 25 gives two
	 * looks of 10 and 5 gives one. Otherwise three looks start at 10 and get 5 s in turn until the
	 * rest is used: 45 gives 15, 15, 15.
	 */
	private void CalculateFarAwayTime(int totalTime) {
		int minNumberOfLooks=totalTime/20;
		int maxNumberOfLooks=totalTime/10;
		// A total under the divisor still yields one look.
		if(minNumberOfLooks==0){minNumberOfLooks=1;}
		if(maxNumberOfLooks==0){maxNumberOfLooks=1;}
		if(minNumberOfLooks>=3){
			farAwayTime =new int[minNumberOfLooks];
			for(int i=0;i<minNumberOfLooks;i++){
				farAwayTime[i]=20;
			}
		}else if(maxNumberOfLooks<=3){
			farAwayTime =new int[maxNumberOfLooks];
			for(int i=0;i<maxNumberOfLooks;i++){
				farAwayTime[i]=10;
			}
		}else{
			farAwayTime =new int[3];
			for(int i=0;i<3;i++){
				farAwayTime[i]=10;
			}

			// Seconds left after the three 10 s looks, handed out in 5 s steps; a remainder under
			// 5 still adds a full step.
			int timeStampLeft=totalTime-30;

			int counter=0;
			while (timeStampLeft>0){
				farAwayTime[counter]+=5;
				timeStampLeft-=5;

				counter++;
				if(counter==farAwayTime.length)counter=0;
			}
		}
	}

	/**
	 * Shows or hides each given view; hidden views use GONE, so they take no layout space.
	 */
	void VisibilityUpdate(boolean visible,View... params){
		int state=visible?View.VISIBLE:View.GONE;
		for(View v:params){v.setVisibility(state);}
	}

	/**
	 * Seconds still to display in the running countdown; PauseExercise leaves it untouched so
	 * ResumeExercises can continue from it.
	 */
	int countdownCounter=0;

	/**
	 * Starting a countdown clears the whole handler queue, which also cancels other pending tasks.
	 * Callers that need more timers must post them afterwards.
	 */
	void countdown(TextView txtCountdown,int seconds,boolean vibrate,Runnable onFinish){
		h.removeCallbacksAndMessages(null);
		countdownCounter=seconds;
		countdown(txtCountdown,vibrate,onFinish);
	}

	/**
	 * One tick: shows the counter, decrements it and reschedules itself a second later. When it
	 * reaches 0 it plays the finish sound, and on the tick after that the counter is negative, so
	 * onFinish runs. Starting at 3 shows 3, 2, 1, 0 and finishes about 4 s after the start.
	 */
	void countdown(final TextView txtCountdown,final boolean vibrate,final Runnable onFinish){
		if(countdownCounter==0&&vibrate){mySoundPoolWrap.PlayFinish();}

		if(countdownCounter<0){onFinish.run();return;}

		txtCountdown.setText(Helper.getTimeString(countdownCounter, false));
		countdownCounter--;
		final Runnable countdown=new Runnable() {@Override public void run() {countdown(txtCountdown,vibrate,onFinish);}};
		h.postDelayed(countdown, ONE_SECOND);
	}

	/**
	 * Connects the magic-dot view to this page: it shows or hides the rotate-device hint and ends
	 * the exercise when the view says it is done.
	 */
	class MagicDotCallbacks extends MagicDotCallbacksAndData{
		public MagicDotCallbacks(int time) {
			super(time);
		}

		@Override public void onRotationRequired(boolean isLandscapeRequired) {
			imgOrientationChangeInstruction.setImageResource(isLandscapeRequired?R.drawable.ic_portrait_to_lanscape:R.drawable.ic_landscape_to_portrait);
			llChangeOrientationContainer.setVisibility(View.VISIBLE);
		}

		@Override public void onRotationComplete() {
			llChangeOrientationContainer.setVisibility(View.GONE);
		}

		/**
		 * Removes the view before Next so a later magic-dot exercise adds a fresh one to an empty
		 * container.
		 */
		@Override public void onFinish() {llLeftRightContainer.removeView(magicDotSurfaceView);Next();mySoundPoolWrap.PlayFinish();}
	}

	/**
	 * Chooses the exercise order and time shares for the session type and the user's sight
	 * condition. The two arrays are parallel, so each share belongs to the exercise at the same
	 * index.
	 */
	private class DefineExercises {
		private ExerciseType t;
		private double[] timePercent;
		private Exercise[] exercisesSet;

		public DefineExercises(ExerciseType t) {
			this.t = t;
		}

		public double[] getTimePercent() {
			return timePercent;
		}

		public Exercise[] getExercisesSet() {
			return exercisesSet;
		}

		public DefineExercises invoke() {
			// Types without a case leave both arrays null.
			switch (t){
                default:break;

				case Morning:{
					// Myopia is checked before farsightedness, so it decides when both are set.
					// Myopia lists use far-away, farsightedness lists use magic dot, and otherwise
					// both appear.
					if(isMyopia){
						exercisesSet=new Exercise[]{
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.BlinkingFast,
								Exercise.FarAway,
								Exercise.BlinkingFast
						};

						// Fast-blinking entries get share 0 because their fixed seconds are
						// subtracted before the shares are applied.
						timePercent=new double[]{
								0,
								0.5,
								0,
								0.5,
								0
						};

                    }else if(isFarsightedness){
						exercisesSet=new Exercise[]{
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.BlinkingFast,
								Exercise.MagicDot,
								Exercise.BlinkingFast
						};

						timePercent=new double[]{
								0,
								0.5,
								0,
								0.5,
								0
						};
					}
					else {
						exercisesSet=new Exercise[]{
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.BlinkingFast,
								Exercise.FarAway,
								Exercise.BlinkingFast,
								Exercise.MagicDot
						};

						timePercent=new double[]{
								0,
								0.45,
								0,
								0.35,
								0,
								0.2
						};
					}
				}
				break;
				case Evening: {
					if (isMyopia) {
						// Evening lists open and close with Relax, which both take the one
						// relaxTime value.
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.Movements,
								Exercise.BlinkingFast,
								Exercise.FarAway,
								Exercise.BlinkingFast,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.1,
								0.2,
								0,
								0.5,
								0,
								0.1
						};
					} else if(isFarsightedness){
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.Movements,
								Exercise.BlinkingFast,
								Exercise.MagicDot,
								Exercise.BlinkingFast,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.1,
								0.2,
								0,
								0.5,
								0,
								0.1
						};
					}
					else{
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.Movements,
								Exercise.BlinkingFast,
								Exercise.FarAway,
								Exercise.BlinkingFast,
								Exercise.MagicDot,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.1,
								0.3,
								0,
								0.25,
								0,
								0.15,
								0.1
						};
					}
				}
				break;
				case MidDay: {
					if (isMyopia) {
						// Midday lists also bracket the exercises with Relax, with a smaller share
						// at each end.
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.FarAway,
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.05,
								0.5,
								0,
								0.4,
								0.05
						};
					} else if(isFarsightedness){
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.MagicDot,
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.05,
								0.5,
								0,
								0.4,
								0.05
						};
					}
					else {
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.FarAway,
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.BlinkingFast,
								Exercise.MagicDot,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.05,
								0.35,
								0,
								0.45,
								0,
								0.1,
								0.05
						};
					}
				}
				break;
				case Break: {
					if (isMyopia) {
						// Break lists have the same shape as the midday ones but give Relax a
						// larger share.
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.FarAway,
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.15,
								0.45,
								0,
								0.25,
								0.1
						};
					}else if(isFarsightedness){
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.MagicDot,
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.15,
								0.45,
								0,
								0.25,
								0.1
						};
					}
					else {
						exercisesSet = new Exercise[]{
								Exercise.Relax,
								Exercise.FarAway,
								Exercise.BlinkingFast,
								Exercise.Movements,
								Exercise.Relax
						};

						timePercent = new double[]{
								0.15,
								0.4,
								0,
								0.3,
								0.1
						};
					}
				}
				break;
			}
			// Returns itself so the caller can chain the getters on the filled arrays.
			return this;
		}
	}
}
