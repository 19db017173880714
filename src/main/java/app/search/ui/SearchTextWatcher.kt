/*
 * Watches the search text: blank text shows the hot and history panels and hides results, while
 * any other text hides those panels, stores the keyword with searchMode 1, runs
 * SearchActivity.search and shows the results list. Only onTextChanged does work.
 */
package app.search.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.ui.search.SearchActivity

// Switches between the hot/history panels and the search results as the text changes.
class SearchTextWatcher(
    private val activity: SearchActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable) = Unit

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val str: String = s.toString()
        // Trims characters up to ' ' from both ends before the emptiness check.
        var first = 0
        var firstFound = false
        var last = str.length - 1
        while (true) {
            if (first > last) {
                break
            }
            // Scans forward from the start until a non-blank is found, then backward from the end;
            // for "  ab " first stops at 2 and last at 3.
            val index = if (firstFound) last else first
            val isBlank = str[index].compareTo(' ') <= 0
            if (firstFound) {
                if (!isBlank) {
                    break
                }
                last--
            } else if (isBlank) {
                first++
            } else {
                firstFound = true
            }
        }
        // All-blank text pushes first past last, e.g. "   " ends with first 3 and last 2, giving
        // an empty subSequence.
        if (str.subSequence(first, last + 1).toString() == "") {
            activity.findViewById<View>(R.id.head_hot).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.head_history).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.rlv_hot).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.rlv_history).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.rlv_search).visibility = View.GONE
            return
        }
        activity.findViewById<View>(R.id.head_hot).visibility = View.GONE
        activity.findViewById<View>(R.id.head_history).visibility = View.GONE
        activity.findViewById<View>(R.id.rlv_hot).visibility = View.GONE
        activity.findViewById<View>(R.id.rlv_history).visibility = View.GONE
        activity.viewModel.searchMode = 1
        // Kotlin's trim() strips by isWhitespace, not the <= ' ' test used above.
        activity.viewModel.keyword = s.toString().trim()
        SearchActivity.search(activity)
        activity.findViewById<View>(R.id.rlv_search).visibility = View.VISIBLE
    }
}
