/*
 * Holds the server's reply to creating a face group, adding the new group's id to the common reply
 * fields that BaseBean supplies.
 */
package com.cyravio.camera.bean.face;

import com.cyravio.camera.bean.BaseBean;

/**
 * Reply of creating the face group: its id.
 */
public class CreateFaceBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String group_id;

    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
}
