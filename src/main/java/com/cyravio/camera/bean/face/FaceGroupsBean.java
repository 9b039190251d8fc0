/*
 * Server reply listing the account's face groups. Each GroupsBean holds a group id and its
 * persons, and BaseBean supplies the shared reply fields.
 */
package com.cyravio.camera.bean.face;

import com.cyravio.camera.bean.BaseBean;

import java.util.List;

/**
 * Face groups of the account (the family group first).
 */
public class FaceGroupsBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() { return groups; }
    public void setGroups(List<GroupsBean> groups) { this.groups = groups; }
}
