/*
 * Holds one sub account for the list screen, keeping only its username.
 */
package com.cyravio.camera.bean;

/**
 * A sub user (account) shown in the sub user list.
 */
public class SubUserBean {
    private String username;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
