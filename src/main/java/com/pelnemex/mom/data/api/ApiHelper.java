/*
 * Suspend-style calls for login, user amounts and score, each delivering its result through the
 * Continuation. Unlike ApiService.getScore, getScore here takes no usage body and yields
 * Response<Object>.
 */
package com.pelnemex.mom.data.api;

import com.garvefen.net.bean.Response;
import com.garvefen.net.bean.ResponseList;
import com.pelnemex.mom.data.request.LoginRequest;
import com.pelnemex.mom.data.response.AmountItemResponse;
import com.pelnemex.mom.data.response.TokenResponse;

import kotlin.coroutines.Continuation;

public interface ApiHelper {
    Object login(LoginRequest request, Continuation<? super Response<TokenResponse>> c);

    Object userAmount(Continuation<? super ResponseList<AmountItemResponse>> c);

    Object getScore(Continuation<? super Response<Object>> c);
}
