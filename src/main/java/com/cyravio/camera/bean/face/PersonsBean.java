/*
 * Person record nested under a GroupsBean. It is Serializable so it can ride in an intent, and the
 * FacesBean objects it holds are Serializable for the same reason.
 */
package com.cyravio.camera.bean.face;

import java.io.Serializable;
import java.util.List;

/**
 * One registered person with the face photos; passed as the "person" extra.
 */
public class PersonsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String person_id;
    private String person_name;
    /**
     * Each entry carries its own angle slot, so one person can hold several angled shots of the
     * same face.
     */
    private List<FacesBean> faces;

    public String getPerson_id() { return person_id; }
    public void setPerson_id(String person_id) { this.person_id = person_id; }
    public String getPerson_name() { return person_name; }
    public void setPerson_name(String person_name) { this.person_name = person_name; }
    public List<FacesBean> getFaces() { return faces; }
    public void setFaces(List<FacesBean> faces) { this.faces = faces; }
}
