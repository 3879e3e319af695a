/*
 * Shows a full-screen, searchable list of registration choices and hands the tapped choice back to
 * the caller as a fragment result under the given request key. initViews builds the adapter from
 * the argument list, then wires the toolbar search menu, the query listener and the touch
 * handlers. Query text goes to the presenter, which answers through showAllItems, showItems or
 * showEmptyView. After the first layout pass, the list scrolls so that the item flagged isChoice
 * sits near the vertical middle.
 */
package org.melvorix.registration.registration.ui.registration.choice

import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import org.melvorix.registration.R
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import arguments.IntArgument
import arguments.ObjectArgument
import arguments.StringBundleProperty
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.registration.databinding.FragmentRegistrationChoiceItemBinding
import org.melvorix.registration.registration.di.RegistrationComponentProvider
import org.melvorix.registration.registration.di.RegistrationModule
import org.melvorix.registration.registration.presenter.starter.registration.RegistrationChoiceItemPresenter
import org.melvorix.registration.registration.ui.phone.adapter.ChoiceItemAdapter
import org.melvorix.registration.registration.view.starter.registration.RegistrationChoiceItemView
import org.melvorix.ui_common.moxy.dialogs.IntellijFullScreenDialog
import org.melvorix.ui_common.providers.ImageManagerProvider
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.views.search.SearchMaterialViewNew

class RegistrationChoiceItemDialog() : IntellijFullScreenDialog(),
    RegistrationChoiceItemView {

    private val binding by viewBinding(FragmentRegistrationChoiceItemBinding::bind)
    private var titleId by IntArgument("CHOICE_FRAGMENT_TYPE")
    private var infoItems: List<RegistrationChoice> by ObjectArgument("COUNTRY_INFO_MODEL")
    private var requestKey by StringBundleProperty("PREFIX_EXTRA_REQUEST_KEY")
    /**
     * The global layout listener fires on every layout pass and is never removed, so this flag
     * limits the auto-scroll to the first pass.
     */
    private var scrolled = false

    @Inject
    lateinit var presenterLazy: dagger.Lazy<RegistrationChoiceItemPresenter>

    @Inject
    lateinit var imageManager: ImageManagerProvider

    @Inject
    lateinit var iconsHelper: IconsHelper

    @InjectPresenter
    lateinit var presenter: RegistrationChoiceItemPresenter

    /**
     * Moxy calls this to build the presenter, so presenterLazy must already be filled by
     * injectDependencies when it runs.
     */
    @ProvidePresenter
    fun createPresenter(): RegistrationChoiceItemPresenter {
        return presenterLazy.get()
    }

    private var searchView: SearchMaterialViewNew? = null

    private lateinit var adapter: ChoiceItemAdapter

    override fun initViews() {
        binding.choiceItemRecyclerView.layoutManager = LinearLayoutManager(activity)
        // A tap closes the dialog and then publishes the choice in a bundle whose key is the
        // request key itself, so the listener reads it back with that same key.
        adapter = ChoiceItemAdapter(infoItems, { choice ->
            dismiss()
            setFragmentResult(requestKey, bundleOf(requestKey to choice))
        }, imageManager, iconsHelper)
        binding.choiceItemRecyclerView.adapter = adapter
        binding.choiceItemRecyclerView
            .viewTreeObserver
            .addOnGlobalLayoutListener { scrollToChosenItem() }
        setupToolbar()
        setupSearchView()
        setupTouchListeners()
    }

    override fun injectDependencies() {
        (activity?.application as RegistrationComponentProvider)
            .provideRegistrationInjector(RegistrationModule())
            .inject(this)
    }

    override fun getLayoutId() = R.layout.fragment_registration_choice_item

    override fun titleResId() = titleId

    override fun toolbarId() = R.id.toolbar

    override fun navigationIconResId() = R.drawable.ic_arrow_back

    /**
     * Restores the full argument list rather than any filtered subset, for example after the
     * presenter resets a search.
     */
    override fun showAllItems() {
        adapter.update(infoItems)
        setEmptyViewVisible(false)
    }

    override fun showItems(items: List<RegistrationChoice>) {
        adapter.update(items)
        setEmptyViewVisible(false)
    }

    override fun showEmptyView(lottieConfig: EmptyViewModel) {
        binding.lottieEmptyView.setLottieConfig(lottieConfig)
        setEmptyViewVisible(true)
    }

    override val statusColor: Int = R.attr.statusBarColor

    private fun setupToolbar() {
        toolbar()?.inflateMenu(R.menu.menu_search)
        // The search item expands its action view; any other item goes to the fragment's default
        // option handling.
        toolbar()?.setOnMenuItemClickListener { menuItem ->
            when (menuItem?.itemId) {
                R.id.search -> {
                    menuItem.expandActionView()
                    true
                }

                else -> super.onOptionsItemSelected(menuItem)
            }
        }
    }

    private fun setupSearchView() {
        searchView = toolbar()?.menu?.findItem(R.id.search)?.actionView as SearchMaterialViewNew
        searchView?.run {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // skip "+" sign in search
                    val searchText = newText.replace("+", "")
                    when {
                        // For example "+ 7" becomes " 7", which starts with a space, so every
                        // space is removed and "7" is searched.
                        searchText.isNotEmpty() && searchText[0] == ' ' -> {
                            // query starts with a space: search without any spaces
                            val text = searchText.replace(" ", "")
                            presenter.search(infoItems, text)
                        }

                        // Clearing the field resets only a search the presenter reports as active;
                        // an empty query with no active search falls through to a search with
                        // empty text.
                        searchText.isEmpty() && presenter.isSearchActive() -> {
                            presenter.resetSearch()
                        }

                        else -> presenter.search(infoItems, searchText)
                    }
                    // Returning true marks every text change as handled here.
                    return true
                }
            })
            // The search field starts expanded.
            setExpanded(true)
        }
    }

    private fun setupTouchListeners() {
        // The container consumes its touches, so taps outside the list only drop focus from the
        // search field.
        binding.container.setOnTouchListener { view, motionEvent ->
            searchView?.clearFocus()
            true
        }
        // Returning false lets the list still scroll and handle item taps after focus is cleared.
        binding.choiceItemRecyclerView.setOnTouchListener { view, motionEvent ->
            searchView?.clearFocus()
            false
        }
    }

    private fun scrollToChosenItem() {
        // This scans the full argument list, not the currently shown one, and gives -1 when no
        // item is flagged.
        val position = infoItems.indexOfFirst {
            it.isChoice
        }
        scrollToPosition(position)
    }

    private fun scrollToPosition(position: Int) {
        if (scrolled) return
        scrolled = true
        val recyclerView = binding.choiceItemRecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        // With no flagged item, the list starts at the top.
        val finalPosition = if (position != -1) position else 0

        // The offset assumes that rows are as tall as the first visible child: with a 1000px list
        // and 100px rows, the item's top lands at 500 - 50 = 450, so its centre sits at 500.
        val recyclerViewHalfHeight = recyclerView.height / 2
        var viewHalfHeight = 0
        if (recyclerView.childCount > 0) {
            viewHalfHeight = (recyclerView.getChildAt(0)?.height ?: 0) / 2
        }

        layoutManager.scrollToPositionWithOffset(
            finalPosition,
            recyclerViewHalfHeight - viewHalfHeight
        )
    }

    /**
     * Exactly one of the empty view and the list is visible at any time.
     */
    private fun setEmptyViewVisible(visible: Boolean) = with(binding) {
        lottieEmptyView.isVisible = visible
        choiceItemRecyclerView.isVisible = !visible
    }

    /**
     * Fills the argument-backed fields that initViews, search and scrolling read, so the dialog
     * must be built through this constructor to have data.
     */
    constructor(
        countryInfo: List<RegistrationChoice>,
        title: Int,
        requestKey: String
    ) : this() {
        this.infoItems = countryInfo
        this.titleId = title
        this.requestKey = requestKey
    }

    companion object
}
