/*
 * Builds text records of each call. The first holds the request URL and body. The second holds the
 * response URL, the elapsed time and, for successful replies, the body. The request body is copied
 * into a scratch buffer, and the response body is read from a clone of OkHttp's buffer, so neither
 * stream is used up before the real caller reads it.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

class LoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Start time is taken before the request body is copied, so the elapsed figure includes
        // that copy.
        val t1 = System.nanoTime()
        var requestLog = "request: ${request.url()} \n "

        val requestBody = request.body()

        // A request without a body leaves the buffer empty, so a GET yields an empty body text.
        val body = try {
            val buffer = Buffer()
            //打印请求body内容
            requestBody?.writeTo(buffer)

            val UTF8 = Charset.forName("UTF-8")
            // Uses the charset from the request content type, falling back to UTF-8.
            buffer.readString(requestBody?.contentType()?.charset(Charset.forName("UTF-8")) ?: UTF8)
        } catch (e: IOException) {
            // A failed copy only loses the body text; the request still goes out.
            e.printStackTrace()
            ""
        }
        requestLog += body

        val response = chain.proceed(request)
        // Dividing by 1e6 turns nanoseconds into milliseconds, e.g. 2,500,000 ns becomes 2.5 ms.
        val t2 = System.nanoTime()

        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错
        var responseLog = "response for  ${response.request().url()} in ${(t2 - t1) / 1e6} ms\n"
        // A failed reply gets only the URL and timing line; its body is never read.
        if (response.isSuccessful) {
            var responseBody = ""
            val body = response.body()

            //获取响应体

            val contentLength = body!!.contentLength()
            val source = body.source()
            try {
                // Buffers the whole body; clone() below reads a copy, so the body stays unread for
                // the caller.
                source.request(Long.MAX_VALUE)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val buffer = source.buffer
            // The response is decoded as UTF-8 whatever its content type says, unlike the request
            // side.
            val charset = Charset.forName("utf-8")

            // An unknown length (-1) is still read; only a declared zero is skipped.
            if (contentLength != 0L) {
                responseBody = buffer.clone().readString(charset)
                responseLog += responseBody
            }
        }

        // The original response is returned, and this interceptor has not consumed its body.
        return response
    }
}
