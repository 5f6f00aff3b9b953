package com.fenbevik.qr.db

import android.text.format.DateFormat

import java.io.Serializable

data class DataHistory(var text: String?, var datetime: Long?) : Serializable {
    var id: Long? = null
    /**
     * Empty text with datetime -1 stands for a placeholder entry.
     */
    constructor() : this("", -1)

    fun getDateString(): String {
        val pattern = "yyyy/MM/dd kk:mm"
        // kk gives hours 1-24; a null datetime is formatted as epoch zero.
        return DateFormat.format(pattern, datetime?: 0).toString()
    }

}
