/*
 * Plays short cues through a SoundPool and falls back to Helper.Vibrate when a sound is not
 * loaded, the music stream volume is zero or the pool was released. The constructor registers the
 * load listener, starts loading five samples and keeps their ids. The load callback sets a loaded
 * flag for each id once its load finishes. The play methods share playOrVibrate, and release ends
 * playback for good.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import app.base.SoundResources;
import andrei.brusentcov.eye_exercises.logic.Helper;

public class SoundPlayer {

    final Activity activity;
    SoundPool soundPool;
    final int attentionSoundId, changeSoundId, finishSoundId, metronome1SoundId, metronome2SoundId;
    boolean attentionLoaded, changeLoaded, finishLoaded, metronome1Loaded, metronome2Loaded;
    boolean released;
    final AudioManager audioManager;

    public SoundPlayer(Activity activity) {
        this.activity = activity;
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(attr)
                .build();
        // Registered before any load call, so no completion is missed. A status of 0 means the
        // sample loaded; any other status sets that sample's flag to false.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                boolean loaded = status == 0;
                if (sampleId == attentionSoundId)
                    attentionLoaded = loaded;
                if (sampleId == changeSoundId)
                    changeLoaded = loaded;
                if (sampleId == finishSoundId)
                    finishLoaded = loaded;
                if (sampleId == metronome1SoundId)
                    metronome1Loaded = loaded;
                if (sampleId == metronome2SoundId)
                    metronome2Loaded = loaded;
            }
        });
        attentionSoundId = soundPool.load(activity, SoundResources.attention, 1);
        changeSoundId = soundPool.load(activity, SoundResources.change, 1);
        finishSoundId = soundPool.load(activity, SoundResources.finish, 1);
        metronome1SoundId = soundPool.load(activity, SoundResources.metronome1, 1);
        metronome2SoundId = soundPool.load(activity, SoundResources.metronome2, 1);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // volume keys adjust the stream the sounds are played on
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * The finish sound vibrates 100 ms when it vibrates; the metronome sounds use 25 ms.
     */
    public void playFinish() {
        playOrVibrate(100, finishSoundId, finishLoaded);
    }

    public void playMetronome1() {
        playOrVibrate(25, metronome1SoundId, metronome1Loaded);
    }

    public void playMetronome2() {
        playOrVibrate(25, metronome2SoundId, metronome2Loaded);
    }

    public void release() {
        // A second call returns here. Because released stays true, later play calls do nothing at
        // all, not even vibrate.
        if (soundPool == null)
            return;
        soundPool.release();
        soundPool = null;
        released = true;
    }

    boolean isMuted() {
        // True when the volume is zero or the pool has been released. playOrVibrate checks
        // released first, so after release this path is not reached.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
                || soundPool == null;
    }

    boolean isQuiet() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The cast to double keeps the fraction: a volume of 4 out of 15 gives 0.27, which is
        // quiet, and 5 out of 15 gives 0.33, which is not. Integer division would give 0 for both.
        return (double) currentVolume / maxVolume < 0.30;
    }

    /**
     * Checks in order: released does nothing; a missing sample or zero volume vibrates only; a low
     * but nonzero volume vibrates and also plays. play uses full left and right volume, priority
     * 0, no loop and normal rate.
     */
    void playOrVibrate(int vibrateTime, int soundId, boolean load) {
        if (released)
            return;
        if (!load || isMuted()) {
            Helper.Vibrate(vibrateTime, activity);
        } else {
            if (isQuiet())
                Helper.Vibrate(vibrateTime, activity);
            soundPool.play(soundId, 1, 1, 0, 0, 1.0f);
        }
    }
}
