/*
 * Builds two Retrofit clients that share one OkHttp configuration and differ only in base URL.
 * Each URL is read once from a JVM system property, with a built-in default used when the property
 * is unset. The book client is turned into the BookService used by the repository functions. The
 * app client backs AppService. All of this is created eagerly when the object is first touched.
 */
package app.network

import app.network.service.AppService
import app.network.service.BookService
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object RetrofitClient {

    /**
     * System.getProperty returns the second argument when the key is absent, so setting the
     * property before first access redirects every call.
     */
    private val bookUrl = System.getProperty("tuzibook.bookUrl", "https://books-service.example/books/")
    private val appUrl = System.getProperty("tuzibook.appUrl", "http://203.0.113.10:8009/")

    /**
     * Applied in seconds to connect, write and read separately, so one slow call can take up to 15
     * s in each phase.
     */
    private val timeout:Long = 15

    /**
     * Interceptors run in the order added, so LoggingInterceptor sees each request before
     * ClientInterceptor.
     */
    val clientBuilder = OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .addInterceptor(LoggingInterceptor())
        .addInterceptor(ClientInterceptor())


    val bookRetrofitBuilder =
        Retrofit.Builder().apply {
            baseUrl(bookUrl)
            // build() is called once per Retrofit, giving each its own OkHttpClient with the same
            // timeouts and interceptors.
            client(clientBuilder.build())
            // Retrofit tries converters in registration order, so String and primitive bodies go
            // to the scalars converter before Gson can claim them.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create(Gson()))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
    val bookRetrofit = bookRetrofitBuilder.build()
    /**
     * Creating the proxy here means any failure in building it surfaces on first access to
     * RetrofitClient.
     */
    val bookService = bookRetrofit.create(BookService::class.java)


    val appRetrofitBuilder =
        Retrofit.Builder().apply {
            baseUrl(appUrl)
            client(clientBuilder.build())
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create(Gson()))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
    val appRetrofit = appRetrofitBuilder.build()
    val appService = appRetrofit.create(AppService::class.java)
}
