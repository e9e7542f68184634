/*
 * Holds the caller uid, the answering uid and a cid for one call.
 */
package com.sun.common.login.user;

import androidx.annotation.Keep;

@Keep
public class CallingInfo {
    public String mCallUid;// 主叫者
    public String mAnswerUid; //应答者
    public String mCid;
}
