/*
 * Mutable holder pairing an id and title with an integer image value.
 */
package com.brarotix.tuzibook.data.model

class Tools(var id: Int, var title: String, var img: Int)
