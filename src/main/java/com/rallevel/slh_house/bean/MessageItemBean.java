/*
 * Extends the message with a task id and two list-state flags; both flags default to false, so a
 * new item shows no checkbox and is unchecked.
 */
package com.rallevel.slh_house.bean;

/**
 * 消息中心列表项：MessageCenterBean 的内容加上编辑状态
 */
public class MessageItemBean extends MessageCenterBean {

    /**
     * Not part of MessageCenterBean; it is set separately.
     */
    private String taskId;
    private boolean show; // 显示勾选框
    private boolean checked;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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
