/*
 * Alarm linkage reply: params carries the light mode, the audio and flash switches and a play
 * count, read by getters after parsing.
 */
package com.dev.config.bean;

/**
 * Alarm linkage (sound and light) config. Keys as sent by AlartModeManager's setConfig.
 */
public class AlartBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private int LightType;
        private boolean AudioEnable;
        private boolean WhiteLightFlash;
        private boolean PoliceLight;
        private int PlayCount;

        public int getLightType() {
            return LightType;
        }

        public boolean isAudioEnable() {
            return AudioEnable;
        }

        public boolean isWhiteLightFlash() {
            return WhiteLightFlash;
        }

        public boolean isPoliceLight() {
            return PoliceLight;
        }

        public int getPlayCount() {
            return PlayCount;
        }

        /**
         * The only setter here, so the play count can be changed on a parsed object; the other
         * fields are read-only.
         */
        public void setPlayCount(int playCount) {
            PlayCount = playCount;
        }
    }
}
