package com.fenbevik.qr.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The Room database, one instance per process. It opens the file that DBHelper opens, so the two
 * stores share one histories table.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Double-checked: the volatile read skips the lock once set, and the check inside
            // keeps two racing threads from each building a database.
            return instance ?: synchronized(this) {
                // The application context, so the instance that lives for the whole process holds
                // no activity.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DBHelper.DB_NAME)
                    .build()
                    .also { instance = it }
            }
        }
    }
}
