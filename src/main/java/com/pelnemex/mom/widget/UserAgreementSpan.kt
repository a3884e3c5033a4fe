/*
 * Makes a clickable text span that opens the user agreement page through the "/app/web" route,
 * drawn without the default underline.
 */
package com.pelnemex.mom.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.garvefen.base.ext.navigation

class UserAgreementSpan : ClickableSpan() {

  override fun onClick(widget: View) {
    navigation(this, "/app/web", "url" to "https://docs.example/doc/user-agreement")
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    ds.isUnderlineText = false
  }
}
