/*
 * Immutable event: position is set once in the constructor and has no setter.
 */
package com.mimeria.teacher.entity.model;

/**
 * 照片预览页删除照片后发出的事件，position 为被删照片的位置。
 */
public class DeletePicMessage {
    private int position;

    public int getPosition() {
        return position;
    }

    public DeletePicMessage(int position) {
        this.position = position;
    }
}
