package andrei.brusentcov.eye_exercises.logic;

import java.util.Calendar;

/**
 * Shared constants.
 */
public class C {
    /**
     * Calendar day-of-week values that ReminderInfo.SetAlarm adds to its request codes.
     */
    public static final int[] DAYS_OF_THE_WEEK = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
}
