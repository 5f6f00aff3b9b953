/*
 * Shows the stored history as a list where a horizontal swipe deletes an entry through the
 * activity-scoped HistoryViewModel and a Snackbar offers to undo it. Undo reinserts the entry;
 * when the collected list next contains it, the list scrolls to it and the pending entry is
 * cleared. The pending entry is written to the instance-state bundle, so the Snackbar comes back
 * after recreation. A delete-all menu item, shown only while the list has entries, asks for
 * confirmation first.
 */
package com.fenbevik.qr

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.fenbevik.qr.databinding.FragmentHistoryListBinding
import com.fenbevik.qr.db.DataHistory

class HistoryFragment : BaseFragment() {

    companion object {
        const val KEY_DATA_HISTORY_UNDO = "KEY_DATA_HISTORY_UNDO"
        fun newInstance() = HistoryFragment()
    }

    private var menuDelete: MenuItem? = null
    /**
     * Replaced on every emission from the view model, so swipe positions index into the latest
     * list.
     */
    private var listHistory: MutableList<DataHistory> = mutableListOf()
    private var historyAdapter: HistoryRecyclerViewAdapter? = null
    /**
     * Holds only the most recent swiped entry, so a second swipe replaces the first as the undo
     * target.
     */
    private var dataHistoryUndo: DataHistory? = null
    /**
     * The third argument is used as the position in listHistory; the other two are ignored.
     */
    private val onSwipedItemHistory: (RecyclerView.ViewHolder, Int, Int) -> Unit = { _, _, i ->
        val data = listHistory[i]
        historyViewModel.deleteHistory(data)
        dataHistoryUndo = data
        showSnackBarUndo()
    }
    /**
     * Scoped to the activity, so the same view model instance outlives this fragment's view.
     */
    private val historyViewModel: HistoryViewModel by activityViewModels {
        HistoryViewModel.getFactory(requireContext())
    }
    private lateinit var binding: FragmentHistoryListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryListBinding.inflate(inflater, container, false)
        adView = AdView(binding.layoutAd.context)
        binding.layoutAd.addView(adView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
        // Starts with the current list, which is empty until the first emission replaces it.
        historyAdapter = HistoryRecyclerViewAdapter(listHistory)
        binding.rvHistory.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
            adapter = historyAdapter
            AppCompatResources.getDrawable(
                view.context,
                R.drawable.divider_item_list_data
            )?.let { drawable ->
                addItemDecoration(
                    DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).apply {
                        setDrawable(drawable)
                    })
            }
            // Swipes to the left and to the right both reach onSwipedItemHistory.
            ItemTouchHelper(
                RecyclerItemTouchHelper(
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    onSwipedItemHistory
                )
            ).attachToRecyclerView(this)
        }
        initListener()
        // Runs after the collector is set up, so a restored undo entry can be matched when the
        // list emits.
        handleSaveInstanceState(savedInstanceState)
    }

    private fun initListener() {
        collect(historyViewModel.listHistory) {
            if (it.isEmpty()) {
                binding.textEmpty.visibility = View.VISIBLE
                // menuDelete is null until the menu is created; onCreateOptionsMenu then sets
                // visibility from the adapter count.
                menuDelete?.isVisible = false
            } else {
                binding.textEmpty.visibility = View.GONE
                menuDelete?.isVisible = true
            }
            listHistory = it.toMutableList()
            historyAdapter?.list = listHistory
            historyAdapter?.notifyDataSetChanged()

            // Scroll to an item that came back through undo
            it.indexOf(dataHistoryUndo).takeIf { index -> index >= 0 }?.also { index ->
                binding.rvHistory.smoothScrollToPosition(index)
                // Clearing here keeps later emissions from scrolling again and keeps the entry out
                // of saved state.
                dataHistoryUndo = null
            }
        }

        historyAdapter?.setOnItemClick {
            (activity as? MainActivity)?.switchFragment(ResultFragment.newInstance(it))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Drops items already in the menu so the inflated history items are not added twice.
        menu.clear()
        inflater.inflate(R.menu.menu_history, menu)
        menuDelete = menu.findItem(R.id.menu_deleteall)?.apply {
            // With no adapter yet the count falls back to 0, which hides the item.
            isVisible = (historyAdapter?.itemCount ?: 0) > 0
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_deleteall) {
            showDeleteAllDialog()
        }
        // Reports every item as handled, including ids other than delete-all.
        return true
    }

    private fun showDeleteAllDialog() {
        context?.let {
            it.showDialogConfirm(
                getString(R.string.dialog_deleteall_title),
                getString(R.string.dialog_deleteall_message),
                getString(R.string.dialog_button_delete),
                getString(R.string.dialog_button_cancel)
            ) {
                historyViewModel.deleteAllHistory {
                    historyAdapter?.notifyDataSetChanged()
                    Toast.makeText(activity, R.string.toast_delete_message, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    private fun handleSaveInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // From TIRAMISU the typed getSerializable is used; older versions use the untyped call
            // plus a safe cast, which gives null for a value of another type.
            dataHistoryUndo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(KEY_DATA_HISTORY_UNDO, DataHistory::class.java)
            } else {
                it.getSerializable(KEY_DATA_HISTORY_UNDO) as? DataHistory
            }
            // Does nothing when no entry was saved.
            showSnackBarUndo()
        }
    }

    private fun showSnackBarUndo() {
        // LENGTH_INDEFINITE keeps the Snackbar visible until it is dismissed or another one
        // replaces it.
        dataHistoryUndo?.let { dataDelete ->
            Snackbar.make(
                binding.layoutList, getString(R.string.toast_delete_message),
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                setAction(getString(R.string.action_undo)) {
                    historyViewModel.insertHistory(dataDelete)
                    // Disabling the action button stops a second tap from inserting the same entry
                    // again.
                    this.view.findViewById<View>(R.id.snackbar_action).isEnabled = false
                }

                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                view.findViewById<View>(R.id.snackbar_text)?.let {
                    (it as? TextView)?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.sp14)
                    )
                }
                view.findViewById<View>(R.id.snackbar_action)?.let {
                    (it as? TextView)?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.sp14)
                    )
                }

                setActionTextColor(Color.YELLOW)
                show()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written only while an undo is pending.
        dataHistoryUndo?.let {
            outState.putSerializable(KEY_DATA_HISTORY_UNDO, it)
        }
    }

}
