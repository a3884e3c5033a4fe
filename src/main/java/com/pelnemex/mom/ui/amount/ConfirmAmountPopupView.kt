/*
 * Centred popup with amount and description fields that passes both values to a caller-supplied
 * action when confirmed. The host sets the action through configureListeners before showing the
 * popup. initPopupContent then looks up the views, attaches this class as the click listener, and
 * applies any custom button text, hidden cancel button, confirm colour and dark theme. On confirm,
 * onClick checks that both fields are non-empty, parses the amount, runs the action and closes the
 * popup only if autoDismiss is set.
 */
package com.pelnemex.mom.ui.amount

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.pelnemex.mom.R

class ConfirmAmountPopupView : CenterPopupView, View.OnClickListener {

    var title: CharSequence? = null
    var content: CharSequence? = null
    var etAmount: EditText? = null
    var etDesc: EditText? = null
    var hint: CharSequence? = null
    var cancelText: CharSequence? = null
    var confirmText: CharSequence? = null
    var hideCancel = false
    var tv_cancel: TextView? = null
    var tv_confirm: TextView? = null
    var cancelListener: com.lxj.xpopup.interfaces.OnCancelListener? = null
    /**
     * Stays null until configureListeners runs; if it is null, confirm still passes validation but
     * calls nothing.
     */
    private var listenerBuilder: ListenerBuilder? = null

    constructor(context: Context) : super(context)

    /**
     * Makes both buttons white and recolours both dividers; the layout must contain
     * xpopup_divider1 and xpopup_divider2.
     */
    override fun applyDarkTheme() {
        super.applyDarkTheme()
        tv_cancel?.setTextColor(resources.getColor(com.lxj.xpopup.R.color._xpopup_white_color))
        tv_confirm?.setTextColor(resources.getColor(com.lxj.xpopup.R.color._xpopup_white_color))
        findViewById<View>(com.lxj.xpopup.R.id.xpopup_divider1).setBackgroundColor(resources.getColor(R.color._xpopup_list_dark_divider))
        findViewById<View>(com.lxj.xpopup.R.id.xpopup_divider2).setBackgroundColor(resources.getColor(R.color._xpopup_list_dark_divider))
    }

    /**
     * Runs only after tv_confirm has been looked up, which the non-null assertion relies on.
     */
    protected fun applyConfirmColor() {
        if (bindItemLayoutId == 0) {
            tv_confirm!!.setTextColor(com.lxj.xpopup.XPopup.getPrimaryColor())
        }
    }

    /**
     * Each call replaces the earlier builder, so only the last onConfirm registered takes effect.
     */
    fun configureListeners(builder: ListenerBuilder.() -> Unit) {
        listenerBuilder = ListenerBuilder().apply(builder)
    }

    override fun getImplLayoutId(): Int {
        // Uses the built-in amount layout unless a custom one is bound, and that layout must
        // provide the ids looked up in initPopupContent.
        return if (bindLayoutId == 0) R.layout.layout_popup_confirm_amount else bindLayoutId
    }

    override fun initPopupContent() {
        super.initPopupContent()
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_confirm = findViewById(R.id.tv_confirm)
        etAmount = findViewById(R.id.et_amount)
        etDesc = findViewById(R.id.et_desc)
        if (bindLayoutId == 0) {
            applyConfirmColor()
        }
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        // Empty or null texts keep the layout's own button labels.
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel?.text = cancelText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tv_confirm?.text = confirmText
        }
        if (hideCancel) {
            tv_cancel?.visibility = View.GONE
        }

        // Dark theme is applied only with the default item layout and when popupInfo asks for it.
        if (bindItemLayoutId == 0) {
            if (popupInfo.isDarkTheme) applyDarkTheme()
        }

    }

    /**
     * Holds the confirm callback; the setter is private, so it can be set only through onConfirm.
     */
    class ListenerBuilder {
        var action: ((Int, String) -> Unit)? = null
            private set

        fun onConfirm(action: (Int, String) -> Unit) {
            this.action = action
        }
    }

    override fun onClick(v: View) {
        if (v === tv_cancel) {
            if (cancelListener != null) cancelListener!!.onCancel()
            dismiss()
        } else if (v === tv_confirm) {
            // The amount is checked first, so with both fields empty only the amount message shows
            // and nothing is invoked.
            if (etAmount?.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入金额")
                return
            } else if (etDesc?.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入描述")
                return
            }
            listenerBuilder?.run {
                // The amount is read with toInt(), so only whole numbers in Int range parse, e.g.
                // "50" gives 50.
                action?.invoke(etAmount?.text.toString().toInt(), etDesc?.text.toString())
            }
            // The action has already run; whether the popup then closes depends on popupInfo.autoDismiss.
            if (popupInfo.autoDismiss) dismiss()
        }
    }
}
