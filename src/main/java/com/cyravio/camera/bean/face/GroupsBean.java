/*
 * One face group as the server sends it: its id and the persons registered in it, each with their
 * own face photos.
 */
package com.cyravio.camera.bean.face;

import java.util.List;

/**
 * One face group and its persons.
 */
public class GroupsBean {
    private String group_id;
    private List<PersonsBean> persons;

    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
    public List<PersonsBean> getPersons() { return persons; }
    public void setPersons(List<PersonsBean> persons) { this.persons = persons; }
}
