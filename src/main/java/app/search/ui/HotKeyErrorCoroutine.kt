package app.search.ui

// Errors while loading the hot keys are ignored.
suspend fun onHotKeyError(error: Exception) {
}
