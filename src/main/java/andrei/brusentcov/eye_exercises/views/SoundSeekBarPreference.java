/*
 * Provides a settings row with a seek bar for choosing the alarm-stream volume. Each constructor
 * calls init, which reads the alarm stream's maximum and current volume from AudioManager.
 * Init(AlarmInfo) or setVolumeValue can then replace the current value. onBindView finds the seek
 * bar in the widget layout, moves it below the title, and loads the stored maximum and current
 * values into it. From then on the listener copies each progress change back into currentVolume,
 * which getVolumeValue returns.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class SoundSeekBarPreference extends Preference {
    /**
     * Upper bound for the bar, taken from the alarm stream in init.
     */
    int maxVolume;
    int currentVolume;
    SeekBar seekBar;

    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keeps the field in step with the bar, so getVolumeValue returns what the user chose.
            currentVolume = progress;
            seekBar.setProgress(currentVolume);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SoundSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public SoundSeekBarPreference(Context c, AttributeSet attrs, int defStyleAttr){
        super(c,attrs,defStyleAttr);
        init(c);
    }

    public SoundSeekBarPreference(Context c, AttributeSet attrs){
        super(c,attrs);
        init(c);
    }

    public SoundSeekBarPreference(Context c){
        super(c);
        init(c);
    }


    public void Init(AlarmInfo ainfo){
        // A stored volume of zero means full volume: with a maximum of 7, SoundVolume 0 gives 7.
        if (ainfo.SoundVolume == 0) {
            currentVolume = maxVolume;
        } else {
            currentVolume = ainfo.SoundVolume;
        }
    }

    void setVolumeValue(int value){
        // Values above maxVolume are ignored; the bar is updated only after onBindView has found
        // it.
        if (value <= maxVolume){
            currentVolume = value;
            if (seekBar != null){
                seekBar.setProgress(currentVolume);
            }
        }
    }

    int getVolumeValue(){
        return currentVolume;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        seekBar = view.findViewById(R.id.seekBarPreference);
        // Put the seek bar below the title and let it span the full width
        try {
            ((LinearLayout)view).setOrientation(LinearLayout.VERTICAL);
            LinearLayout ll = (LinearLayout)seekBar.getParent();
            ll.setPadding(0,0,0,0);
            ll.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayout rl = (RelativeLayout)((LinearLayout)ll.getParent()).getChildAt(1);
            rl.setPadding(rl.getPaddingLeft(),rl.getPaddingTop(),rl.getPaddingRight(),0);
        }catch (Throwable t){

        }
        // The maximum is set before the progress, because SeekBar clamps progress to its current
        // maximum.
        seekBar.setMax(maxVolume);
        seekBar.setProgress(currentVolume);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    void init(Context c){
        setWidgetLayoutResource(R.layout.preference_seek_bar);
        AudioManager am = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        currentVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);
        // A silent alarm stream also starts the bar at full volume.
        if (currentVolume == 0){
            currentVolume = maxVolume;
        }
    }
}
