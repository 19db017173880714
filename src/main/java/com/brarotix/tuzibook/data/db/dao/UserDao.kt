package com.brarotix.tuzibook.data.db.dao

import com.brarotix.tuzibook.data.db.BookDatabase
import com.brarotix.tuzibook.data.db.entity.User

/** 当前登录用户，只存一行。 */
class UserDao(private val db: BookDatabase) {

    fun getUser(): User? = db.list(User::class.java, "SELECT json FROM users").firstOrNull()

    fun saveUser(user: User) {
        db.exec("INSERT OR REPLACE INTO users VALUES (0, ?)", db.toJson(user))
    }

    fun deleteUser() {
        db.exec("DELETE FROM users")
    }
}
