/*
 * Exposes profile operations to the UI as read-only LiveData. Each public method starts a
 * coroutine through launch and calls the repository. It then posts the response's data to a
 * private MutableLiveData, which observers read through its public counterpart.
 */
package com.pelnemex.mom.ui.main.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnemex.mom.data.request.LoginRequest
import com.pelnemex.mom.data.request.NicknameRequest
import com.pelnemex.mom.data.response.TokenResponse
import com.pelnemex.mom.data.response.UserResponse
import com.pelnemex.mom.ext.launch
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.AmountRepository

class ProfileViewModel(private val repository: AmountRepository) : ViewModel() {

    private val _userData = MutableLiveData<UserResponse>()
    val userData: LiveData<UserResponse> = _userData

    private val _nicknameData = MutableLiveData<NicknameRequest>()
    val nicknameData: LiveData<NicknameRequest> = _nicknameData

    private val _tokenData = MutableLiveData<TokenResponse>()
    val tokenData: LiveData<TokenResponse> = _tokenData

    /**
     * The user-info request runs in the same coroutine after the login call, so it starts only
     * after any returned token has been written to preferences. It is made whether or not login
     * returned a response, and user data is posted only when getUserInfo returns non-null.
     */
    fun login(loginRequest: LoginRequest) {
        launch {
            val tokenResponse = repository.login(loginRequest)
            tokenResponse?.let {
                preferences.token = it.data.token
            }
            val userResponse = repository.getUserInfo()
            userResponse?.let {
                _userData.postValue(it.data)
            }
        }
    }

    fun fetchQnToken() {
        launch {
            val tokenResponse = repository.getQnToken()
            _tokenData.postValue(tokenResponse.data)
        }
    }

    /**
     * A null response from setNickname posts nothing, so observers of nicknameData see no change.
     */
    fun updateNickname(request: NicknameRequest) {
        launch {
            val response = repository.setNickname(request)
            response?.let {
                _nicknameData.postValue(it.data)
            }
        }
    }
}
