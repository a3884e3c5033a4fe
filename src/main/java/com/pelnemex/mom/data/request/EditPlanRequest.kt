package com.pelnemex.mom.data.request

/**--------------------------------------------------------------------------------
 * 功能: 描述编辑任务计划 实体
 * 功能描述: 只有 id 字段必填，其余字段可为空
--------------------------------------------------------------------------------**/
class EditPlanRequest(val id: Int, val title: String?=null, val time: String?=null, var isDone: Int?=null,val day: String?=null) {
}
