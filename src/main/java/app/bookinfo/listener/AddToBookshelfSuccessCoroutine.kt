/*
 * Runs the optional success callback when invoked; a null callback does nothing.
 */
package app.bookinfo.listener

class AddToBookshelfSuccessCoroutine(
    private val success: (() -> Unit)?
) {
    operator fun invoke() {
        success?.invoke()
    }
}
