/*
 * Exposes the history rows as a state flow and runs inserts and deletes through the DAO on the IO
 * dispatcher inside viewModelScope. The write methods never touch listHistory. It changes only
 * when the findAll flow, collected from init, emits a new list. The companion factory builds the
 * model with the DAO from AppDatabase.
 */
package com.fenbevik.qr

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenbevik.qr.db.AppDatabase
import com.fenbevik.qr.db.DataHistory
import com.fenbevik.qr.db.HistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class HistoryViewModel(
    private val historyDao: HistoryDao
) : ViewModel() {

    /**
     * Holds an empty list until findAll first emits. Emitting a list equal to the current value
     * does not notify collectors.
     */
    val listHistory = MutableStateFlow(listOf<DataHistory>())

    /**
     * This collection lasts until viewModelScope is cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            historyDao
                .findAll()
                .collect {
                    listHistory.emit(it)
                }
        }
    }

    /**
     * Fire-and-forget: no result, completion or error reaches the caller.
     */
    fun insertHistory(dataHistory: DataHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            historyDao.insert(dataHistory)
        }
    }

    fun deleteHistory(dataHistory: DataHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            historyDao.delete(dataHistory)
        }
    }

    /**
     * The callback runs on Main only after deleteAll returns, so it may update views. It is
     * skipped if the scope is cancelled first.
     */
    fun deleteAllHistory(callback: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            historyDao.deleteAll()
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    companion object {
        fun getFactory(context: Context): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * Only HistoryViewModel or one of its supertypes passes this check, which is what
                 * justifies the unchecked cast. Any other requested class throws
                 * IllegalArgumentException.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
                        return HistoryViewModel(
                            AppDatabase.getInstance(context).historyDao()
                        ) as T
                    }
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                }
            }
        }
    }
}
