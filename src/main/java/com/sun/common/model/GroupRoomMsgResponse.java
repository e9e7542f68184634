/*
 * Declares no fields or methods; any JSON body maps to an empty instance.
 */
package com.sun.common.model;

public class GroupRoomMsgResponse {
}
