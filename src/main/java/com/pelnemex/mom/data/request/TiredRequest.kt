package com.pelnemex.mom.data.request

/**
 * Tired页面配置
 */
data class TiredRequest(
    val config: TiredConfig
)
