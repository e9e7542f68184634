/*
 * Abstract base for XPermission rationale callbacks, keeping the XPermission in a final field for
 * subclasses.
 */
package app.permission;

import com.lxj.xpermission.XPermission;

public abstract class PermissionCallback implements XPermission.OnRationaleListener.ShouldRequest {
    public final XPermission permission;

    public PermissionCallback(XPermission permission) {
        this.permission = permission;
    }
}
