/*
 * Alarm ringtone preference that holds its own chosen URI, read through GetRingtone, and shows the
 * ringtone title as its summary. Construction selects the system default alarm sound. Init or a
 * user choice in the picker then replaces the URI and refreshes the title.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.RingtonePreference;
import android.util.AttributeSet;

public class MyRingtonePreference extends RingtonePreference {

    /**
     * This field, not the persisted preference value, is what GetRingtone returns.
     */
    Uri ringtoneUri = null;

    public MyRingtonePreference(Context context) {
        super(context);
        this.init(context);
    }

    public MyRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public MyRingtonePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyRingtonePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }

    void init(Context c) {
        // Starts with the system default alarm sound and its title as the summary.
        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        Ringtone r = RingtoneManager.getRingtone(c, ringtoneUri);

        setDefaultValue(ringtoneUri.toString());
        // Hides the "silent" choice in the picker.
        setShowSilent(false);

        String title = r.getTitle(c);
        setSummary(title);
    }

    public Uri GetRingtone() {
        return ringtoneUri;
    }

    public void Init(AlarmInfo info) {
        // A stored null URI keeps the default chosen at construction.
        if (info.RingtoneURI != null)
            SetRingtone(Uri.parse(info.RingtoneURI));
    }

    public void SetRingtone(Uri value) {
        ringtoneUri = value;

        // The URI is already stored; a failure to look up the title only leaves the old summary in
        // place.
        try {
            Context c = this.getContext();
            Ringtone r = RingtoneManager.getRingtone(c, ringtoneUri);
            String title = r.getTitle(c);
            setSummary(title);
        } catch (Throwable t) {

        }
    }


    @Override
    protected void onSaveRingtone(Uri ringtoneUri) {
        // The picker calls this with the user's choice; super persists it, then the local URI and
        // summary follow.
        super.onSaveRingtone(ringtoneUri);
        SetRingtone(ringtoneUri);
    }

}
