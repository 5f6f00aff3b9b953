/*
 * Robolectric tests of the history tab. Scans are written straight into the Room table through
 * AppDatabase on the IO dispatcher, and the tab's RecyclerView is expected to pick them up from
 * the DAO's flow, newest first. The helpers switch to the tab, lay the list out at a fixed size so
 * view holders exist, trigger a swipe through the list's ItemTouchHelper callback, and press the
 * snackbar's action. The tests cover the empty state, the delete-all menu item and its dialog,
 * opening a row, and swipe-then-undo both in place and after the activity is recreated.
 */
package com.fenbevik.qr

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.qr.db.AppDatabase
import com.fenbevik.qr.db.DataHistory
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * One fixed local time for every saved row, so the formatted date text checked later is
     * predictable to the minute.
     */
    private val time = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 4, 10, 5) }.timeInMillis

    @After
    fun tearDown() = resetProcess()

    /**
     * runBlocking on Dispatchers.IO keeps the DAO writes off the main thread and returns only when
     * all of them have finished. Each text becomes its own row, inserted in argument order, so the
     * last one is the newest.
     */
    private fun saveScans(vararg texts: String) = runBlocking(Dispatchers.IO) {
        texts.forEach { AppDatabase.getInstance(app).historyDao().insert(DataHistory(it, time)) }
    }

    private fun MainActivity.openHistory(): RecyclerView {
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(MainActivity.TAB_PAGE_HISTORY)!!.select()
        waitUntil { true }
        return findViewById(R.id.rv_history)
    }

    private fun RecyclerView.texts(): List<String> {
        // Without a measure and layout at a real size the RecyclerView has no children, and
        // findViewHolderForAdapterPosition returns null. These tests hold at most three rows.
        measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        layout(0, 0, 320, 480)
        // Reads each row's text in adapter order; a position that is not laid out fails the !!
        // check.
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textText).text.toString() }
    }

    private fun MainActivity.deleteAllVisible() = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_deleteall).isVisible

    /** Swipes a row away through the list's own touch helper callback. */
    private fun RecyclerView.swipe(position: Int) {
        // An ItemTouchHelper attaches itself as an item decoration, which is how it is found here.
        // Exactly one is expected.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback field is private, so reflection reads it; the cast expects the list to have
        // installed RecyclerItemTouchHelper.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper)
        (callback as RecyclerItemTouchHelper).onSwiped(findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    private fun MainActivity.undo() {
        // The action button id comes from the Material library's snackbar layout.
        findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
    }

    @Test
    fun historyListsScansNewestFirstAndOpensOne() {
        val activity = launchMain().get()
        val list = activity.openHistory()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.textEmpty).visibility)
        assertFalse(activity.deleteAllVisible())

        saveScans("one", "two", "three")
        waitUntil { list.adapter!!.itemCount == 3 }
        // Inserted as one, two, three and shown as three, two, one: newest first.
        assertEquals(listOf("three", "two", "one"), list.texts())
        // The date line shows the fixed time formatted as year/month/day hour:minute.
        assertEquals("2026/03/04 10:05", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textDateTime).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textEmpty).visibility)
        assertTrue(activity.deleteAllVisible())

        allowNextClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Opening a row sets the activity's result text to that row's text; position 1 is the
        // middle entry.
        waitUntil { activity.resultText == "two" }
    }

    @Test
    fun swipeDeletesAndUndoRestoresAlsoAfterRecreation() {
        saveScans("one", "two", "three")
        var controller = launchMain()
        var list = controller.get().openHistory()
        waitUntil { list.adapter!!.itemCount == 3 }
        // Lays the list out first, so the swipe finds a view holder at position 0.
        list.texts()
        // Position 0 is the newest row, so undo must put three back at the top.
        list.swipe(0)
        waitUntil { list.adapter!!.itemCount == 2 }
        controller.get().undo()
        waitUntil { list.adapter!!.itemCount == 3 && list.texts() == listOf("three", "two", "one") }

        // Position 2 is the oldest row, one.
        list.swipe(2)
        waitUntil { list.adapter!!.itemCount == 2 }
        // Recreation rebuilds the activity and its views, so the list is looked up again. The undo
        // snackbar must still work from the new activity and restore the row in its old place.
        controller = controller.recreate()
        list = controller.get().findViewById<RecyclerView>(R.id.rv_history)
        waitUntil { list.adapter!!.itemCount == 2 }
        controller.get().undo()
        waitUntil { list.adapter!!.itemCount == 3 && list.texts() == listOf("three", "two", "one") }
    }

    @Test
    fun deleteAllAsksFirstThenClearsTheList() {
        saveScans("one", "two", "three")
        val activity = launchMain().get()
        val list = activity.openHistory()
        waitUntil { list.adapter!!.itemCount == 3 }

        shadowOf(activity).clickMenuItem(R.id.menu_deleteall)
        val cancel = ShadowAlertDialog.getLatestAlertDialog()
        // Cancel must leave all three rows in place.
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { true }
        assertEquals(3, list.adapter!!.itemCount)

        shadowOf(activity).clickMenuItem(R.id.menu_deleteall)
        val confirm: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.dialog_deleteall_message), shadowOf(confirm).message)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the list is empty and the toast has confirmed the deletion.
        waitUntil { list.adapter!!.itemCount == 0 && ShadowToast.getTextOfLatestToast() == activity.getString(R.string.toast_delete_message) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.textEmpty).visibility)
        assertFalse(activity.deleteAllVisible())
    }
}
