/*
 * Runtime exception carrying a numeric code and a mutable message.
 */
package app.network.service

class ApiException(var code: Int, override var message: String) : RuntimeException()
