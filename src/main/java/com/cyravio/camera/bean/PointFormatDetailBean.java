/*
 * Holds the detail part of a device event report, which is the model plus the times of the last
 * format, restart and factory reset.
 */
package com.cyravio.camera.bean;

/**
 * "detail" of a device event report (format, restart, factory reset); times epoch ms as text.
 */
public class PointFormatDetailBean {
    private String model;
    /**
     * The times are strings, so Long.parseLong turns one into epoch ms, and a null or non-numeric
     * value makes it throw NumberFormatException.
     */
    private String format_time;
    private String restart_time;
    private String factory_reset_time;

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getFormat_time() { return format_time; }
    public void setFormat_time(String format_time) { this.format_time = format_time; }
    public String getRestart_time() { return restart_time; }
    public void setRestart_time(String restart_time) { this.restart_time = restart_time; }
    public String getFactory_reset_time() { return factory_reset_time; }
    public void setFactory_reset_time(String factory_reset_time) { this.factory_reset_time = factory_reset_time; }
}
