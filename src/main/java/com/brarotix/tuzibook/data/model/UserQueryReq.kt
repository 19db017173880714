/*
 * Request value carrying a user id together with an id token.
 */
package com.brarotix.tuzibook.data.model

data class UserQueryReq(val userId: Long, val idToken: String)
