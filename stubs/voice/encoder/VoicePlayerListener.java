// Stand-in for the sound-wave Wi-Fi config encoder: start and end of one played message.
package voice.encoder;

public interface VoicePlayerListener {

    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
