/*
 * Keeps an integer total per calendar day, keyed by a date packed into one int, plus the earliest
 * day to show. Values are added to a day's running total. The whole object is saved to and loaded
 * from app preferences through Helper.
 */
package andrei.brusentcov.eye_exercises.logic.statistics;

import andrei.brusentcov.eye_exercises.logic.Helper;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;

public class Stats
{
    /**
     * Month holds the zero-based Calendar month, as GetDefaultMinDate shows, so IDs use 0 to 11
     * for months.
     */
    public static class Date
    {
        public final int ID;
        public final int Year;
        public final int Month;
        public final int Day;

        public Date(int year, int month, int day)
        {
            Year = year;
            Month = month;
            Day = day;
            // Packs the date as year*10000 + month*100 + day; for example 2020, month 4, day 7
            // gives 20200407.
            ID = GetID(Year, Month, Day);
        }

        public Date(int id)
        {
            ID = id;
            // Reverses GetID: 20200407 gives year 2020, month (20200407 - 20200000)/100 = 4, and
            // day 7.
            Year = id / 10000;
            Month = (id - Year*10000) / 100;
            Day = id - Year*10000 - Month*100;
        }

        public static int GetID(int year, int month, int day)
        {
            int id = 0;
            id += year * 10000;
            id += month * 100;
            id += day;
            return id;
        }

        public static Date GetDefaultMinDate()
        {
            Calendar c = Calendar.getInstance();
            // A lenient Calendar rolls a negative day back into the previous month: day 0 is that
            // month's last day, so -10 lands ten days before it.
            c.set(Calendar.DAY_OF_MONTH, -10);
            return new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
    }

    public HashMap<Integer, Integer> data;
    public int minDataID;

    public Date GetMinDate()
    {
        // 0 means unset; the default is computed once and then stored, so later calls keep that
        // same day.
        if (minDataID == 0)
            minDataID = Date.GetDefaultMinDate().ID;

        return new Date(minDataID);
    }

    public int GetValue(Date date)
    {
        if (data == null)
            data = new HashMap<Integer, Integer>();

        // A day with no entry reads as 0, and the read does not insert a key.
        if (!data.containsKey(date.ID))
            return 0;

        return data.get(date.ID);
    }

    public void AddValue(Date date, int value)
    {
        if (data == null)
            data = new HashMap<Integer, Integer>();

        // Adding to an existing day accumulates; for example 120 stored plus 30 added stores 150.
        if (data.containsKey(date.ID))
            value += GetValue(date);

        data.put(date.ID, value);
    }


    public void Save(Activity activity)
    {
        Helper.SaveObject(activity, this, "eye_exercises.preferences", "stats");
    }

    public static Stats Load(Context context)
    {
        return (Stats) Helper.LoadObject(context, new Stats(), "eye_exercises.preferences", "stats", Stats.class);
    }
}
