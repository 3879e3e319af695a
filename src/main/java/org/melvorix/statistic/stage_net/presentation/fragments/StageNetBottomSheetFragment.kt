/*
 * Shows a bottom sheet dialog with a title and a divided list of match items, both given to
 * newInstance and read back through the bundle property delegates. onCreate registers with a
 * parent StageNetHost so the image provider gets injected. The lazy adapter needs that provider,
 * so it must not be touched before then. onViewCreated fills the view, onResume restyles the
 * dialog dim, and onDestroyView detaches the adapter.
 */
package org.melvorix.statistic.stage_net.presentation.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bundle.ListBundleProperty
import arguments.StringBundleProperty
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.appcompat.content.res.AppCompatResources
import di.StageNetHost
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.melvorix.statistic.R
import org.melvorix.statistic.databinding.FragmentBottomSheetGamesBinding
import org.melvorix.statistic.stage_net.presentation.adapter.StageNetBottomSheetAdapter
import org.melvorix.statistic.stage_net.presentation.models.StageNetBottomSheetItemUiModel
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setDimAmount
import org.melvorix.ui_common.viewcomponents.recycler.decorators.DividerDecoration
import org.melvorix.ui_common.viewbinding.viewBinding

class StageNetBottomSheetFragment : BottomSheetDialogFragment() {

    private val titleDelegate = StringBundleProperty(TITLE)
    private val itemsListDelegate = ListBundleProperty<StageNetBottomSheetItemUiModel>(ITEMS_LIST)

    private val binding by viewBinding(FragmentBottomSheetGamesBinding::bind)

    /**
     * NONE is enough because the adapter is only touched from lifecycle callbacks. Its first
     * access is in onViewCreated, after onCreate has injected imageUtilitiesProvider; an earlier
     * access would hit an uninitialized lateinit.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        StageNetBottomSheetAdapter(imageUtilitiesProvider)
    }

    private var title by titleDelegate
    private var itemsList by itemsListDelegate

    @Inject
    lateinit var imageUtilitiesProvider: ImageUtilitiesProvider

    /**
     * Does nothing unless both the activity window and the dialog window exist, and then passes
     * the activity window to setDimAmount on the dialog window.
     */
    private fun applyWindowStyle() {
        activity?.window?.let { act ->
            requireDialog().window?.let { dialog ->
                dialog.setDimAmount(act)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies come from the parent fragment's component, if it provides one
        (parentFragment as? StageNetHost)?.callbacks?.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_bottom_sheet_games, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives each view, so it is detached here to keep the old
        // RecyclerView from staying attached to it.
        binding.rvItems.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dim is reapplied each time the sheet comes back to the
        // foreground.
        applyWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("onCreateDialog", "Current screen: ${this::class.java.name}")
        binding.tvTitle.text = title

        binding.rvItems.apply {
            setHasFixedSize(true)
            adapter = this@StageNetBottomSheetFragment.adapter
            addItemDecoration(
                DividerDecoration(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.divider_drawable)
                )
            )
        }

        // Items are assigned last, after the adapter is attached to the RecyclerView.
        adapter.items = itemsList
    }

    companion object {
        private const val ITEMS_LIST = "ITEMS_LIST"
        private const val TITLE = "TITLE_ITEM"
        /**
         * Values go through the same delegates that title and itemsList read from in
         * onViewCreated.
         */
        fun newInstance(
            list: List<StageNetBottomSheetItemUiModel>,
            title: String
        ) = StageNetBottomSheetFragment().apply {
            itemsList = list
            this.title = title
        }
    }
}
