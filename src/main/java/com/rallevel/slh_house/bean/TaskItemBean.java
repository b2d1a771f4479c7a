/*
 * Holds one task or check row: task id and type, business id, title, status and its description,
 * the acting user, a time string, useid, check type, status and name, an added-check id, and two
 * list flags. Each field is stored as given behind a plain getter and setter, and every field, the
 * flags included, is non-transient and so serialized with the object.
 */
package com.rallevel.slh_house.bean;

import java.io.Serializable;

/**
 * 待办/审核列表项，由 MyTask 或 MyCheckTask 填充；整体放入 Intent 交给审核页
 */
public class TaskItemBean implements Serializable {

    private String taskId;
    private String businessId;
    /**
     * A string code: compare with "1" or "2" as text, not as a number.
     */
    private String taskType; // 1 跟进任务 2 审核
    private String title;
    private String taskStatus;
    private String taskTypeDescribe;
    private String opUserId;
    private String opUserName;
    /**
     * A display string; nothing here parses it.
     */
    private String time;
    private String useid;
    /**
     * The last group is a catch-all, so null or an unknown code falls into it; test "1" and "2"
     * before it.
     */
    private String checkType; // 1 图片 2 委托 其他 钥匙
    /**
     * checkstatus and checktypeName are independent of checkType; nothing here keeps the name in
     * step with the code.
     */
    private String checkstatus;
    private String checktypeName;
    private String addcheckid;
    /**
     * List-only state, false by default; being serialized too, a receiver of the object sees the
     * same show and checked values.
     */
    private boolean show;
    private boolean checked;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskTypeDescribe() {
        return taskTypeDescribe;
    }

    public void setTaskTypeDescribe(String taskTypeDescribe) {
        this.taskTypeDescribe = taskTypeDescribe;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public String getOpUserName() {
        return opUserName;
    }

    public void setOpUserName(String opUserName) {
        this.opUserName = opUserName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getChecktypeName() {
        return checktypeName;
    }

    public void setChecktypeName(String checktypeName) {
        this.checktypeName = checktypeName;
    }

    public String getAddcheckid() {
        return addcheckid;
    }

    public void setAddcheckid(String addcheckid) {
        this.addcheckid = addcheckid;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
