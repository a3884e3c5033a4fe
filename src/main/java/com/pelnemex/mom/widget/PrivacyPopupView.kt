/*
 * Centered popup that shows privacy text with two tappable document links and Cancel and Confirm
 * buttons. initPopupContent wires the buttons and builds the spanned text. Each button runs its
 * optional listener, set through setListeners, and then dismisses the popup.
 */
package com.pelnemex.mom.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.core.CenterPopupView
import com.pelnemex.mom.R

class PrivacyPopupView(context: Context) : CenterPopupView(context), View.OnClickListener {

  var confirmListener: OnConfirmListener? = null
  var cancelListener: OnCancelListener? = null
  var title: CharSequence? = null
  var content: CharSequence? = null
  var tvCancel: TextView? = null
  var tvConfirm: TextView? = null

  override fun getImplLayoutId(): Int {
    // A layout bound from outside (a non-zero bindLayoutId) replaces the default one, and it must
    // still contain tvContent, which is looked up without a null check.
    return if (bindLayoutId == 0) R.layout.popup_privacy else bindLayoutId
  }

  override fun initPopupContent() {
    super.initPopupContent()
    tvCancel = findViewById(R.id.tvCancel)
    tvConfirm = findViewById(R.id.tvConfirm)
    tvCancel?.setOnClickListener(this)
    tvConfirm?.setOnClickListener(this)

    // 加载并设置隐私协议内容
    val fullText = context.getString(R.string.app_privacy)
    val spannableString = SpannableStringBuilder()
    spannableString.append(fullText)

    // 设置用户协议点击
    val userAgreementStart = fullText.indexOf("《")
    // The string must contain 《 with at least 8 characters from its first occurrence, or setSpan
    // throws; for example, 《 at index 10 makes characters 10 to 17 clickable.
    spannableString.setSpan(
      UserAgreementSpan(),
      userAgreementStart,
      userAgreementStart + 8,
      0
    )

    // 设置隐私政策点击
    val privacyPolicyStart = fullText.lastIndexOf("《")
    // This span starts at the last 《, so the text needs two of them for the two links to differ,
    // and it covers 6 characters from there.
    spannableString.setSpan(
      PrivacyPolicySpan(),
      privacyPolicyStart,
      privacyPolicyStart + 6,
      0
    )
    val tvContent = findViewById<TextView>(R.id.tvContent)
    // Without LinkMovementMethod, taps never reach the spans' onClick.
    tvContent.movementMethod = LinkMovementMethod.getInstance()
    findViewById<TextView>(R.id.tvContent).setText(spannableString, TextView.BufferType.SPANNABLE)
  }

  override fun onClick(v: View) {
    when (v) {
      tvCancel -> {
        cancelListener?.onCancel()
        dismiss()
      }

      tvConfirm -> {
        confirmListener?.onConfirm()
        dismiss()
      }
    }
  }

  fun setListeners(
    confirmListener: OnConfirmListener?,
    cancelListener: OnCancelListener?
  ): PrivacyPopupView {
    this.confirmListener = confirmListener
    this.cancelListener = cancelListener
    return this
  }
}
