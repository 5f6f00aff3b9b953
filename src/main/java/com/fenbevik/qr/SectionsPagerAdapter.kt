/*
 * Supplies the main screen's pager: the camera fragment at MainActivity.TAB_PAGE_CAMERA, history
 * at every other position, and TAB_PAGE_MAX pages in all.
 */
package com.fenbevik.qr

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SectionsPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            MainActivity.TAB_PAGE_CAMERA -> QrCameraFragment.newInstance()
            else -> HistoryFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return MainActivity.TAB_PAGE_MAX
    }
}
