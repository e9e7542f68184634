/*
 * Wraps a datas list of PersonalInfoResponse entries.
 */
package com.sun.common.model;

import java.util.List;

public class GroupResponse {

    public List<PersonalInfoResponse> datas;
}
