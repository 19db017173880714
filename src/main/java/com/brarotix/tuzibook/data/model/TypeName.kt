/*
 * Pairs a rank type with a name; only check can change in place.
 */
package com.brarotix.tuzibook.data.model

data class TypeName(val rankType: Int, val name: String, var check: Boolean)
