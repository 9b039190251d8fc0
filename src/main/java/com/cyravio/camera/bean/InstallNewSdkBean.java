/*
 * Mirrors the old-protocol video input reply as params, then a table holding the day/night color
 * mode and the flip and mirror switches.
 */
package com.cyravio.camera.bean;

/**
 * Old-protocol VideoInOptions[0] reply (id 410). The table is sent back whole with setConfig 411.
 */
public class InstallNewSdkBean {
    private ParamsBean params;

    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        private TableBean table;

        public TableBean getTable() { return table; }
        public void setTable(TableBean table) { this.table = table; }

        /**
         * Since the table is sent back whole, change only the wanted field and keep the rest as
         * read, or another setting will be reset.
         */
        public static class TableBean {
            private int DayNightColor;
            private boolean Flip;
            private boolean Mirror;

            public int getDayNightColor() { return DayNightColor; }
            public void setDayNightColor(int dayNightColor) { DayNightColor = dayNightColor; }
            public boolean isFlip() { return Flip; }
            public void setFlip(boolean flip) { Flip = flip; }
            public boolean isMirror() { return Mirror; }
            public void setMirror(boolean mirror) { Mirror = mirror; }
        }
    }
}
