package org.melvorix.ui_common.moxy.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import moxy.MvpDelegate
import org.melvorix.ui_common.R
import org.melvorix.ui_common.utils.resolveColorAttr

/**
 * Bottom sheet whose content is a view binding. The base fills the container named by
 * [getContainerId]: the title from [getTitle] on top and the theme colour [getContentBackgroundId]
 * behind, so the dialogs need not repeat that in each layout. It is also a Moxy view: a sheet with
 * a presenter gets it bound as Moxy's own dialog fragments do, after [injectDependencies] has run.
 */
abstract class BaseBottomSheetDialogFragment<B : ViewBinding> : BottomSheetDialogFragment() {

    abstract val binding: B

    open fun getTitle(): String = ""

    /** The view group that gets the title and background; 0 leaves the layout as it is. */
    @IdRes
    open fun getContainerId(): Int = 0

    /** A colour attribute of the theme; 0 keeps the sheet's own background. */
    @AttrRes
    open fun getContentBackgroundId(): Int = 0

    open fun initViews() {}

    /** Runs before the presenters are made, so their factories can be injected here. */
    open fun injectDependencies() {}

    private val mvpDelegate by lazy { MvpDelegate(this) }
    private var stateSaved = false

    val bottomSheetBehavior: BottomSheetBehavior<*>? get() = (dialog as? BottomSheetDialog)?.behavior

    fun expandBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    /** The presenters outlive a recreation, and end when the sheet is closed for good. */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isFinishing == true || (!stateSaved && isRemoving)) mvpDelegate.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContainer(view)
        initViews()
    }

    private fun setupContainer(root: View) {
        val container = getContainerId().takeIf { it != 0 }?.let { root.findViewById<ViewGroup>(it) } ?: return
        getContentBackgroundId().takeIf { it != 0 }
            ?.let { requireContext().resolveColorAttr(it) }
            ?.let(container::setBackgroundColor)
        val title = getTitle()
        if (title.isNotEmpty()) {
            val titleView = TextView(requireContext()).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_MaterialComponents_Headline6)
                text = title
                val padding = resources.getDimensionPixelSize(R.dimen.bottom_sheet_title_padding)
                setPadding(padding, padding, padding, padding)
            }
            container.addView(titleView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** What a sheet posts under its request key ([RESULT_KEY]), with the tapped item's index. */
    enum class BottomSheetResult {
        ITEM_CLICKED,
        NEUTRAL_BUTTON,
    }

    companion object {
        const val RESULT_KEY = "BOTTOM_SHEET_RESULT"
        const val ITEM_INDEX_KEY = "BOTTOM_SHEET_ITEM_INDEX"
    }
}
