/*
 * Mirrors an old-protocol reply: id and result at the top, then params holding a table with the
 * motion push switch and its sensitivity.
 */
package com.cyravio.camera.bean;

/**
 * Old-protocol getConfig reply for motion push: params.table {Enable, Sensitivity}.
 */
public class GetMotionPushLevelBean {
    private int id;
    private boolean result;
    /**
     * Null when the reply lacks params, so check it and then table before reading the switch.
     */
    private ParamsBean params;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        private TableBean table;

        public TableBean getTable() { return table; }
        public void setTable(TableBean table) { this.table = table; }

        public static class TableBean {
            private boolean Enable;
            /**
             * An int stored as received, with no range check here.
             */
            private int Sensitivity;

            public boolean isEnable() { return Enable; }
            public void setEnable(boolean enable) { Enable = enable; }
            public int getSensitivity() { return Sensitivity; }
            public void setSensitivity(int sensitivity) { Sensitivity = sensitivity; }
        }
    }
}
