package com.brarotix.tuzibook.help

import com.brarotix.tuzibook.data.db.entity.User

object UserSession {
    /** The signed-in user, read from the database on start. */
    var currentUser: User? = null
}
