// Stand-in for XPopup 2.2.x com.lxj.xpopup.core.PopupInfo: the options a Builder gathers.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public Boolean autoOpenSoftInput = false;
    public boolean enableDrag = true;
    public boolean isDarkTheme = false;
    public int maxWidth;
    public int maxHeight;
    public int borderRadius = 15;
}
