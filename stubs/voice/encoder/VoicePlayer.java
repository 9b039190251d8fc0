// Stand-in for the sound-wave Wi-Fi config encoder: there is no audio output here, so "playing" a
// message takes its pauses only. Messages are queued and played one after another on the
// player's own thread: onPlayStart, then playCount rounds each followed by muteInterval ms of
// silence, then onPlayEnd. stop() drops the queue and ends the current message without onPlayEnd.
// Test hook HEARD: the messages played to their end, as a device in earshot heard them.
package voice.encoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoicePlayer {

    public static final List<String> HEARD = new CopyOnWriteArrayList<>();

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "VoicePlayer");
        t.setDaemon(true);
        return t;
    });
    private VoicePlayerListener mListener;
    private int mPlayerType;
    private int[] mFreqs;
    private volatile int mGeneration;
    private volatile Thread mPlaying;

    public void setListener(VoicePlayerListener listener) {
        mListener = listener;
    }

    public void setPlayerType(int type) {
        mPlayerType = type;
    }

    /** One frequency (Hz) per symbol value. */
    public void setFreqs(int[] freqs) {
        mFreqs = freqs == null ? null : freqs.clone();
    }

    public void play(final String text, final int playCount, final int muteInterval) {
        final int generation = mGeneration;
        mWorker.execute(() -> {
            if (generation != mGeneration) {
                return;
            }
            mPlaying = Thread.currentThread();
            try {
                VoicePlayerListener listener = mListener;
                if (listener != null) {
                    listener.onPlayStart(this);
                }
                for (int i = 0; i < Math.max(1, playCount); i++) {
                    Thread.sleep(Math.max(0, muteInterval));
                }
                HEARD.add(text);
                listener = mListener;
                if (listener != null && generation == mGeneration) {
                    listener.onPlayEnd(this);
                }
            } catch (InterruptedException e) {
                // stopped
            } finally {
                mPlaying = null;
            }
        });
    }

    public void stop() {
        mGeneration++;
        Thread playing = mPlaying;
        if (playing != null) {
            playing.interrupt();
        }
    }
}
