// Stand-in for XPopup 2.2.x com.lxj.xpopup.core.PopupInfo: the options a Builder gathers.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public Boolean autoOpenSoftInput = false;
    /** No Builder call sets it, so popups here always take the light theme. */
    public boolean isDarkTheme = false;
}
