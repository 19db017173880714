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
    /**
     * Errors from loginRequest go to the empty second lambda, so userLiveData is not updated on
     * failure.
     */
    fun loginLiveData(loginReq: LoginReq){
        launch({ loginRequest(loginReq) }, { })
    }

    private suspend fun loginRequest(loginReq: LoginReq){
        val user = api.login(loginReq).user
        // postValue can be called off the main thread; observers receive the value on it.
        userLiveData.postValue(user)
    }

}
