/*
 * Hosts the app's main screen, where a drawer menu switches a ViewAnimator between pages: home at
 * child 0, plan 1, chart 2, share 4, upgrade 5, break 6 and settings 7. Each show method checks
 * its menu item, sets the toolbar title, displays its child and wires that page's buttons.
 * onCreate resolves colors, binds widgets and builds the selectors through initialize, then lays
 * out for the current orientation. The home page's type choice sets the session seek bar range,
 * whose progress becomes sessionMinutes, and the break page's bar sets breakMinutes. Both start
 * BaseApp's activity class with request code 2271, and onActivityResult picks the next page from
 * the returned action id.
 */
package app.base;

import andrei.brusentcov.SettingsFragment;

import app.reminder.ReminderFragment;
import andrei.brusentcov.eye_exercises.logic.statistics.StatsBarDataSet;
import andrei.brusentcov.eye_exercises.logic.statistics.Stats;
import app.ui.DurationSelector;
import andrei.brusentcov.eye_exercises.logic.ExerciseTypeSelector;
import andrei.brusentcov.eye_exercises.logic.ExerciseType;
import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.GeneralInfo;
import app.ui.RepeatSelector;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.ViewAnimator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Locale;

public abstract class MainActivity extends AppCompatActivity implements
NavigationView.OnNavigationItemSelectedListener
{
    // State:
    public static boolean isInForeground;

    /**
     * Resolved from color resources in onCreate before initialize runs, because bindViews tints
     * the buttons with them.
     */
    int primaryColor, secondaryColor, accentColor, warningColor, dangerColor;
    /**
     * sessionMinutes is the session bar's progress plus minValue, and breakMinutes is the break
     * bar's progress plus 1. Each stays 0 until its bar reports a progress change.
     */
    int sessionMinutes, breakMinutes;
    /**
     * Bounds of the session length for the selected exercise type, set by applyExerciseType. The
     * seek bar itself runs from 0 to maxValue - minValue.
     */
    int minValue, maxValue;
    /**
     * Loaded from string resources in onCreate and appended to the date shown when a chart bar is
     * highlighted.
     */
    String dateSuffix;

    /**
     * Its displayed child index identifies the current page and is read by scheduleChartCentering,
     * onBackPressed and onRestart.
     */
    ViewAnimator viewSwitcher;

    ConnectivityManager connectivityManager;

    NavigationView navigationView;

    /**
     * Type picked on the home page. While it is null, startSessionExercise does nothing.
     */
    ExerciseType selectedType;
    // Widgets:
    AppCompatTextView sessionLengthLabel;
    AppCompatTextView breakLengthLabel;
    AppCompatTextView hoursLabel;
    AppCompatTextView minutesLabel;
    AppCompatTextView minValueLabel;
    AppCompatTextView maxValueLabel;
    AppCompatTextView dateLabel;
    AppCompatTextView titleLabel;
    LinearLayoutCompat topRow;
    LinearLayoutCompat leftColumn;
    LinearLayoutCompat rightColumn;
    LinearLayoutCompat sessionPanel;
    LinearLayoutCompat breakPanel;
    LinearLayoutCompat chartContainer;
    AppCompatImageView headerImage;
    AppCompatImageView upgradeImage;
    AppCompatSeekBar targetSeekBar;
    AppCompatSeekBar durationSeekBar;
    AppCompatButton startButton;
    AppCompatButton exerciseButton;
    AppCompatButton morningButton;
    AppCompatButton eveningButton;
    AppCompatButton middayButton;
    AppCompatButton breakButton;
    AppCompatButton shareButton;
    AppCompatButton homeButton;
    AppCompatButton upgradeButton;
    // Helpers:
    ExerciseTypeSelector exerciseController;
    RepeatSelector visionStateSelector;
    DurationSelector oneExerciseSelector;
    // Other:
    final Handler handler = new Handler();
    BarChart chart;
    /**
     * Turns bar progress into minutes. With minValue 3, progress 2 gives sessionMinutes 5 and the
     * label "5 min". It also fires for programmatic setProgress calls that change the value, so
     * the default chosen in applyExerciseType reaches sessionMinutes.
     */
    SeekBar.OnSeekBarChangeListener sessionSeekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            sessionMinutes = progress + minValue;
            sessionLengthLabel.setText(sessionMinutes+" min");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }
    };
    /**
     * Attached to the start button in initialize.
     */
    View.OnClickListener startClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            startSessionExercise();
        }
    };

    /**
     * Returns without switching pages when no support action bar is set. Otherwise it checks the
     * home item, shows child 0 and calls Update on the exercise type selector.
     */
    private void showHome()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        navigationView.getMenu().findItem(IdResources.navHome).setChecked(true);
        actionBar.setTitle(ReminderStrings.titleHome);
        viewSwitcher.setDisplayedChild(0);
        exerciseController.Update();
    }

    /**
     * Unlike the other pages, this still switches to child 7 when there is no action bar and only
     * skips the title. It looks up the animator again before switching, then has SettingsFragment
     * set up the preferences for this activity.
     */
    private void showSettings()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(ReminderStrings.titleSettings);
        viewSwitcher = findViewById(IdResources.viewAnimator);
        viewSwitcher.setDisplayedChild(7);
        SettingsFragment.fromActivity(this).setupPreferences();
    }

    /**
     * DARKEN keeps, channel by channel, the darker of the background drawable and the given color,
     * so the color shows over a light button background. The text is forced to white.
     */
    void tintButton(Button button, int backgroundColor)
    {
        button.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.DARKEN);
        button.setTextColor(Color.WHITE);
    }

    /**
     * Returns false when there is no active network, or when the lookup throws, for example if
     * connectivityManager is null. Otherwise it reports whether the active network is connected.
     */
    public boolean isNetworkConnected()
    {
        NetworkInfo networkInfo;
        boolean isNetworkAvailable;
        try
        {
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null)
                return false;
            isNetworkAvailable = networkInfo.isConnected();
        }
        catch (Throwable e)
        {
            isNetworkAvailable = false;
        }
        return isNetworkAvailable;
    }

    /**
     * Converts the screen size from pixels to dp by dividing by density, and locks portrait when
     * even the longer side is below the configured minimum. For example, 1080x1920 px at density 3
     * is 360x640 dp, so a minimum of 700 locks portrait.
     */
    public void forceOrientationIfSmall(Resources resources)
    {
        DisplayMetrics dm;
        float factor;
        float relativeWidth;
        int minWidthDp;
        float relativeHeight;
        minWidthDp = resources.getInteger(IntegerRes.minLandscapeScreenDp);
        dm = getResources().getDisplayMetrics();
        factor = dm.density;
        relativeHeight = dm.heightPixels / factor;
        relativeWidth = dm.widthPixels / factor;
        if (Math.max(relativeHeight, relativeWidth) < minWidthDp)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Highlights the bar midway between the two visible x indexes (indexes 3 and 11 give 7) and
     * calls the chart's listener so the time and date labels update. The highlight runs on every
     * call; only the 500 ms repeat is limited to when child 2 is displayed. The Handler was
     * created with the activity, so the repeat runs on that thread.
     */
    void scheduleChartCentering()
    {
        Highlight highlight;
        int startX = chart.getHighestVisibleXIndex();
        int endX = chart.getLowestVisibleXIndex();
        int xmiddle = (startX + endX) / 2;
        highlight = new Highlight(xmiddle, 0);
        chart.highlightValue(highlight, true);
        if (viewSwitcher.getDisplayedChild() != 2)
            return;
        // A repeat still pending is dropped, so showing the chart again starts no second chain.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scheduleChartCentering();
            }
        }, 500);
    }

    /**
     * Tries each link from Helper.getAppLinks in order. It stops at the first for which
     * OpenLinkSafe returns null and then shows home. If every attempt returns non-null, the
     * current page stays.
     */
    void openStorePage(String currentPackageName)
    {
        for (String name : Helper.getAppLinks(currentPackageName))
        {
            if (Helper.OpenLinkSafe(name, this) == null)
            {
                showHome();
                return;
            }
        }
    }

    /**
     * Opens this app's own store links, then marks GeneralInfo as rated and saves it. The flag is
     * set whatever openStorePage did.
     */
    void shareApp()
    {
        openStorePage(getApplicationContext().getPackageName());
        GeneralInfo.Load(this).SetWasRated().Save(this);
    }

    /**
     * Sets the bar's range from the type and puts the bar at the default. Evening, for example,
     * gives a range of 5..25, so the bar max is 20 and the progress is 2, which the listener turns
     * into sessionMinutes 7. Any other type keeps the previous minValue and maxValue and only sets
     * the default to 3.
     */
    void applyExerciseType(ExerciseType exerciseType)
    {
        int defaultValue;
        switch (exerciseType)
        {
            case Morning:
                minValue = 3;
                maxValue = 20;
                defaultValue = 5;
                break;
            case MidDay:
                minValue = 3;
                maxValue = 25;
                defaultValue = 7;
                break;
            case Evening:
                minValue = 5;
                maxValue = 25;
                defaultValue = 7;
                break;
            case Break:
                defaultValue = 5;
                minValue = 3;
                maxValue = 20;
                break;
            default:
                defaultValue = 3;
        }
        // The labels show the bounds in minutes, while the bar holds only the offset from
        // minValue.
        minValueLabel.setText(Integer.toString(minValue));
        maxValueLabel.setText(Integer.toString(maxValue));
        targetSeekBar.setMax(maxValue - minValue);
        targetSeekBar.setProgress(defaultValue - minValue);
    }

    private void onExerciseClick(View view)
    {
        startSingleExercise();
    }

    private void onShareClick(View view)
    {
        shareApp();
    }

    private void onHomeClick(View view)
    {
        showHome();
    }

    /**
     * Checks the eye-check item and shows child 5. On every call it rebinds both the image and the
     * button to one listener that opens the store page for the free eye-check package.
     */
    void showUpgradeScreen()
    {
        View.OnClickListener startUpgradeListener;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        navigationView.getMenu().findItem(IdResources.navEyeCheck).setChecked(true);
        actionBar.setTitle(ReminderStrings.titleEyeCheck);
        viewSwitcher.setDisplayedChild(5);
        startUpgradeListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onUpgradeClick(view);
            }
        };
        upgradeImage.setOnClickListener(startUpgradeListener);
        upgradeButton.setOnClickListener(startUpgradeListener);
    }

    private void onUpgradeClick(View view)
    {
        openStorePage("com.example.eyecheck.free");
    }

    /**
     * Checks the break item, shows child 6 and resets the break bar. The listener is attached
     * before the max and progress are set, so the starting progress of 2 reaches breakMinutes as
     * 3. The exercise button starts a single exercise with that length.
     */
    void showBreakScreen()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        navigationView.getMenu().findItem(IdResources.navBreak).setChecked(true);
        actionBar.setTitle(ReminderStrings.titleBreak);
        viewSwitcher.setDisplayedChild(6);
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                breakMinutes = progress + 1;
                breakLengthLabel.setText(breakMinutes + " min");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
        // Progress 0..19 maps to 1..20 minutes through the listener's plus one.
        durationSeekBar.setMax(19);
        durationSeekBar.setProgress(2);
        exerciseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onExerciseClick(view);
            }
        });
    }

    /**
     * Shows child 4 and binds the share button to shareApp (store page plus rated flag) and the
     * home button to showHome.
     */
    void showShareScreen()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        navigationView.getMenu().findItem(IdResources.navShare).setChecked(true);
        actionBar.setTitle(ReminderStrings.titleShare);
        viewSwitcher.setDisplayedChild(4);
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onShareClick(view);
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onHomeClick(view);
            }
        });
    }

    /**
     * Only checks the plan item, sets the title and shows child 1. No widgets are rewired.
     */
    void showPlanScreen()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        navigationView.getMenu().findItem(IdResources.navPlan).setChecked(true);
        actionBar.setTitle(ReminderStrings.titlePlan);
        viewSwitcher.setDisplayedChild(1);
    }

    /**
     * Checks the chart item before the action bar test, then shows child 2. It loads Stats and
     * wraps it in StatsBarDataSet, which supplies both the x labels and the bar entries to
     * BarData. After configuring the chart and its selection listener, it starts the centering
     * chain and styles both axes, adding three time limit lines to the left axis.
     */
    void showChartScreen()
    {
        Stats repository;
        StatsBarDataSet chartBuilder;
        BarData barData;
        XAxis xAxis;
        YAxis leftAxis;
        YAxis rightAxis;
        LimitLine limitLine;
        int intervalMinutes;
        String labelText;

        navigationView.getMenu().findItem(IdResources.navChart).setChecked(true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        actionBar.setTitle(ReminderStrings.titleChart);
        viewSwitcher.setDisplayedChild(2);
        repository = Stats.Load(this);
        chartBuilder = new StatsBarDataSet(repository, this);
        barData = new BarData(chartBuilder.getLabels(), chartBuilder);
        chart.setData(barData);
        chart.J(chartBuilder.getEntryCount() - 1);
        chart.setDragDecelerationEnabled(false);
        // Animates both axes over 2000 ms each time the page is opened.
        chart.animateXY(2000, 2000);
        chart.setDragEnabled(true);
        chart.M(9, 9);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawValueAboveBar(false);
        chart.setDrawGridBackground(false);
        // With tap and drag highlighting off, the highlight, and so the labels, change only
        // through scheduleChartCentering.
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
        {
            @Override
            public void onValueSelected(Entry value,
                    int dataSetIndex, Highlight highlight)
            {
                int totalSeconds;
                int totalMinutes;
                int seconds;
                String monthName;
                Stats.Date dayInfo;
                Calendar calendar;
                // The entry value is in seconds. At 4000 s the total is 66 min, so the labels read
                // "1h" and "6m". At 150 s the total is 2 min, so they read "2m" and "30s", showing
                // seconds when there is no full hour.
                totalSeconds = (int) value.getVal();
                totalMinutes = totalSeconds / 60;
                seconds = totalSeconds % 60;
                if (totalMinutes / 60 > 0)
                {
                    hoursLabel.setText(totalMinutes / 60 + "h");
                    minutesLabel.setText(totalMinutes - totalMinutes / 60 * 60 + "m");
                }
                else
                {
                    hoursLabel.setText(totalMinutes + "m");
                    minutesLabel.setText(seconds + "s");
                }
                // Maps the bar's x index back to a day. The calendar is cleared first so only
                // year, month and day are set, and getDisplayName yields the short month name in
                // the default locale.
                dayInfo = chartBuilder.IndexToDate(value.getXIndex());
                calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(dayInfo.Year, dayInfo.Month, dayInfo.Day);
                monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                dateLabel.setText(Integer.toString(dayInfo.Day) + " " + monthName + " " + dateSuffix);
            }

            @Override
            public void onNothingSelected()
            {
            }
        });
        // Called after child 2 is displayed, so the 500 ms repeat chain starts here.
        scheduleChartCentering();
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.G(8);
        xAxis.w(false);
        xAxis.v(true);
        xAxis.setTextSize(13);
        xAxis.u(3);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        leftAxis = chart.getAxis(YAxis.AxisDependency.LEFT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextSize(12);
        leftAxis.x(false);
        // Spacing is a third of the largest value in minutes, truncated, and at least 1; a largest
        // value of 5400 s gives 30 min lines at 30, 60 and 90.
        intervalMinutes = Math.max(1, (int) (chartBuilder.getYMax() / 60.0F / 3.0F));
        leftAxis.removeAllLimitLines();
        // Draws lines at one, two and three intervals. Labels switch to hours only above 60 min:
        // an interval of 25 gives "25min", "50min" and "1h 15min", while exactly 60 stays "60min".
        for (int i = 1; i <= 3; i++)
        {
            if (intervalMinutes * i > 60)
                labelText = intervalMinutes * i / 60 + "h " + Integer.toString(intervalMinutes * i % 60) + "min";
            else
                labelText = intervalMinutes * i + "min";
            // The line is placed in seconds to match the entry values, so 25 min sits at 1500.
            limitLine = new LimitLine(intervalMinutes * i * 60, labelText);
            limitLine.setTextSize(15);
            limitLine.setTypeface(Typeface.DEFAULT_BOLD);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            limitLine.q(0xBB000000);
            leftAxis.addLimitLine(limitLine);
        }
        rightAxis = chart.getAxis(YAxis.AxisDependency.RIGHT);
        rightAxis.v(false);
        rightAxis.x(false);
        rightAxis.P(false);
        rightAxis.w(false);
        leftAxis.w(false);
        chart.setDrawBorders(false);
    }

    /**
     * Does nothing without a selected type or when sessionMinutes is 1 or less. Otherwise it sends
     * the type and the length in seconds (7 min becomes 420) to the activity class from BaseApp.
     * onActivityResult handles only request code 2271.
     */
    void startSessionExercise()
    {
        if (selectedType == null)
            return;
        if (sessionMinutes <= 1)
            return;
        Intent exerciseIntent;
        exerciseIntent = new Intent(this, BaseApp.getInstance(this).getActivityClass());
        exerciseIntent.putExtra("com.example.eye_exercises.free.exercises_type", selectedType);
        exerciseIntent.putExtra("com.example.eye_exercises.free.time", sessionMinutes * 60);
        startActivityForResult(exerciseIntent, 2271);

    }

    /**
     * Needs at least one break minute. It sends the exercise picked in oneExerciseSelector under
     * its own key, and the seconds under the same time key and request code as a session.
     */
    void startSingleExercise()
    {
        if (breakMinutes < 1)
            return;
        Intent breakExerciseIntent;
        breakExerciseIntent = new Intent(this, BaseApp.getInstance(this).getActivityClass());
        breakExerciseIntent.putExtra("oneExerciseID", oneExerciseSelector.getSelected());
        breakExerciseIntent.putExtra("com.example.eye_exercises.free.time", breakMinutes * 60);
        startActivityForResult(breakExerciseIntent, 2271);
    }

    public abstract Class getReminderWorkerClass();

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. It must
     * also run after the color fields are set in onCreate, because the button tints read them.
     */
    void bindViews()
    {
        sessionLengthLabel = findViewById(IdResources.sessionLengthLabel);
        breakLengthLabel = findViewById(IdResources.breakLengthLabel);

        hoursLabel = findViewById(IdResources.hoursLabel);
        minutesLabel = findViewById(IdResources.minutesLabel);

        viewSwitcher = findViewById(IdResources.viewAnimator);

        targetSeekBar = findViewById(IdResources.targetSeekBar);
        durationSeekBar = findViewById(IdResources.durationSeekBar);

        startButton = findViewById(IdResources.startButton);
        exerciseButton = findViewById(IdResources.exerciseButton);
        morningButton = findViewById(IdResources.morningButton);
        eveningButton = findViewById(IdResources.eveningButton);
        middayButton = findViewById(IdResources.middayButton);
        breakButton = findViewById(IdResources.breakButton);
        shareButton = findViewById(IdResources.shareButton);
        homeButton = findViewById(IdResources.homeButton);
        upgradeButton = findViewById(IdResources.upgradeButton);

        minValueLabel = findViewById(IdResources.minValueLabel);
        maxValueLabel = findViewById(IdResources.maxValueLabel);
        dateLabel = findViewById(IdResources.dateLabel);
        titleLabel = findViewById(IdResources.titleLabel);
        topRow = findViewById(IdResources.topRow);
        leftColumn = findViewById(IdResources.leftColumn);
        rightColumn = findViewById(IdResources.rightColumn);
        sessionPanel = findViewById(IdResources.sessionPanel);
        breakPanel = findViewById(IdResources.breakPanel);
        chartContainer = findViewById(IdResources.chartContainer);
        headerImage = findViewById(IdResources.headerImage);
        upgradeImage = findViewById(IdResources.upgradeImage);
        chart = findViewById(IdResources.chart);

        tintButton(shareButton, primaryColor);
        tintButton(homeButton, secondaryColor);
        tintButton(morningButton, accentColor);
        tintButton(eveningButton, warningColor);
        tintButton(middayButton, dangerColor);
        tintButton(breakButton, accentColor);
        tintButton(upgradeButton, primaryColor);
        tintButton(startButton, primaryColor);
        tintButton(exerciseButton, primaryColor);
    }

    /**
     * Binds the views, then builds the selectors. The seek bar listener is attached before the
     * type selector is created, so progress set through applyExerciseType from then on updates
     * sessionMinutes. selectedType starts as the selector's current selection.
     */
    void initialize()
    {
        GeneralInfo prefs;

        bindViews();

        prefs = GeneralInfo.Load(this);
        visionStateSelector = new RepeatSelector(this, new RepeatSelector.SelectionListener()
        {
            @Override
            public void onSelected(int index)
            {
                // Loads a fresh GeneralInfo for each selection and saves it at once, instead of
                // changing the prefs object passed to the selector.
                GeneralInfo.Load(MainActivity.this).SetVisionState(index).Save(MainActivity.this);
            }
        }, prefs);
        oneExerciseSelector = new DurationSelector(this);

        targetSeekBar.setOnSeekBarChangeListener(sessionSeekBarListener);
        startButton.setOnClickListener(startClickListener);

        exerciseController = new ExerciseTypeSelector(this, new ExerciseTypeSelector.OnSelectedListener()
        {
            @Override
            public void OnSelected(ExerciseType exerciseType)
            {
                selectedType = exerciseType;
                applyExerciseType(exerciseType);
            }
        });
        selectedType = exerciseController.GetSelection();
    }

    /**
     * Dispatches on the item id. The eye-check item opens the installed pro package first, then
     * the free one, and otherwise falls back to the upgrade page. The pro item opens its store
     * page. The drawer is always closed and true returned, even for ids matching no branch.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int viewId = item.getItemId();
        if (viewId == IdResources.navHome)
        {
            showHome();
        }
        else if (viewId == IdResources.navPlan)
        {
            showPlanScreen();
        }
        else if (viewId == IdResources.navChart)
        {
            showChartScreen();
        }
        else if (viewId == IdResources.navShare)
        {
            showShareScreen();
        }
        else if (viewId == IdResources.navEyeCheck)
        {
            if (Helper.IsAppInstalled("com.example.eyecheck.pro", this))
                Helper.OpenApp(this, "com.example.eyecheck.pro");
            else if (Helper.IsAppInstalled("com.example.eyecheck.free", this))
                Helper.OpenApp(this, "com.example.eyecheck.free");
            else
                showUpgradeScreen();
        }
        else if (viewId == IdResources.navPro)
        {
            openStorePage("com.example.eye_exercises.pro");
        }
    	else if (viewId == IdResources.navBreak)
        {
            showBreakScreen();
        }
    	else if (viewId == IdResources.navSettings)
    	{
        	showSettings();
    	}
        DrawerLayout drawerLayout = findViewById(IdResources.drawerLayout);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Reacts only to request 2271 with a data intent, and a missing action id counts as 5. Id 0
     * shows plan, 4 shows upgrade, 1 shows share when a network is connected and home otherwise,
     * and 5 and 6 show home. Other values leave the page unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        int returnActionId;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2271 && data != null)
        {
            returnActionId = data.getIntExtra("return_action_id", 5);
            if (returnActionId == 0)
                showPlanScreen();
            else if (returnActionId == 4)
                showUpgradeScreen();
            else if (returnActionId == 1)
            {
                if (!isNetworkConnected())
                    showHome();
                else
                    showShareScreen();
            }

            else if (returnActionId == 5)
                showHome();
            else if (returnActionId == 6)
                showHome();
        }
    }

    /**
     * The order matters. The orientation lock comes before setContentView, the colors and
     * dateSuffix come before initialize tints and formats with them, and navigationView is set
     * before any show method checks its items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Resources resources;
        Toolbar toolbar;
        DrawerLayout drawer;
        ActionBarDrawerToggle toggle;
        boolean isProVersion;

        super.onCreate(savedInstanceState);

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        resources = getResources();
        // Failures while measuring the screen are swallowed, so the activity still starts with its
        // declared orientation.
        try
        {
            forceOrientationIfSmall(resources);
        }
        catch (Throwable e)
        {
        }
        setContentView(LayoutResources.activityMain);

        primaryColor = ContextCompat.getColor(this, ColorResources.primary);
        secondaryColor = ContextCompat.getColor(this, ColorResources.secondary);
        accentColor = ContextCompat.getColor(this, ColorResources.accent);
        warningColor = ContextCompat.getColor(this, ColorResources.warning);
        dangerColor = ContextCompat.getColor(this, ColorResources.danger);
        dateSuffix = resources.getString(ReminderStrings.dateSuffix);

        toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(ReminderStrings.titleHome);
        drawer = findViewById(IdResources.drawerLayout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, ReminderStrings.drawerOpen,
                ReminderStrings.drawerClose);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        isProVersion = Helper.IsProVersion(this);

        navigationView = findViewById(IdResources.navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        navigationView.getMenu().findItem(IdResources.navHome).setChecked(true);
        initialize();
        // Called once by hand so the panels match the starting orientation. The widgets it changes
        // were bound by initialize just above.
        onConfigurationChanged(getResources().getConfiguration());
        // Each creation increments and saves the use counter.
        GeneralInfo.Load(this).IncTimesUsed().Save(this);
        // Pro builds hide both the pro store item and the settings item.
        if (isProVersion)
        {
            navigationView.getMenu().findItem(IdResources.navPro).setVisible(false);
        	navigationView.getMenu().findItem(IdResources.navSettings).setVisible(false);
        }

        new ReminderFragment().showFragment(IdResources.reminderContainer, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(MenuIds.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The exit item finishes this activity; every other item goes to the default handling.
        if (item.getItemId() == IdResources.actionExit)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes an open drawer, then goes back to home from any other page; only on home does the
     * default back run. One press can do both the drawer close and the page change.
     */
    @Override
    public void onBackPressed()
    {
        int displayedChild;
        DrawerLayout drawerLayout = findViewById(IdResources.drawerLayout);
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);
        displayedChild = viewSwitcher.getDisplayedChild();
        if (displayedChild != 0)
            showHome();
        else
            super.onBackPressed();
    }

    /**
     * In landscape, the session and break panels wrap their content with a left margin of a
     * twentieth of the screen width (1920 px gives 96), the header image shows only on tablets,
     * and rows lay out horizontally. In portrait, the panels fill the width with no margin, the
     * image always shows, and rows stack vertically. Each branch also picks the date label's max
     * width from its own dimension.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Resources resources;
        int marginSize;
        int titleMaxWidth;
        LinearLayoutCompat.LayoutParams linearParams;
        FrameLayout.LayoutParams frameParams;
        boolean showIcon;

        super.onConfigurationChanged(newConfig);
        resources = getResources();
        showIcon = Helper.isTablet(this);
        titleMaxWidth = 0;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            linearParams = (LinearLayoutCompat.LayoutParams) sessionPanel.getLayoutParams();
            linearParams.width = LinearLayoutCompat.LayoutParams.WRAP_CONTENT;
            marginSize = getResources().getDisplayMetrics().widthPixels / 20;
            linearParams.setMargins(marginSize, 0, 0, 0);
            sessionPanel.setLayoutParams(linearParams);
            linearParams = (LinearLayoutCompat.LayoutParams) breakPanel.getLayoutParams();
            linearParams.width = LinearLayoutCompat.LayoutParams.WRAP_CONTENT;
            marginSize = getResources().getDisplayMetrics().widthPixels / 20;
            linearParams.setMargins(marginSize, 0, 0, 0);
            breakPanel.setLayoutParams(linearParams);
            if (showIcon)
                headerImage.setVisibility(View.VISIBLE);
            else
                headerImage.setVisibility(View.GONE);
            topRow.setOrientation(LinearLayoutCompat.HORIZONTAL);
            chartContainer.setOrientation(LinearLayoutCompat.HORIZONTAL);
            frameParams = (FrameLayout.LayoutParams) chartContainer.getLayoutParams();
            frameParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            chartContainer.setLayoutParams(frameParams);
            leftColumn.setOrientation(LinearLayoutCompat.HORIZONTAL);
            rightColumn.setOrientation(LinearLayoutCompat.HORIZONTAL);
            titleMaxWidth = resources.getDimensionPixelSize(DimenResources.dateMaxWidthLandscape);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            linearParams = (LinearLayoutCompat.LayoutParams) sessionPanel.getLayoutParams();
            linearParams.width = LinearLayoutCompat.LayoutParams.MATCH_PARENT;
            marginSize = 0;
            linearParams.setMargins(marginSize, 0, 0, 0);
            sessionPanel.setLayoutParams(linearParams);
            linearParams = (LinearLayoutCompat.LayoutParams) breakPanel.getLayoutParams();
            linearParams.width = LinearLayoutCompat.LayoutParams.MATCH_PARENT;
            marginSize = 0;
            linearParams.setMargins(marginSize, 0, 0, 0);
            breakPanel.setLayoutParams(linearParams);
            headerImage.setVisibility(View.VISIBLE);
            topRow.setOrientation(LinearLayoutCompat.VERTICAL);
            chartContainer.setOrientation(LinearLayoutCompat.VERTICAL);
            frameParams = (FrameLayout.LayoutParams) chartContainer.getLayoutParams();
            frameParams.width = FrameLayout.LayoutParams.FILL_PARENT;
            chartContainer.setLayoutParams(frameParams);
            leftColumn.setOrientation(LinearLayoutCompat.VERTICAL);
            rightColumn.setOrientation(LinearLayoutCompat.VERTICAL);
            titleMaxWidth = resources.getDimensionPixelSize(DimenResources.dateMaxWidthPortrait);
        }
        // Redraws the chart after its container changed shape.
        chart.invalidate();
        dateLabel.setMaxWidth(titleMaxWidth);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Set true here and false in onStop. Being static, it is shared across instances and
        // readable without an activity reference.
        isInForeground = true;
    }

    /**
     * Empty here; called last in onStop, after the pending chart callbacks are cleared.
     */
    void onHidden()
    {
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        isInForeground = false;
        // The chart centering stops with the activity and starts again in onRestart.
        handler.removeCallbacksAndMessages(null);
        onHidden();
    }
    @Override
    protected void onRestart()
    {
        int viewIndex;
        super.onRestart();
        // The plan and home pages are refreshed when the activity comes back, and the chart page
        // resumes its centering.
        viewIndex = viewSwitcher.getDisplayedChild();
        if (viewIndex == 1)
            showPlanScreen();
        else if (viewIndex == 0)
            exerciseController.Update();
        else if (viewIndex == 2)
            scheduleChartCentering();
    }
}
