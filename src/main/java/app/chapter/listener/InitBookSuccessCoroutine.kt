/*
 * Wraps a success callback so it can be invoked as a suspend call.
 */
package app.chapter.listener

class InitBookSuccessCoroutine(
    private val success: () -> Unit,
) {
    suspend operator fun invoke() = success()
}
