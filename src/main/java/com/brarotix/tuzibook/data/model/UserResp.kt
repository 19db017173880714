/*
 * Response wrapper holding a single User entity from the database package.
 */
package com.brarotix.tuzibook.data.model

import com.brarotix.tuzibook.data.db.entity.User

data class UserResp(val user: User)
