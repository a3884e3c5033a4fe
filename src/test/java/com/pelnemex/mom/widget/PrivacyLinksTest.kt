/*
 * Finds the clickable spans in the splash screen's privacy text, clicks each in text order and
 * takes the activity it started, which must be WebActivity. Each span's text is paired with that
 * intent's url extra, and the pairs must equal the agreement link followed by the policy link.
 */
package com.pelnemex.mom.widget

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.splash.SplashActivity
import com.pelnemex.mom.ui.web.WebActivity
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The two links in the privacy text open the web screen on the agreement and the policy. */
@RunWith(RobolectricTestRunner::class)
class PrivacyLinksTest : Served() {
    @Test fun linksOpenAgreementAndPolicy() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { splash.findViewById<TextView>(R.id.tvContent) != null }
        val content = splash.findViewById<TextView>(R.id.tvContent)
        val text = content.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        val opened = spans.map { span ->
            span.onClick(content)
            // nextStartedActivity removes the intent it returns, so each click is matched with the
            // activity it started.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component?.className)
            text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString() to intent.getStringExtra("url")
        }
        assertEquals(listOf(
            "《用户服务协议》" to "https://docs.example/doc/user-agreement",
            "《隐私政策》" to "https://docs.example/doc/privacy-policy"), opened)
    }
}
