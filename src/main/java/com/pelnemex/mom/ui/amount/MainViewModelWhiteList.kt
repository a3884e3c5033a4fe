/*
 * Runs on the IO dispatcher and keeps only those device apps whose package name appears in the
 * given white list. Before returning the kept apps, it blanks the contacts app's name and gives it
 * the app's logo as its icon.
 */
package com.pelnemex.mom.ui.amount

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.util.AppUsageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// The installed apps whose packages are on the white list, for MainViewModel.whiteList()
suspend fun whiteApps(whiteList: List<String>): List<AppUsage> =
    withContext(Dispatchers.IO) {
            // Logs the running thread's name, which shows the work has moved off the caller's
            // thread.
            Timber.d("${Thread.currentThread().name}")
            val list: MutableList<AppUsage> = mutableListOf()
            val allApps = AppUsageHelper.getAllApps()
            // Each app is checked against every white-list entry, so the result keeps the
            // getAllApps order, and an app listed twice in the white list is added twice.
            allApps.forEach { app ->
                whiteList.forEach { white ->
                    if (white == app.packageName) {
                        // The contacts app gets a blank name and the ic_logo drawable; the object
                        // from getAllApps is changed in place before it is added.
                        if (white == "com.android.contacts") {
                            app.appName = ""
                            app.appIcon = ContextCompat.getDrawable(Utils.getApp(), R.drawable.ic_logo)
                        }
                        list.add(app)
                    }
                }
            }
            list
    }
