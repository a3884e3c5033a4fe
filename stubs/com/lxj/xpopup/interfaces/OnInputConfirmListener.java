// Stand-in for XPopup 2.2.x com.lxj.xpopup.interfaces.OnInputConfirmListener.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
