// Stand-in for XPopup (com.lxj.xpopup): small working replacement, called members only.
package com.lxj.xpopup.core;

/** How a popup behaves; set through XPopup.Builder. */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
}
