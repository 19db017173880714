/*
 * onCreate runs three steps in a fixed order: it sets the system properties to the stub servers'
 * ports, creates the providers, and then calls App.onCreate.
 */
package com.brarotix.tuzibook

import android.content.ContentProvider
import android.content.pm.PackageManager
import stubs.server.BackendServer
import stubs.server.ContentServer

/**
 * Robolectric takes this class for App (the Test prefix): it starts the stub servers on 127.0.0.1 once and points
 * the app's base URLs at them before App.onCreate runs. Like the system, it creates the manifest's content providers
 * (ProcessLifecycleOwnerInitializer) before App.onCreate.
 */
class TestApp : App() {
    companion object {
        /**
         * Each server starts on first access and stays running for the rest of the test process,
         * so every test app instance shares the same ports.
         */
        val backend: BackendServer by lazy { BackendServer.start() }
        val content: ContentServer by lazy { ContentServer.start() }
    }

    override fun onCreate() {
        // bookUrl ends in books/ and appUrl in the root path; LaunchTest appends its path right
        // after bookUrl.
        System.setProperty("tuzibook.bookUrl", "http://127.0.0.1:${backend.port()}/books/")
        System.setProperty("tuzibook.appUrl", "http://127.0.0.1:${backend.port()}/")
        System.setProperty("k17.baseUrl", "http://127.0.0.1:${content.port()}")
        // Each provider is made by reflection through its no-argument constructor, and attachInfo
        // then calls the provider's onCreate.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).newInstance() as ContentProvider).attachInfo(this, it)
        }
        // Called last, once the servers and providers are in place.
        super.onCreate()
    }
}
