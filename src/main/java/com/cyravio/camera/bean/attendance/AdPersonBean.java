/*
 * Holds one face-library person as three strings: the group id, the person id and the name.
 */
package com.cyravio.camera.bean.attendance;

import java.io.Serializable;

/**
 * One person of a device's attendance face library; passed as the "personsBean" extra.
 */
public class AdPersonBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String GroupID;
    private String PersonID;
    private String Name;

    public String getGroupID() { return GroupID; }
    /**
     * The parameters are lower case and the fields are capitalized, so the plain assignment
     * reaches the field without this.
     */
    public void setGroupID(String groupID) { GroupID = groupID; }
    public String getPersonID() { return PersonID; }
    public void setPersonID(String personID) { PersonID = personID; }
    public String getName() { return Name; }
    public void setName(String name) { Name = name; }
}
