/*
 * Maps string resource ids for exercise titles and descriptions, direction labels, screen titles
 * and reminder texts, so the class covers more than reminders. The fields are non-final and set
 * when the class initializes, and any code can swap an id at run time.
 */
package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds string resource ids as mutable static ints.
 */
public abstract class ReminderStrings
{
    /**
     * The actionZero and actionFour pairs each join a button string with a message string.
     */
    public static int actionFourButton = R.string.eye_exam_button;
    public static int actionFourMessage = R.string.eye_exam_message;
    public static int actionZeroButton = R.string.create_reminder_button;
    public static int actionZeroMessage = R.string.create_reminder_message;
    public static int blink = R.string.blink;
    public static int blinkingFastDescription = R.string.blinking_fast_description;
    public static int blinkingFastTitle = R.string.blinking_fast_name;
    public static int blinkingSlowDescription = R.string.blinking_slow_description;
    public static int blinkingSlowTitle = R.string.blinking_slow_name;
    public static int bottom = R.string.bottom;
    public static int checkYourEyes = R.string.checkYourEyes;
    public static int dateSuffix = R.string.dateSuffix;
    public static int drawerClose = R.string.drawerClose;
    public static int drawerOpen = R.string.drawerOpen;
    /**
     * The farAway pair reads the near_and_far_away resources, so field and resource names differ.
     */
    public static int farAwayDescription = R.string.near_and_far_away_description;
    public static int farAwayTitle = R.string.near_and_far_away_name;
    public static int left = R.string.left;
    public static int leftBottom = R.string.left_bottom;
    public static int leftTop = R.string.left_top;
    public static int magicDotDescription = R.string.magic_dot_description;
    public static int magicDotTitle = R.string.magic_dot_name;
    public static int monthDayLabel = R.string.monthDayLabel;
    public static int movementsDescription = R.string.movements_description;
    public static int movementsTitle = R.string.movements_name;
    /**
     * Holds a string id, not the host text; the text comes only from resolving the id.
     */
    public static int privacyPolicyHost = R.string.privacyPolicyHost;
    /**
     * Points at relax_summary, not at a resource ending in description.
     */
    public static int relaxDescription = R.string.relax_summary;
    public static int relaxTitle = R.string.relax_name;
    public static int reminderChannelTitle = R.string.reminderChannelTitle;
    public static int reminderEveryDay = R.string.reminderEveryDay;
    public static int reminderEveryMonth = R.string.reminderEveryMonth;
    public static int reminderEveryWeek = R.string.reminderEveryWeek;
    public static int right = R.string.right;
    public static int rightBottom = R.string.right_bottom;
    public static int rightTop = R.string.right_top;
    /**
     * OldScreensTest reads R.string.one_exercise_finished directly, so reassigning this field
     * doesn't change what that test expects on the finish screen.
     */
    public static int singleExerciseSubtitle = R.string.one_exercise_finished;
    public static int titleBreak = R.string.titleBreak;
    public static int titleChart = R.string.titleChart;
    public static int titleEyeCheck = R.string.titleEyeCheck;
    public static int titleHome = R.string.titleHome;
    public static int titlePlan = R.string.titlePlan;
    public static int titleSettings = R.string.titleSettings;
    public static int titleShare = R.string.titleShare;
    public static int top = R.string.top;
}
