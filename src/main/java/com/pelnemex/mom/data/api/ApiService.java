/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a POST to the given
 * path relative to its base URL. Methods ending in a Continuation parameter are Kotlin suspend
 * functions seen from Java: they return either the result or a suspension marker, and the typed
 * Response or ResponseList arrives through the continuation. Arguments marked @Body are serialized
 * by the configured converter as the request body; methods without one send an empty POST. Only
 * addUseTime uses an RxJava Single instead of suspending.
 */
package com.pelnemex.mom.data.api;

import com.garvefen.net.bean.Response;
import com.garvefen.net.bean.ResponseList;
import com.pelnemex.mom.data.request.AddPlanRequest;
import com.pelnemex.mom.data.request.DurationLimitRequest;
import com.pelnemex.mom.data.request.EditPlanRequest;
import com.pelnemex.mom.data.request.FocusItemBean;
import com.pelnemex.mom.data.request.FocusListRequest;
import com.pelnemex.mom.data.request.IdRequest;
import com.pelnemex.mom.data.request.LoginRequest;
import com.pelnemex.mom.data.request.NicknameRequest;
import com.pelnemex.mom.data.request.PayRequest;
import com.pelnemex.mom.data.request.PhoneLoginRequest;
import com.pelnemex.mom.data.request.TimeRequest;
import com.pelnemex.mom.data.request.TiredRequest;
import com.pelnemex.mom.data.request.UsageRequest;
import com.pelnemex.mom.data.request.WhiteRequest;
import com.pelnemex.mom.data.response.AmountItemResponse;
import com.pelnemex.mom.data.response.ContentResponse;
import com.pelnemex.mom.data.response.MusicResponse;
import com.pelnemex.mom.data.response.PayResponse;
import com.pelnemex.mom.data.response.PlanResponse;
import com.pelnemex.mom.data.response.ScoreResponse;
import com.pelnemex.mom.data.response.TokenResponse;
import com.pelnemex.mom.data.response.UserResponse;

import io.reactivex.Single;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("api/content")
    Object content(Continuation<? super ResponseList<ContentResponse>> c);

    /**
     * login and temLogin take different bodies (LoginRequest, PhoneLoginRequest) but both yield a
     * TokenResponse, as qnToken does too.
     */
    @POST("api/login")
    Object login(@Body LoginRequest request, Continuation<? super Response<TokenResponse>> c);

    @POST("api/temLogin")
    Object temLogin(@Body PhoneLoginRequest request, Continuation<? super Response<TokenResponse>> c);

    @POST("api/userInfo")
    Object getUserInfo(Continuation<? super Response<UserResponse>> c);

    /**
     * The reply for setNickname is typed as NicknameRequest, the same shape as the body sent.
     */
    @POST("api/setNickname")
    Object setNickname(@Body NicknameRequest nickname, Continuation<? super Response<NicknameRequest>> c);

    @POST("api/ring")
    Object ring(Continuation<? super ResponseList<MusicResponse>> c);

    @POST("api/background")
    Object background(Continuation<? super ResponseList<String>> c);

    @POST("api/music")
    Object music(Continuation<? super ResponseList<MusicResponse>> c);

    /**
     * Save and edit send the same DurationLimitRequest shape, and listDurationLimit returns items
     * of that type, so one class covers create, update and read.
     */
    @POST("api/saveDurationLimit")
    Object saveDurationLimit(@Body DurationLimitRequest limit, Continuation<? super Response<Object>> c);

    @POST("api/editDurationLimit")
    Object editDurationLimit(@Body DurationLimitRequest limit, Continuation<? super Response<Object>> c);

    /**
     * Deletion sends only the numeric id wrapped in IdRequest, as delFocus does.
     */
    @POST("api/deleteDurationLimit")
    Object deleteDurationLimit(@Body IdRequest id, Continuation<? super Response<Object>> c);

    @POST("api/listDurationLimit")
    Object listDurationLimit(Continuation<? super ResponseList<DurationLimitRequest>> c);

    /**
     * getTired and setTired round-trip the same TiredRequest type.
     */
    @POST("api/getTired")
    Object getTired(Continuation<? super Response<TiredRequest>> c);

    @POST("api/setTired")
    Object setTired(@Body TiredRequest tired, Continuation<? super Response<Object>> c);

    @POST("api/getScore")
    Object getScore(@Body UsageRequest usage, Continuation<? super Response<ScoreResponse>> c);

    @POST("api/addPlan")
    Object addPlan(@Body AddPlanRequest plan, Continuation<? super Response<Object>> c);

    /**
     * FocusItemBean is both the body for save and edit and the item type listFocus returns.
     */
    @POST("api/saveFocus")
    Object saveFocus(@Body FocusItemBean focus, Continuation<? super Response<Object>> c);

    @POST("api/listFocus")
    Object listFocus(@Body FocusListRequest focusList, Continuation<? super ResponseList<FocusItemBean>> c);

    @POST("api/delFocus")
    Object delFocus(@Body IdRequest id, Continuation<? super Response<Object>> c);

    @POST("api/editFocus")
    Object editFocus(@Body FocusItemBean focus, Continuation<? super Response<Object>> c);

    @POST("api/saveUnlock")
    Object saveUnlock(Continuation<? super Response<Object>> c);

    /**
     * Returns a Single, which stays idle until subscribed, so no request is sent without a
     * subscriber; Retrofit needs an RxJava call adapter registered to produce it.
     */
    @POST("api/addUseTime")
    Single<Object> addUseTime(@Body TimeRequest time);

    /**
     * editPlan and deletePlan send the same EditPlanRequest; the method deletePlan maps to the
     * path api/delPlan.
     */
    @POST("api/editPlan")
    Object editPlan(@Body EditPlanRequest plan, Continuation<? super ResponseList<Object>> c);

    @POST("api/delPlan")
    Object deletePlan(@Body EditPlanRequest plan, Continuation<? super ResponseList<Object>> c);

    @POST("api/userPlan")
    Object userPlan(Continuation<? super ResponseList<PlanResponse>> c);

    @POST("api/whiteList")
    Object whiteList(Continuation<? super ResponseList<String>> c);

    @POST("api/whiteSet")
    Object whiteSet(@Body WhiteRequest white, Continuation<? super Response<Object>> c);

    @POST("api/qnToken")
    Object qnToken(Continuation<? super Response<TokenResponse>> c);

    /**
     * addAmount posts an AmountItemResponse, the same type that userAmount and userDonation list
     * back.
     */
    @POST("api/addAmount")
    Object addAmount(@Body AmountItemResponse amountItem, Continuation<? super Response<Object>> c);

    @POST("api/userAmount")
    Object userAmount(Continuation<? super ResponseList<AmountItemResponse>> c);

    @POST("api/userDonation")
    Object userDonation(Continuation<? super ResponseList<AmountItemResponse>> c);


    /**
     * 微信支付
     *
     * @param pay 支付金额
     */
    @POST("api/weChat")
    Object weChatPay(@Body PayRequest pay, Continuation<? super Response<PayResponse>> c);

}
