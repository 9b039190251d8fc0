/*
 * Wraps the saved search terms as a list of strings, with records null until set.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Locally kept device search history (LocalDataStorageUtil).
 */
public class SearchDeviceRecordsBean {
    private List<String> records;

    public List<String> getRecords() { return records; }
    public void setRecords(List<String> records) { this.records = records; }
}
