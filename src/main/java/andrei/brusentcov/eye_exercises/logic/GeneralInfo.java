/*
 * Holds per-install usage state: whether social was clicked, whether the app was rated, times
 * used, the advice position and the vision state. Helper stores and restores it under one
 * preferences key. The mutators return this, so calls can be chained before Save.
 * getOptionalAction and getExitAction use this state and a caller-supplied Random to choose which
 * prompt to show.
 */
package andrei.brusentcov.eye_exercises.logic;

import andrei.brusentcov.eye_exercises.logic.alarms.Alarms;
import andrei.brusentcov.eye_exercises.logic.reminders.Reminders;

import android.app.Activity;
import android.content.Context;

import java.util.Random;

public class GeneralInfo {

    public static final int ACTION_REMINDER = 0;
    public static final int ACTION_RATE = 1;
    public static final int ACTION_SOCIAL = 2;
    public static final int ACTION_ALARM = 3;
    public static final int ACTION_EYE_EXAM = 4;
    public static final int ACTION_BACK = 5;
    public static final int ACTION_NO_ADS = 6;

    public boolean SocialWasClicked;
    public boolean WasRated;
    public int TimesUsed;
    public int AdviceIndex;

    public int VisionState;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_MYOPIA = 1;
    public static final int STATE_HYPEROPIA = 2;

    public GeneralInfo(){

    }

    /**
     * Checks in a fixed order: reminders, social, alarms, then the eye-exam app. Each of the first
     * three steps fires with a 70% chance only when its condition holds.
     */
    public int getOptionalAction(Context context, Random rnd) {
        boolean hasReminders = Reminders.Load(context).Get().size() > 0;
        if(!hasReminders && rnd.nextInt(100) < 70)//probapility to get getting reminder
        {
            return ACTION_REMINDER;
        }
        if(!SocialWasClicked && rnd.nextInt(100) < 70){//probapility to get ACTION_SOCIAL if not used
            return ACTION_SOCIAL;
        }
        boolean hasAlarms = Alarms.Load(context).Get().size() > 0;
        if(!hasAlarms && rnd.nextInt(100) < 70){
            return ACTION_ALARM;
        }
        boolean isEyeExamInstalled = Helper.IsAppInstalled("andrei.brusentcov.eyecheck.pro", context) || Helper.IsAppInstalled("andrei.brusentcov.eyecheck.free", context);
        if(!isEyeExamInstalled){
            return ACTION_EYE_EXAM;
        }
        // This is the fallback when nothing earlier fired, even if social was already clicked.
        return ACTION_SOCIAL;
    }
    public int getExitAction(Context context, Random rnd) {
        // Raising 0 to 1 avoids dividing by zero, and the raised value stays in the field.
        if(TimesUsed == 0) TimesUsed = 1;
        // Integer division: 1 use gives 50, 4 gives 20, and 41 or more gives 10 percent.
        int probabilityToRate = 10 + 40 / TimesUsed;//the more the app was used, the less often rating is asked
        // Once rated, the answer is always ACTION_BACK.
        return WasRated || rnd.nextInt(100) >= probabilityToRate ? ACTION_BACK : ACTION_RATE;
    }

    public GeneralInfo SetSocialWasClicked() {
        SocialWasClicked = true;
        return this;
    }

    public GeneralInfo IncTimesUsed() {
        TimesUsed++;
        return this;
    }

    public GeneralInfo SetWasRated() {
        WasRated = true;
        return this;
    }
    public int NextAdviceIndex(int totalCount) {
        // Example with totalCount 3: it returns 0, 1, 2, 0 and so on. An index at or above the
        // count left over from a larger list restarts at 0.
        if(AdviceIndex >= totalCount) AdviceIndex = 0;//repeat
        AdviceIndex++;
        return AdviceIndex - 1;
    }

    public GeneralInfo SetVisionState(int state) {
        // Values other than the three known states are ignored, and the current state is kept.
        if(state == GeneralInfo.STATE_NORMAL ||  state == GeneralInfo.STATE_HYPEROPIA || state == GeneralInfo.STATE_MYOPIA){
            VisionState = state;
        }
        return this;
    }
    public boolean IsMyopia(){ return VisionState == STATE_MYOPIA;}
    public boolean IsHyperopia(){ return VisionState == STATE_HYPEROPIA;}

    //region save, load



    public void Save(Activity activity) {
        // The category and key passed here must match the ones Load uses.
        Helper.SaveObject(activity, this, "eye_exercises.preferences", "generalInfo");
    }
    public static GeneralInfo Load(Context activity){
        return (GeneralInfo) Helper.LoadObject(activity, new GeneralInfo(), "eye_exercises.preferences", "generalInfo", GeneralInfo.class);
    }
    //endregion

}
