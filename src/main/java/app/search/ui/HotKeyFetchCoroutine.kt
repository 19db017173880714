package app.search.ui

import com.brarotix.tuzibook.ui.search.SearchViewModel

// Loads the hot search keys into hotKeyData.
suspend fun SearchViewModel.requestHotKey() {
    // If getHotKey throws, hotKeyData keeps its previous value.
    hotKeyData.value = repository.getHotKey()
}
