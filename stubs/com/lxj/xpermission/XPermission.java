// Stand-in for XPermission (com.lxj.xpermission): the types src/main/java names, nothing more is called.
package com.lxj.xpermission;

/** Permission requests; the app only names the type and its rationale callback type. */
public final class XPermission {

    private XPermission() {
    }

    public interface OnRationaleListener {

        /** Handed to a rationale so that the request can be made again. */
        interface ShouldRequest {
        }
    }
}
