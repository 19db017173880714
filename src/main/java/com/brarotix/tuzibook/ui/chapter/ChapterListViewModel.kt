/*
 * Holds the current book and title for the chapter list, plus two callback interfaces that pass a
 * chapter title when a chapter is selected or changed.
 */
package com.brarotix.tuzibook.ui.chapter

import android.app.Application
import com.brarotix.tuzibook.base.BaseViewModel
import com.brarotix.tuzibook.data.db.entity.Book

class ChapterListViewModel(application: Application) : BaseViewModel(application) {
    var book: Book? = null
    var title: String = ""
    /**
     * Both listeners are lateinit and must be set before first use, or access throws.
     */
    lateinit var chapterSelectedListener: OnChapterSelectedListener
    lateinit var chapterChangedListener: OnChapterChangedListener

    interface OnChapterChangedListener {
        fun onChapterChanged(chapterTitle: String)
    }

    interface OnChapterSelectedListener {
        fun onChapterSelected(chapterTitle: String)
    }

}
