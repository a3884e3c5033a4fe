/*
 * A WorkManager task that reports 15 to the addUseTime endpoint with a blocking call. Any
 * exception is logged and ends the run as a failure, not a retry.
 */
package com.pelnemex.mom.ui.main.home

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.garvefen.net.NetManager
import com.blankj.utilcode.util.Utils
import com.pelnemex.mom.data.api.ApiService
import com.pelnemex.mom.data.request.TimeRequest
import com.pelnemex.mom.net.NetConfig
import timber.log.Timber

class UserTimeWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    /**
     * Each worker instance builds its own Retrofit client for a separate base URL, using the
     * application context.
     */
    private val apiService = NetManager.getRetrofit("http://times.example/", NetConfig(Utils.getApp()))
        .create(ApiService::class.java)

    override fun doWork(): Result {
        return try {
            apiService.addUseTime(TimeRequest(15)).blockingGet()
            Result.success()
        }catch (e: Exception){
            Timber.e(e)
            return Result.failure()
        }
    }
}
