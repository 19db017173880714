/*
 * Loads every stored book and hands the whole list to the model's upToc.
 */
package app.main

import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.ui.MainViewModel

fun UpdateAllTocCoroutine(model: MainViewModel) {
    val bookList = App.database.bookDao.getAllBooks()
    model.upToc(bookList)
}
