/*
 * White light reply: two integers (brightness and colour temperature) and a forced-on flag under
 * params, each 0 or false when absent.
 */
package com.dev.config.bean;

/**
 * White light: brightness, colour temperature and whether it is forced on.
 */
public class LightSwithBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private int Brightness;
        /**
         * No range is checked here; the values are the device's numbers as sent.
         */
        private int ColorTemp;
        private boolean ForceLightEnable;

        public int getBrightness() {
            return Brightness;
        }

        public int getColorTemp() {
            return ColorTemp;
        }

        public boolean isForceLightEnable() {
            return ForceLightEnable;
        }
    }
}
