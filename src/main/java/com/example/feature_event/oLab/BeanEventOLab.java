package com.example.feature_event.oLab;

import org.json.JSONObject;

/**
 * One event for EventOLab.reportEvent. The report flag picks the ThinkingManager call, and the
 * action names the event within it. Status stays false and the JSONObject null where a
 * constructor does not take them.
 */
public class BeanEventOLab {

    /**
     * Only reportFlag is final, but nothing sets the other fields after construction either, so a
     * bean never changes once built.
     */
    private final String reportFlag;
    private String action;
    private boolean status;
    private JSONObject jsonObject;

    public BeanEventOLab(String reportFlag) {
        this.reportFlag = reportFlag;
    }

    /**
     * Each constructor calls the next shorter one first, so every field a shorter constructor sets
     * is set here too.
     */
    public BeanEventOLab(String reportFlag, String action) {
        this(reportFlag);
        this.action = action;
    }

    public BeanEventOLab(String reportFlag, String action, JSONObject jsonObject) {
        this(reportFlag, action);
        this.jsonObject = jsonObject;
    }

    public BeanEventOLab(String reportFlag, String action, boolean status, JSONObject jsonObject) {
        this(reportFlag, action, jsonObject);
        this.status = status;
    }

    public String getReportFlag() {
        return reportFlag;
    }

    public String getAction() {
        return action;
    }

    public boolean isStatus() {
        return status;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
