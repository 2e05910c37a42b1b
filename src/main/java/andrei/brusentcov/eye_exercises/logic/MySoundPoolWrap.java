/*
 * Plays five short cue sounds through a SoundPool, with vibration as a fallback. Loading is
 * asynchronous: the constructor starts every load, and the listener marks a cue ready when its
 * load reports status 0. play sounds a cue only if it is ready, the pool is not released and the
 * music stream is not muted, and it adds a vibration below 30 percent volume. Otherwise it only
 * vibrates. After Release, play does nothing.
 */
package andrei.brusentcov.eye_exercises.logic;

import andrei.brusentcov.eye_exercises.R;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class MySoundPoolWrap {
    SoundPool soundPool;
    final int attention, change, finish, metronome1, metronome2;
    final AudioManager audioManager;
    boolean attentionReady, changeReady,
            finishReady, metronome1Ready,
            metronome2Ready, isReleased;
    final Activity host;

    public MySoundPoolWrap(Activity host) {
        this.host = host;
        // Both branches play on the music stream and allow five sounds at once; API 21 and later
        // build the pool from audio attributes.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder().setMaxStreams(5)
                    .setAudioAttributes(audioAttributes).build();
        } else {
            soundPool = new SoundPool(5,
                    AudioManager.STREAM_MUSIC,
                    0);
        }

        // Registered before the load calls below. A failed load leaves its flag false, so that cue
        // only vibrates.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                boolean result = status == 0;
                if (sampleId == attention)
                    attentionReady = result;

                if (sampleId == change)
                    changeReady = result;

                if (sampleId == finish)
                    finishReady = result;

                if (sampleId == metronome1)
                    metronome1Ready = result;

                if (sampleId == metronome2)
                    metronome2Ready = result;
            }
        });

        attention = soundPool.load(host, R.raw.attension, 1);
        change = soundPool.load(host, R.raw.exercise_change, 1);
        finish = soundPool.load(host, R.raw.exercise_finish, 1);
        metronome1 = soundPool.load(host, R.raw.metromone_1, 1);
        metronome2 = soundPool.load(host, R.raw.metronome_2, 1);

        audioManager = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        // While the host is in front, the volume keys adjust the music stream these cues use.
        host.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    boolean isSilent() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 || soundPool == null;
    }

    boolean isTooQuiet() {
        // Double division avoids integer truncation: volume 4 of 15 gives about 0.27, which is
        // under 0.3, so the cue both sounds and vibrates.
        return Double.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) < 0.3;
    }

    public void PlayAttention() {
        play(25, attention, attentionReady);
    }

    public void PlayChange() {
        play(25, change, changeReady);
    }

    public void PlayFinish() {
        play(100, finish, finishReady);
    }

    public void PlayMetronome1() {
        play(25, metronome1, metronome1Ready);
    }

    public void PlayMetronome2() {
        play(25, metronome2, metronome2Ready);
    }

    public void Release() {
        if (soundPool == null) return;
        soundPool.release();
        soundPool = null;
        isReleased = true;
    }

    void play(int vibrateMilliseconds, int soundID, boolean isReady) {
        // Returns before any vibration, so a released wrapper gives no cue at all.
        if (isReleased) return;
        int vibration = vibrateMilliseconds;
        if (isReady && !isSilent()) {
            if (isTooQuiet())
                Helper.Vibrate(vibration, host);
            // Full volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(soundID, 1, 1, 0, 0, 1);
        } else {
            Helper.Vibrate(vibration, host);
        }
    }
}
