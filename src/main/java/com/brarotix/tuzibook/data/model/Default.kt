package com.brarotix.tuzibook.data.model

/** The empty data of an answer that only reports success (feedback, addBookOrder). */
class Default
