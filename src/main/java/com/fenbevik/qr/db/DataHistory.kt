package com.fenbevik.qr.db

import android.text.format.DateFormat

import java.io.Serializable

data class DataHistory(var text: String?, var datetime: Long?) : Serializable {
    var id: Long? = null
    /**
     * Empty text with datetime -1 stands for a placeholder entry.
     */
    constructor() : this("", -1)

    /**
     * A legacy-store row; an id of -1 asks DBAHistory.insert for a new id.
     */
    constructor(id: Long, text: String?, datetime: Long) : this(text, datetime) {
        this.id = id
    }

    fun getDateString(): String {
        val pattern = "yyyy/MM/dd kk:mm"
        // kk gives hours 1-24; a null datetime is formatted as epoch zero.
        return DateFormat.format(pattern, datetime?: 0).toString()
    }

}
