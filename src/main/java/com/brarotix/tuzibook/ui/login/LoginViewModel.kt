package com.brarotix.tuzibook.ui.login

import android.app.Application

import androidx.lifecycle.MutableLiveData

import app.book.repository.BookRepository

import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.User
import com.brarotix.tuzibook.data.model.LoginReq

class LoginViewModel(application: Application) : BaseViewModel(application){
    private val api by lazy { BookRepository() }
    var userLiveData: MutableLiveData<User> = MutableLiveData()
    /** Set when the backend login fails (the error is toasted); the activity then closes its dialog. */
    var loginFailed = MutableLiveData<Boolean>()
    /**
     * Errors from loginRequest post loginFailed; userLiveData is not updated on failure.
     */
    fun loginLiveData(loginReq: LoginReq){
        launch({ loginRequest(loginReq) }, { loginFailed.postValue(true) })
    }

    private suspend fun loginRequest(loginReq: LoginReq){
        val user = api.login(loginReq).user
        // postValue can be called off the main thread; observers receive the value on it.
        userLiveData.postValue(user)
    }

}
