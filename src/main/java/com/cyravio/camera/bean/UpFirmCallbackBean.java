/*
 * Holds one upgrade progress notice, giving the tunnel id, a result flag, and params with the
 * progress and the state text.
 */
package com.cyravio.camera.bean;

/**
 * Firmware upgrade progress notice (tunnel id 192): progress in % and state
 * (Preparing, Downloading, Upgrading, Succeeded, Failed, ...).
 */
public class UpFirmCallbackBean {
    private int id;
    private boolean result;
    private ParamsBean params;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        /**
         * A percent value, so 45 fills 45 steps of a 100-step bar.
         */
        private int progress;
        /**
         * Compare the state as "Failed".equals(state), which does not throw when state is null.
         */
        private String state;

        public int getProgress() { return progress; }
        public void setProgress(int progress) { this.progress = progress; }
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
    }
}
