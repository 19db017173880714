/*
 * Runs the optional success action; the count passed in is never read.
 */
package app.reader.actions

/**
 * Post-removal UI handling.
 */
class RemoveFromShelfCallback(private val success: (() -> Unit)?) {

    operator fun invoke(count: Int?) {
        success?.invoke()
    }
}
