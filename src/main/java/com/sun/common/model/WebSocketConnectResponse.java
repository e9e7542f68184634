/*
 * Reply to a WebSocket connect request, holding a token string.
 */
package com.sun.common.model;

public class WebSocketConnectResponse {
    public String token;
}
