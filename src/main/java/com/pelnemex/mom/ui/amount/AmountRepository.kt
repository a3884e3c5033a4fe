/*
 * Wraps the ApiService calls used by the amount, plan, focus, duration-limit, white-list, user and
 * media screens in suspend methods, so callers must run them from a coroutine. Each method
 * forwards its argument unchanged, except payWeChat, which builds a PayRequest. Each returns the
 * service's Response or ResponseList as it comes, so status and error checks are left to the
 * callers.
 */
package com.pelnemex.mom.ui.amount

import com.garvefen.net.bean.Response
import com.garvefen.net.bean.ResponseList
import com.pelnemex.mom.data.api.ApiService
import com.pelnemex.mom.data.request.AddPlanRequest
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.data.request.EditPlanRequest
import com.pelnemex.mom.data.request.FocusItemBean
import com.pelnemex.mom.data.request.FocusListRequest
import com.pelnemex.mom.data.request.IdRequest
import com.pelnemex.mom.data.request.LoginRequest
import com.pelnemex.mom.data.request.NicknameRequest
import com.pelnemex.mom.data.request.PayRequest
import com.pelnemex.mom.data.request.TiredRequest
import com.pelnemex.mom.data.request.UsageRequest
import com.pelnemex.mom.data.request.WhiteRequest
import com.pelnemex.mom.data.response.AmountItemResponse
import com.pelnemex.mom.data.response.ContentResponse
import com.pelnemex.mom.data.response.MusicResponse
import com.pelnemex.mom.data.response.PayResponse
import com.pelnemex.mom.data.response.PlanResponse
import com.pelnemex.mom.data.response.ScoreResponse
import com.pelnemex.mom.data.response.TokenResponse
import com.pelnemex.mom.data.response.UserResponse

class AmountRepository(private val apiService: ApiService) {
    /**
     * Wraps the bare amount in a PayRequest; this is the only method here that builds its own
     * request body.
     */
    suspend fun payWeChat(amount: Double): Response<PayResponse> {
        return apiService.weChatPay(PayRequest(amount))
    }

    suspend fun getWhiteList(): ResponseList<String> {
        return apiService.whiteList()
    }

    suspend fun setWhiteList(body: WhiteRequest): Response<Any> {
        return apiService.whiteSet(body)
    }

    /**
     * Posts the AmountItemResponse itself as the request body, the same type that getUserAmount
     * and getUserDonation return in their lists.
     */
    suspend fun addAmount(response: AmountItemResponse): Response<Any> {
        return apiService.addAmount(response)
    }

    suspend fun addPlan(data: AddPlanRequest): Response<Any> {
        return apiService.addPlan(data)
    }

    suspend fun getBackground(): ResponseList<String> {
        return apiService.background()
    }

    suspend fun getContent(): ResponseList<ContentResponse> {
        return apiService.content()
    }

    suspend fun deleteFocus(data: IdRequest): Response<Any> {
        return apiService.delFocus(data)
    }

    suspend fun deleteDurationLimit(data: IdRequest): Response<Any> {
        return apiService.deleteDurationLimit(data)
    }

    /**
     * Takes the same EditPlanRequest as editPlan and, unlike the other delete calls, returns a
     * ResponseList.
     */
    suspend fun deletePlan(data: EditPlanRequest): ResponseList<Any> {
        return apiService.deletePlan(data)
    }

    suspend fun editDurationLimit(data: DurationLimitRequest): Response<Any> {
        return apiService.editDurationLimit(data)
    }

    suspend fun editFocus(data: FocusItemBean): Response<Any> {
        return apiService.editFocus(data)
    }

    suspend fun editPlan(data: EditPlanRequest): ResponseList<Any> {
        return apiService.editPlan(data)
    }

    suspend fun getUserAmount(): ResponseList<AmountItemResponse> {
        return apiService.userAmount()
    }

    suspend fun getScore(data: UsageRequest): Response<ScoreResponse> {
        return apiService.getScore(data)
    }

    /**
     * Returns the same TiredRequest type that setTired sends, so a fetched value can be passed
     * back to setTired after it is changed.
     */
    suspend fun getTired(): Response<TiredRequest> {
        return apiService.getTired()
    }

    suspend fun getUserInfo(): Response<UserResponse> {
        return apiService.getUserInfo()
    }

    /**
     * Duration limits are listed, saved and edited as DurationLimitRequest, while deleting one
     * takes only an IdRequest.
     */
    suspend fun listDurationLimit(): ResponseList<DurationLimitRequest> {
        return apiService.listDurationLimit()
    }

    /**
     * Filters are given by FocusListRequest; saveFocus and editFocus send the same FocusItemBean
     * type that this list returns.
     */
    suspend fun listFocus(data: FocusListRequest): ResponseList<FocusItemBean> {
        return apiService.listFocus(data)
    }

    suspend fun login(data: LoginRequest): Response<TokenResponse> {
        return apiService.login(data)
    }

    suspend fun getMusic(): ResponseList<MusicResponse> {
        return apiService.music()
    }

    /**
     * Shares TokenResponse with login but goes to the separate qnToken endpoint and takes no
     * request body.
     */
    suspend fun getQnToken(): Response<TokenResponse> {
        return apiService.qnToken()
    }

    suspend fun getRing(): ResponseList<MusicResponse> {
        return apiService.ring()
    }

    suspend fun saveDurationLimit(data: DurationLimitRequest): Response<Any> {
        return apiService.saveDurationLimit(data)
    }

    suspend fun saveFocus(data: FocusItemBean): Response<Any> {
        return apiService.saveFocus(data)
    }

    /**
     * The reply carries a NicknameRequest, the same type as the body sent.
     */
    suspend fun setNickname(data: NicknameRequest): Response<NicknameRequest> {
        return apiService.setNickname(data)
    }

    suspend fun setTired(data: TiredRequest): Response<Any> {
        return apiService.setTired(data)
    }

    /**
     * Returns the same AmountItemResponse list type as getUserAmount, but from the userDonation
     * endpoint.
     */
    suspend fun getUserDonation(): ResponseList<AmountItemResponse> {
        return apiService.userDonation()
    }

    suspend fun getUserPlan(): ResponseList<PlanResponse> {
        return apiService.userPlan()
    }
}
