package com.brarotix.tuzibook.data.model

/** googleLogin request, from the Firebase user (LoginActivity). */
data class LoginReq(
    val email: String,
    val headImageUrl: String,
    val uid: String,
    val loginIp: String?,
    val emailVerified: Int,
    val nickName: String,
    val phoneNumber: String?,
    val idToken: String,
    val providerId: String
)
