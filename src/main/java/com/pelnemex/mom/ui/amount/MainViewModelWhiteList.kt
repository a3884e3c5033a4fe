package com.pelnemex.mom.ui.amount

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.o
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.util.AppUsageHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.s0
import kotlinx.coroutines.withContext

fun MainViewModel.whiteList() = viewModelScope.launch {
    withContext(s0.b()) {
        val response = repository.getWhiteList()
        if (response != null) {
            i.a.a.b("${Thread.currentThread().name}")
            val list: MutableList<AppUsage> = mutableListOf()
            val allApps = AppUsageHelper.instance.getAllApps()
            val whiteList = response.data.list
            allApps.forEach { app ->
                whiteList.forEach { white ->
                    if (white == app.packageName) {
                        if (white == "com.android.contacts") {
                            app.appName = ""
                            app.appIcon = androidx.core.content.b.d(o.a(), R.drawable.ic_logo)
                        }
                        list.add(app)
                    }
                }
            }
            appUsageList.postValue(list)
        }
    }
}
