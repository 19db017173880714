/*
 * Adds the time since readStartTime to the read record, resets the start so no span counts twice,
 * then saves the record.
 */
package app.reader.content

import com.brarotix.tuzibook.App

fun ReadTimeUpdateCoroutine() {
    val readRecord = CurrentBookHolder.readRecord
    readRecord.readTime = readRecord.readTime + (System.currentTimeMillis() - CurrentBookHolder.readStartTime)
    CurrentBookHolder.readStartTime = System.currentTimeMillis()
    App.database.readRecordDao.insert(readRecord)
}
