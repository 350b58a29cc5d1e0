/*
 * Connection states that WsManager records; reconnect schedules nothing while CONNECTING.
 */
package com.belsalin.educition.web;

/**
 * websocket状态
 */
public enum WsStatus {
    CONNECT_SUCCESS, CONNECT_FAIL, CONNECTING;
}
