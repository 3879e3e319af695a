/*
 * Shows express events in an expandable RecyclerView and switches between a progress overlay, an
 * empty view and the list as the presenter calls the view methods. Dependencies come from the
 * application's component, built with the live flag, and the presenter is created by an injected
 * factory using this fragment's router. Expanding a parent item adds it as a favorite, and
 * collapsing removes it. When the confirmation dialog returns a result, the list is refreshed
 * through the presenter.
 */
package org.melvorix.dayexpress.presentation

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import arguments.BooleanArgDelegate
import com.melvorix.onexcore.utils.DateFormatter
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.dayexpress.R
import org.melvorix.dayexpress.databinding.FragmentExpressEventsBinding
import org.melvorix.dayexpress.di.ExpressEventsComponentProvider
import org.melvorix.dayexpress.di.ExpressEventsModule
import org.melvorix.dayexpress.di.ExpressEventsPresenterFactory
import org.melvorix.dayexpress.presentation.adapters.ExpressAdapter
import org.melvorix.dayexpress.presentation.models.ExpressListItem
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.utils.IconsHelper
import org.melvorix.ui_common.utils.setFragmentResultListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewbinding.viewBinding

class ExpressEventsFragment() : IntellijFragment(), ExpressEventsView {

    private val viewBinding by viewBinding(FragmentExpressEventsBinding::bind)

    /**
     * Kept through BooleanArgDelegate under KEY_LIVE, so the value set by the secondary
     * constructor is the one injectDependencies passes to ExpressEventsModule.
     */
    private var live: Boolean by BooleanArgDelegate(KEY_LIVE)

    /**
     * Delegates to the no-argument constructor, then records the live flag.
     */
    constructor(live: Boolean) : this() {
        this.live = live
    }

    /**
     * The lazy initializer reads iconsHelper, dateFormatter and presenter, so first access (in
     * initViews) must come after injection and presenter binding, or lateinit access throws.
     */
    private val expressAdapter: ExpressAdapter by lazy {
        ExpressAdapter(
            iconsHelper,
            presenter::onExpressItemClick,
            presenter::loadExpressEvents,
            dateFormatter
        )
    }

    @Inject
    lateinit var iconsHelper: IconsHelper

    @Inject
    lateinit var expressEventsPresenterFactory: ExpressEventsPresenterFactory

    @InjectPresenter
    lateinit var presenter: ExpressEventsPresenter

    /**
     * Relies on expressEventsPresenterFactory already being injected when the presenter is
     * requested.
     */
    @ProvidePresenter
    fun providePresenter(): ExpressEventsPresenter =
        expressEventsPresenterFactory.create(FragmentHelper.router(this))

    @Inject
    lateinit var dateFormatter: DateFormatter

    override fun setLoading(isLoading: Boolean) {
        viewBinding.frameProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun isStatusBarVisible(): Boolean = true

    override val statusBarColor get() = R.attr.statusBarColor

    override fun initViews() {
        super.initViews()
        setHasOptionsMenu(false)
        initDeleteAllMessagesDialogListener()
        viewBinding.rvEvents.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = expressAdapter
        }
        // Forwards the adapter's item callbacks to the presenter by position
        expressAdapter.setExpandCollapseListener(object : ExpandableRecyclerAdapter.ExpandCollapseListener {
            override fun onParentExpanded(position: Int) {
                val items: List<ExpressListItem> = expressAdapter.getParentList()
                // Ignores positions at or beyond the current parent list size, so a stale position
                // does nothing.
                if (items.size > position) {
                    presenter.addFavorite(items[position].id)
                }
            }

            override fun onParentCollapsed(position: Int) {
                val items: List<ExpressListItem> = expressAdapter.getParentList()
                if (items.size > position) {
                    presenter.removeFavorite(items[position].id)
                }
            }
        })
    }

    /**
     * The application must implement ExpressEventsComponentProvider, or this cast fails.
     */
    override fun injectDependencies() {
        (requireActivity().application as ExpressEventsComponentProvider)
            .expressEventsComponent(ExpressEventsModule(live))
            .inject(this)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_express_events

    override fun showEmptyView(lottieConfig: EmptyViewModel) {
        viewBinding.rvEvents.visibility = View.GONE
        viewBinding.emptyView.run {
            setLottieConfig(lottieConfig)
            visibility = View.VISIBLE
        }
    }

    /**
     * Hides the empty view before showing the list, reversing what showEmptyView does.
     */
    override fun updateExpressList(expressItems: List<ExpressListItem>) {
        viewBinding.emptyView.visibility = View.GONE
        viewBinding.rvEvents.visibility = View.VISIBLE
        expressAdapter.setParentList(expressItems, false)
    }

    override fun showDialogExpress() {
        BaseActionDialog.show(
            getString(R.string.coupon_has_items),
            getString(R.string.coupon_has_items_message),
            childFragmentManager,
            REQUEST_EXPRESS_DIALOG_EXPRESS,
            getString(R.string.ok_new),
            getString(R.string.cancel)
        )
    }

    private fun initDeleteAllMessagesDialogListener() {
        // The result contents are not read, so any result delivered for this key calls
        // refreshExpress(true).
        setFragmentResultListener(REQUEST_EXPRESS_DIALOG_EXPRESS) {
            presenter.refreshExpress(true)
        }
    }

    override fun updateAdapterState(isSelectEnabled: Boolean) {
        // When selection is enabled, all parents are collapsed; otherwise all are expanded.
        if (isSelectEnabled) expressAdapter.collapseAllParents() else expressAdapter.expandAllParents()
        // Posted on the RecyclerView, so the parent data refresh runs on the main thread 500 ms
        // after the expand or collapse calls.
        viewBinding.rvEvents.postDelayed({
            expressAdapter.notifyParentDataSetChanged(true)
        }, 500)
    }

    companion object {
        /**
         * Shared by showDialogExpress and the result listener, so both must use this same key.
         */
        private const val REQUEST_EXPRESS_DIALOG_EXPRESS = "REQUEST_EXPRESS_DIALOG_EXPRESS"
        private const val KEY_LIVE = "LIVE"
    }
}
