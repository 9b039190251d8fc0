// Stand-in for the sound-wave Wi-Fi config encoder: turns the values into the hex symbol string
// that VoicePlayer sends. Each value is its UTF-8 bytes as hex, preceded by its byte count (2 hex
// digits); a message ends with a checksum (sum of all value bytes mod 256, 2 hex digits).
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    public static String encodeSSIDWiFi(String ssid, String password) {
        return encode(ssid, password);
    }

    public static String encodePrilalixString(String text) {
        return encode(text);
    }

    private static String encode(String... values) {
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        for (String value : values) {
            byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
            sb.append(String.format("%02x", bytes.length & 0xFF));
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xFF));
                sum += b & 0xFF;
            }
        }
        return sb.append(String.format("%02x", sum & 0xFF)).toString();
    }
}
