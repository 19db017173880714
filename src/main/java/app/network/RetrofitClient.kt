package app.network

import app.network.service.AppService
import app.network.service.BookService
import com.google.gson.Gson
import o.b0
import o.g0.a.g
import o.h0.b.k_2
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object RetrofitClient {

    private const val bookUrl = "https://books-service.example/books/"
    private const val appUrl = "http://203.0.113.10:8009/"

    /**
     * In seconds; applied alike to connect, write and read.
     */
    private val timeout:Long = 15

    /**
     * Interceptors run in the order added, so LoggingInterceptor2 sees each request before
     * ClientInterceptor.
     */
    val clientBuilder = OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .addInterceptor(LoggingInterceptor2())
        .addInterceptor(ClientInterceptor())


    val bookRetrofitBuilder =
        b0.b().apply {
            b(bookUrl)
            // Each build() call produces a separate client with the same timeouts and
            // interceptors.
            d(clientBuilder.build())
            d.add(k_2())
            d.add(o.h0.a.a(Gson()))
            e.add(g.b())
        }
    val bookRetrofit = bookRetrofitBuilder.c()
    val bookService = bookRetrofit.b(BookService::class.java)


    val appRetrofitBuilder =
        b0.b().apply {
            b(appUrl)
            d(clientBuilder.build())
            d.add(k_2())
            d.add(o.h0.a.a(Gson()))
            e.add(g.b())
        }
    val appRetrofit = appRetrofitBuilder.c()
    val appService = appRetrofit.b(AppService::class.java)
}
