package app.reader.actions

import app.reader.content.CurrentBookHolder

/**
 * Executes the database removal.
 */
class RemoveFromShelfTask {

    /**
     * Returns null without deleting anything when no book is open.
     */
    operator fun invoke() = CurrentBookHolder.currentBook?.delete()
}
