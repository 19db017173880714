/*
 * Empty Retrofit service that appRetrofit turns into appService.
 */
package app.network.service

interface AppService {

}
