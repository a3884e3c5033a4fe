/*
 * Request body bundling the app usage lists, permission state, focus configuration, invite ID and
 * gifted duration into one payload.
 */
package com.pelnemex.mom.data.request

class UsageRequest(
    val appUseList: List<AppBean>, //app使用列表，默认参数列表
    val auth: AuthBean,             //是否授权运行记录和辅助功能权限
    val userList: List<UseBean>,    //app使用列表，用户添加到列表，类似白名单
    val focus: FocusBean,           //专注模式配置
    val inviteShare: Int,       //邀请ID
    val donation: Int          //赠送时长
) {
}
