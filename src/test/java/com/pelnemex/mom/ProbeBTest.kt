package com.pelnemex.mom

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeBTest {
    @Test fun all() {
        val server = TestServer.start()
        TestServer.signIn(server)
        val names = listOf("ui.focus.FocusSettingActivity", "ui.focus.CreateFocusTaskActivity", "ui.focus.LockBackgroundActivity",
            "ui.focus.TimingFocusListActivity", "ui.whitelist.WhiteListActivity", "ui.profile.ProfileEditActivity",
            "ui.setting.TiredRemindActivity", "ui.setting.AppLimitSettingActivity", "ui.setting.FocusSettingActivity",
            "ui.setting.ChooseAppListActivity", "ui.amount.DonationActivity", "ui.amount.AmountActivity", "ui.pay.PayLockActivity",
            "ui.pay.PayReleaseTiredActivity", "ui.usage.UsagestatsActivity", "ui.music.MusicActivity", "ui.login.LoginActivity",
            "ui.main.task.AddEditTaskActivity", "ui.score.ScoreActivity", "router.DeepLinkActivity", "MainActivity")
        for (n in names) {
            try {
                val c = Class.forName("com.pelnemex.mom.$n") as Class<Activity>
                val a = Robolectric.buildActivity(c).create().get() as AppCompatActivity
                val vmc = if (n.contains("Login") || n.contains("ProfileEdit")) com.pelnemex.mom.ui.main.profile.ProfileViewModel::class.java else com.pelnemex.mom.ui.amount.MainViewModel::class.java
                val vm = ViewModelProvider(a).get(vmc)
                println("PROBEB ok $n $vm")
            } catch (e: Throwable) {
                println("PROBEB FAIL $n $e"); e.printStackTrace(System.out)
            }
        }
        server.stop()
    }
}
