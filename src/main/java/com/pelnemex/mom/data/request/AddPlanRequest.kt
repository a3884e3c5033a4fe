package com.pelnemex.mom.data.request

/**--------------------------------------------------------------------------------
 * 功能: 描述添加任务计划 实体
--------------------------------------------------------------------------------**/
class AddPlanRequest(val title: String, val time: String, val day: String) {

}
