package com.brarotix.tuzibook.repository

import app.book.repository.AppUpdateCheckCoroutine
import app.book.repository.RepositoryStub
import com.brarotix.tuzibook.data.model.AppUpdateResp

/**
 * App-level requests of the settings screen.
 */
class AppRepository {

    /**
     * Asks editionUpdate, as the start-up check does; appEdition is set when there is a new edition.
     */
    suspend fun checkUpdate(): AppUpdateResp = AppUpdateCheckCoroutine(RepositoryStub())
}
