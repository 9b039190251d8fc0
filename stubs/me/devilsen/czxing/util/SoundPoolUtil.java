// Stand-in for the czxing scanner's utilities: the "scanned" beep, played as a short system tone.
package me.devilsen.czxing.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

public class SoundPoolUtil {

    private ToneGenerator mTone;

    public void loadDefault(Context context) {
        try {
            mTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        } catch (RuntimeException e) {
            mTone = null; // no audio output available
        }
    }

    public void play() {
        if (mTone != null) {
            mTone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public void release() {
        if (mTone != null) {
            mTone.release();
            mTone = null;
        }
    }
}
