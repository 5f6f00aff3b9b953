package com.fenbevik.qr.db

import kotlinx.coroutines.flow.Flow

/**
 * The histories table as Room reaches it; HistoryDao_Impl is the implementation.
 */
interface HistoryDao {
    /**
     * These calls block, and Room rejects them on the main thread because the builder allows no
     * main-thread queries.
     */
    fun insert(vararg history: DataHistory)

    fun delete(vararg history: DataHistory)

    fun update(vararg history: DataHistory)

    fun deleteAll()

    /**
     * Newest first; emits again on every change to the table.
     */
    fun findAll(): Flow<List<DataHistory>>
}
