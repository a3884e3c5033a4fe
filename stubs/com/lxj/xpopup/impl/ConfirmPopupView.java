// Stand-in for XPopup 2.2.x com.lxj.xpopup.impl.ConfirmPopupView: title, content, cancel and
// confirm (layout _xpopup_center_impl_confirm, or the bound layout with the same ids).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    TextView tv_title, tv_content, tv_cancel, tv_confirm;
    CharSequence title, content, hint, cancelText, confirmText;
    EditText et_input;
    View divider2;
    public boolean isHideCancel = false;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_confirm;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        et_input = findViewById(R.id.et_input);
        divider2 = findViewById(R.id.xpopup_divider2);
        if (bindLayoutId == 0) applyPrimaryColor();
        if (tv_cancel != null) tv_cancel.setOnClickListener(this);
        if (tv_confirm != null) tv_confirm.setOnClickListener(this);
        if (tv_title != null) {
            if (!TextUtils.isEmpty(title)) tv_title.setText(title);
            else tv_title.setVisibility(GONE);
        }
        if (tv_content != null) {
            if (!TextUtils.isEmpty(content)) tv_content.setText(content);
            else tv_content.setVisibility(GONE);
        }
        if (tv_cancel != null && !TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
        if (tv_confirm != null && !TextUtils.isEmpty(confirmText)) tv_confirm.setText(confirmText);
        if (isHideCancel) {
            if (tv_cancel != null) tv_cancel.setVisibility(GONE);
            if (divider2 != null) divider2.setVisibility(GONE);
        }
        if (bindLayoutId == 0) applyLightTheme();
    }

    protected void applyPrimaryColor() {
        if (tv_confirm != null) tv_confirm.setTextColor(XPopup.getPrimaryColor());
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == tv_confirm) {
            onConfirmClicked();
            // autoDismiss keeps its default of true here, because this stub's Builder has no
            // autoDismiss setter as XPopup's does, so confirm always closes the popup.
            if (popupInfo.autoDismiss) dismiss();
        }
    }

    /** Tells the listener of the confirm button; runs before the popup closes. */
    protected void onConfirmClicked() {
        if (confirmListener != null) confirmListener.onConfirm();
    }
}
