/*
 * Tests the scan history through two ways into it: Room's DAO, whose findAll is a Flow, and the
 * DBAHistory store, which is opened with loadDataBase. The first test gathers every Flow emission
 * in a channel and checks that each insert, update and delete yields a new, newest-first list. The
 * legacy tests trace row ids and update and delete counts. The last two tests write with one API
 * and read with the other, so both reach the same rows.
 */
package com.fenbevik.qr

import com.fenbevik.qr.db.AppDatabase
import com.fenbevik.qr.db.DBAHistory
import com.fenbevik.qr.db.DataHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    /**
     * A getter, so each use asks AppDatabase again and gets the instance built after resetProcess
     * cleared the last one.
     */
    private val dao get() = AppDatabase.getInstance(app).historyDao()

    @After
    fun tearDown() = resetProcess()

    @Test
    fun daoFlowEmitsNewestFirstAndAgainOnEveryChange() = runBlocking {
        // With an unlimited buffer, send never suspends, so the collector keeps pace with the
        // database and next() reads the lists in order.
        val emissions = Channel<List<DataHistory>>(Channel.UNLIMITED)
        val collector = launch(Dispatchers.IO) { dao.findAll().collect { emissions.send(it) } }
        // The timeout makes a missing emission fail the test after ten seconds instead of hanging
        // it.
        suspend fun next() = withTimeout(10_000) { emissions.receive() }.map { it.text }
        // The Flow first emits the current contents, which are empty before any insert.
        assertEquals(emptyList<String>(), next())
        withContext(Dispatchers.IO) { dao.insert(DataHistory("first", 1L), DataHistory("second", 2L)) }
        // Datetimes 1 and 2 come back as "second", "first": the larger datetime leads.
        assertEquals(listOf("second", "first"), next())
        // A one-off snapshot: rows[0] is "second" and rows[1] is "first", so the update below
        // renames "second".
        val rows = withContext(Dispatchers.IO) { dao.findAll().first() }
        withContext(Dispatchers.IO) { dao.update(rows[0].apply { text = "changed" }) }
        assertEquals(listOf("changed", "first"), next())
        withContext(Dispatchers.IO) { dao.delete(rows[1]) }
        assertEquals(listOf("changed"), next())
        withContext(Dispatchers.IO) { dao.deleteAll() }
        assertEquals(emptyList<String>(), next())
        // runBlocking waits for its children, and the collection never ends by itself, so without
        // this cancel the test would not return.
        collector.cancel()
    }

    @Test
    fun legacyStoreAfterLoadDataBase() {
        val store = DBAHistory(app).apply { loadDataBase() }
        // An id of -1 lets the store pick one; the returned row id is above zero.
        val id = store.insert(DataHistory(-1, "a", 10))
        assertTrue(id > 0)
        // The rows go in as c before b, yet come back a, b, c, which is ascending by both id and
        // datetime.
        store.insert(arrayListOf(DataHistory(id + 2, "c", 30), DataHistory(id + 1, "b", 20)))
        assertEquals(listOf("a", "b", "c"), store.findAll().map { it.text })
        // Update returns the number of rows changed, here one.
        assertEquals(1L, store.update(DataHistory(id, "a2", 11)))
        assertEquals(listOf("a2"), store.search(DataHistory(id, null, 0)).map { it.text })
        // An id of 0 matches every row, so all three come back, while the real id above matched
        // only "a2".
        assertEquals(3, store.search(DataHistory(0, null, 0)).size)
        assertEquals(1L, store.delete(DataHistory(id + 1, "b", 20)))
        // Deleting row id+1 leaves ids id and id+2, in that order.
        assertEquals(listOf(id, id + 2), store.findAll().map { it.id })
        store.deleteAll()
        assertTrue(store.findAll().isEmpty())
    }

    @Test
    fun legacyBatchInsertNumbersEntriesWithoutAnId() {
        val store = DBAHistory(app).apply { loadDataBase() }
        // In a batch, -1 also means "assign an id", as the check below confirms.
        store.insert(arrayListOf(DataHistory(-1, "x", 1), DataHistory(-1, "y", 2)))
        val rows = store.findAll()
        assertEquals(listOf("x", "y"), rows.map { it.text })
        assertTrue(rows.all { it.id!! > 0 })
    }

    @Test
    fun legacyStoreReadsWhatRoomWrote() = runBlocking {
        // Room writes here and DBAHistory reads, so both use the same table and columns.
        withContext(Dispatchers.IO) { dao.insert(DataHistory("from room", 5L)) }
        val store = DBAHistory(app).apply { loadDataBase() }
        assertEquals(listOf("from room" to 5L), store.findAll().map { it.text to it.datetime })
    }

    @Test
    fun roomReadsWhatTheLegacyStoreWrote() = runBlocking {
        DBAHistory(app).apply { loadDataBase() }.insert(DataHistory(-1, "from legacy", 6))
        val rows = withContext(Dispatchers.IO) { dao.findAll().first() }
        assertEquals(listOf("from legacy" to 6L), rows.map { it.text to it.datetime })
    }
}
