/*
 * Request body for creating or editing a linkage scene, built by LinkAddSceneActivity from the
 * picked points.
 */
package com.cyravio.camera.activity.iotlink.netrequestbean;

import java.util.List;

/**
 * Body of the add/modify scene calls (serialised by Gson): the scene and its if/do device points.
 */
public class RequestBean {
    /**
     * Left at 0 for a new scene; the edit screen sets the scene's id.
     */
    private int id;
    private String name;
    /**
     * 1 means on. New scenes are sent with 1, and edited ones keep their current state.
     */
    private int state;
    /**
     * Each list holds at most one point. On edit, either may be null when that part was not picked
     * again.
     */
    private List<PointBean> conditions;
    private List<PointBean> actions;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public List<PointBean> getConditions() { return conditions; }
    public void setConditions(List<PointBean> conditions) { this.conditions = conditions; }
    public List<PointBean> getActions() { return actions; }
    public void setActions(List<PointBean> actions) { this.actions = actions; }

    /** One device point and the value it is tested against or set to. */
    public static class PointBean {
        private String device_id;
        private int point_id;
        private String value;

        public String getDevice_id() { return device_id; }
        public void setDevice_id(String device_id) { this.device_id = device_id; }
        public int getPoint_id() { return point_id; }
        public void setPoint_id(int point_id) { this.point_id = point_id; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
