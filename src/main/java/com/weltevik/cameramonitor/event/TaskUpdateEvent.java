/*
 * Holds a task count, set by the constructor and readable through the public field.
 */
package com.weltevik.cameramonitor.event;

/**
 * Memo:监测任务数量改变事件
 */
public class TaskUpdateEvent {

    public int mTaskCount = 0;

    public TaskUpdateEvent(int taskCount) {
        mTaskCount = taskCount;
    }
}
