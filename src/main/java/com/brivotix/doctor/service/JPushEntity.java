/*
 * Plain data holder for the extras of a push notification, filled by fastjson from the
 * notification's JSON in MyJPushMessageReceiver. bizType selects how the receiver reacts,
 * doctorType chooses between the two order detail screens for type 2, and relObjectId is the id
 * the receiver records and passes to the opened screen.
 */
package com.brivotix.doctor.service;

public class JPushEntity {


    private String bizType;

    private String content;

    private String doctorType;

    /**
     * Boxed Integer, so an id absent from the JSON stays null; the receiver checks for null before
     * recording it.
     */
    private Integer relObjectId;

    private String title;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    public Integer getRelObjectId() {
        return relObjectId;
    }

    public void setRelObjectId(Integer relObjectId) {
        this.relObjectId = relObjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
