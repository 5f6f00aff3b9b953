/*
 * String keys for PrefUtils entries, each equal to its own constant name.
 */
package com.fenbevik.qr

object PrefsKey {
    const val KEY_FIRST_TIME_OPEN_APP = "KEY_FIRST_TIME_OPEN_APP"
    const val KEY_OPEN_APP_COUNT = "KEY_OPEN_APP_COUNT"
    const val KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW = "KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW"
    const val KEY_TIME_SHOW_UMP = "KEY_TIME_SHOW_UMP"
}
