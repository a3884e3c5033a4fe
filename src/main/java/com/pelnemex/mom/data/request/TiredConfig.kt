package com.pelnemex.mom.data.request

/**
 * Tired页面配置
 */
data class TiredConfig(
    //-----总开关
    var superviseAppPopupRemind: Boolean = false,//是否开启应用前弹窗提醒
    var tiredLockApp: Boolean = false,//是否开启应用锁定
    var tiredRemindFocus: Boolean = false,//是否开启专注模式开启，自动开启疲劳度控制功能
    //-----时长
    var dailyDuration: Int = 0,//应用使用时长
    var dailyLighten: Int = 0,//解锁次数
    //-----熬夜提醒
    var stayUpRemind: Int = 0,//熬夜时间段（小时）
    var stayUpDuration: Int = 0,//熬夜提醒累计时长（分）
    var longestContinuous: Int = 0,//最长连续使用（分）
    //-----模块限制
    var videoPlayDuration: Int = 0,//视听播放器使用限制（分）
    var gamePlayDuration: Int = 0,//游戏应用使用限制（分）
    var newsPlayDuration: Int = 0,//购物资讯应用使用限制（分）
    var shopPlayDuration: Int = 0,//购物资讯应用使用限制（分）
    var customPlayDuration: Int = 0//自定义应用使用限制（分）
)
