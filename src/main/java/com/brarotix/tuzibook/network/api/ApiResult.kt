package com.brarotix.tuzibook.network.api

import app.network.service.ApiException

/** The backend's answer envelope: code 200 is success, otherwise msg tells why. */
data class ApiResult<T>(val code: Int, val msg: String?, val data: T) {

    fun isSuccess(): Boolean = code == 200

    /** The data of a successful answer; a failed one throws ApiException(code, msg). */
    fun apiData(): T = if (isSuccess()) data else throw ApiException(code, msg ?: "")
}
