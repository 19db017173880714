/*
 * An OkHttp interceptor that forwards each request as it is and returns the response untouched.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The client's own interceptor in the chain after LoggingInterceptor: requests go on unchanged.
 */
class ClientInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
