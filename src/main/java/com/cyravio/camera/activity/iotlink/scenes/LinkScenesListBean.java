/*
 * Reply to the scene list request. Each ScenesBean carries the id, name and state of one scene.
 * LinkScenesAdapter shows the name and state, and the edit screen uses the id for its edit and
 * delete calls. scenes stays null when the reply has none.
 */
package com.cyravio.camera.activity.iotlink.scenes;

import com.cyravio.camera.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's linkage scenes; state 1 = on.
 */
public class LinkScenesListBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<ScenesBean> scenes;

    public List<ScenesBean> getScenes() { return scenes; }
    public void setScenes(List<ScenesBean> scenes) { this.scenes = scenes; }

    /** Passed to the edit screen as the "scenesBean" extra. */
    public static class ScenesBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Sent as "id" in the edit and delete requests.
         */
        private int id;
        private String name;
        private int state;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
    }
}
