/*
 * One page of call records. Each record has aid, record_id, head, name, ctime, status and whoCall,
 * and the high_light key is read into propertyType. next_page signals another page.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallsRecordResponse {
    @SerializedName("next_page")
    public boolean nextPage;
    public List<CallsRecord> list;

    public class CallsRecord {
        public String aid;
        @SerializedName("record_id")
        public String recordId;
        public String head;
        public String name;
        public long ctime;
        public int status;
        public int whoCall;
        @SerializedName("high_light")
        public int propertyType;
    }
}
