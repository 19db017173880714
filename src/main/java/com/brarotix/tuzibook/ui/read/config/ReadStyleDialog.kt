/*
 * Shows the current text size from ReadBookConfig and hands the enlarge and shrink taps to
 * TextSizeClickListener. The two listeners are told apart by their first argument (0 on the add
 * button, 1 on the sub button), and each is given this dialog.
 */
package com.brarotix.tuzibook.ui.read.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.help.ReadBookConfig
import unnamed.TextSizeClickListener

/** The reader's style: text size smaller / larger. */
class ReadStyleDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_read_book_style, container, false)

    /**
     * By now the fragment's view is set, so findCachedViewById can find nbTextSize; this class
     * reads the shown value only once, here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findCachedViewById(R.id.nbTextSize) as TextView).text = ReadBookConfig.textSize.toString()
        view.findViewById<View>(R.id.tv_text_size_add).setOnClickListener(TextSizeClickListener(0, this))
        view.findViewById<View>(R.id.tv_text_size_sub).setOnClickListener(TextSizeClickListener(1, this))
    }

    /**
     * Searches within the fragment's view; returns null before onCreateView has returned or after
     * the view is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
