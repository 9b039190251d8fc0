/*
 * Groups alarm messages that share one time label, together with a list position, into a
 * Serializable holder. KEY is the class's simple name. The message list is created once and then
 * refilled in place, never replaced.
 */
package com.cyravio.camera.presenter.tools;

import com.cyravio.camera.bean.AlarmsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 存放同一时间的报警消息
 */
public class SameTimeMessage implements Serializable{
    private static final long serialVersionUID = 1L;

    public static final String KEY =  SameTimeMessage.class.getSimpleName();
    /**
     * 报警消息
     */
    private List<AlarmsBean> messages = new ArrayList<>();
    private String time;

    private int position;

    public SameTimeMessage(){
    }

    /**
     * Clearing first makes the list start with exactly this one alarm.
     */
    public SameTimeMessage(String time, AlarmsBean messages) {
        this.messages.clear();
        this.messages.add(messages);
        this.time = time;

    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * Copies the given items into the holder's own list, so later changes to the argument do not
     * affect it.
     */
    public void setMessages(List<AlarmsBean> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
    }

    public void addMessage(AlarmsBean messages){
        this.messages.add(messages);
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this holder.
     */
    public List<AlarmsBean> getMessages() {
        return messages;
    }

    /**
     * Resets time to "" and position to -1, while a newly built instance keeps the int default of
     * 0 for position.
     */
    public void clear(){
        messages.clear();
        this.time = "";
        this.position = -1;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition(){
        return position;
    }
}
