/*
 * Holds one PTZ preset as four strings: the server id, the device slot, the display name and the
 * picture url.
 */
package com.cyravio.camera.bean;

/**
 * One saved PTZ preset. postion_id is the device slot "0".."5"; id is the server record id.
 */
public class PrePositionBean {
    private String id;
    /**
     * The slot is text, so Integer.parseInt gives its index, turning "3" into 3, and the spelling
     * postion_id is kept as it stands.
     */
    private String postion_id;
    private String name;
    private String image_url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPostion_id() { return postion_id; }
    public void setPostion_id(String postion_id) { this.postion_id = postion_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage_url() { return image_url; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
}
