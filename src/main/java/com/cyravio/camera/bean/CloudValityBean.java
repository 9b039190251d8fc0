/*
 * Holds the validity details of a cloud storage plan: a status code and message, plan flags,
 * retention days, an end time and descriptive text. Two fields, isCapacityPort and
 * capacity_PackageName, are not in the sample above and are filled only through their setters. All
 * accessors store and return values as given, with no validation or conversion.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;

/**
 * 云存有效期
 */
public class CloudValityBean implements Serializable {
    /**
     * code : 0
     * msg : 成功
     * forever : 1
     * storage_received : 1
     * alarm_storage_days : 7
     * end_time : 1489906855
     * next_package : 如果现在续费，可马上享受免费的7天云存储功能。
     * package_desc : 录像包有效期30天,存储时间覆盖7天
     * charge_type : 0
     * storage_type : 3
     */

    private static final long serialVersionUID = 7204888072649375241L;
    /**
     * Code and msg are plain copies of the reply values; nothing in this class interprets them.
     */
    private int code;
    private String msg;
    private int forever;
    /**
     * storage_package_type
     * 1：不能回放
     * 2：事件云存平
     * 3：事件回放
     */
    private int storage_package_type;

    /**
     * Starts at -1 rather than 0. A reply without storage_received therefore leaves -1, which can
     * be told apart from a 0 that was sent.
     */
    private int storage_received = -1;
    private int alarm_storage_days;
    private long end_time;
    private String next_package;
    private String package_desc;
    private int charge_type;
    private int storage_type;

    /**
     * 是否为云存容量扩展包
     */
    private boolean isCapacityPort = false;

    /**
     * 扩展包名称
     */
    private String capacity_PackageName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getForever() {
        return forever;
    }

    public void setForever(int forever) {
        this.forever = forever;
    }

    public int getStorage_received() {
        return storage_received;
    }

    public void setStorage_received(int storage_received) {
        this.storage_received = storage_received;
    }

    public int getAlarm_storage_days() {
        return alarm_storage_days;
    }

    public void setAlarm_storage_days(int alarm_storage_days) {
        this.alarm_storage_days = alarm_storage_days;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getNext_package() {
        return next_package;
    }

    public void setNext_package(String next_package) {
        this.next_package = next_package;
    }

    public String getPackage_desc() {
        return package_desc;
    }

    public void setPackage_desc(String package_desc) {
        this.package_desc = package_desc;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public int getStorage_type() {
        return storage_type;
    }

    public void setStorage_type(int storage_type) {
        this.storage_type = storage_type;
    }

    /**
     * Defaults to 0, which is none of the values 1 to 3 listed above, so 0 means the value was
     * never set.
     */
    public void setStorage_package_type(int storage_package_type) {
        this.storage_package_type = storage_package_type;
    }

    public int getStorage_package_type() {
        return storage_package_type;
    }


    /**
     * The setter takes isCapacityPort and the getter is isCapacityPort(). Under JavaBeans naming,
     * tools that derive names from accessors therefore see a boolean property named capacityPort,
     * not isCapacityPort.
     */
    public void setCapacityPort(boolean isCapacityPort) {
        this.isCapacityPort = isCapacityPort;
    }

    public boolean isCapacityPort() {
        return isCapacityPort;
    }

    public void setCapacity_PackageName(String capacity_PackageName) {
        this.capacity_PackageName = capacity_PackageName;
    }

    public String getCapacity_PackageName() {
        return capacity_PackageName;
    }
}
