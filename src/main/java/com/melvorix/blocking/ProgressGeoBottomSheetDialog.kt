package com.melvorix.blocking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Tells the user that the device's location is being looked for. It stays until the search ends:
 * the blocking screen closes it ([GeoBlockedDialog.stopShowingSearchLocationStatus]).
 */
class ProgressGeoBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.progress_geo_bottom_sheet, container, false)

    companion object {
        private const val TAG = "ProgressGeoBottomSheetDialog"

        fun tag(): String = TAG

        /** A search started again while the sheet is up keeps the one sheet. */
        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                ProgressGeoBottomSheetDialog().show(fragmentManager, TAG)
            }
        }
    }
}
