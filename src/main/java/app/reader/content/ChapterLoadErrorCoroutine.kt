/*
 * On a failed chapter load, only passes that index to notifyChapter.
 */
package app.reader.content

fun ChapterLoadErrorCoroutine(chapterIndex: Int) {
    CurrentBookHolder.notifyChapter(chapterIndex)
}
