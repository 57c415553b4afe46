/*
 * Read-only snapshot pairing a room and device with whether its WebSocket link is up;
 * webSocketStatus defaults to false when unset.
 */
package com.mimeria.teacher.entity.model;

/**
 * AI 教室设备的在线状态。
 */
public class AiRoomOnlineBean {
    private String roomId;
    private String deviceId;
    private boolean webSocketStatus;

    public String getRoomId() {
        return roomId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isWebSocketStatus() {
        return webSocketStatus;
    }
}
