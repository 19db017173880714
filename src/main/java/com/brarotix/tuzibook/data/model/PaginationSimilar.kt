/*
 * Wraps a generic recommended-book list; @Keep protects it from code shrinking.
 */
package com.brarotix.tuzibook.data.model

import androidx.annotation.Keep

@Keep
data class PaginationSimilar<T>(
    val recommendBookList: List<T>
)
