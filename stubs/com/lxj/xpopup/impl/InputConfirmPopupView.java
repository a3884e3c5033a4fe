// Stand-in for XPopup 2.2.x com.lxj.xpopup.impl.InputConfirmPopupView: the confirm popup with its
// et_input shown; confirm hands the trimmed input to the OnInputConfirmListener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent;
    OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        et_input.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(hint)) et_input.setHint(hint);
        if (!TextUtils.isEmpty(inputContent)) {
            et_input.setText(inputContent);
            et_input.setSelection(inputContent.length());
        }
    }

    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected void onConfirmClicked() {
        if (inputConfirmListener != null) inputConfirmListener.onConfirm(et_input.getText().toString().trim());
    }
}
