// Stand-in for Firebase InstanceIdResult (host SDK not rebuilt).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
