/*
 * Shows the rules for one RuleData as a RecyclerView list, with a progress indicator, a Lottie
 * error view and a custom toolbar that can be hidden. injectDependencies builds a component from
 * the application using the rule data and the fromGames flag. Moxy then asks createPresenter for
 * the presenter, which needs the factory that injection has just set. The presenter drives the
 * screen through RulesView: loading, error and list state, plus web links, deep links, generic
 * VIEW intents and dial intents. Link taps in the adapter go back to presenter.onLinkClick.
 */
package com.garretia.feature.info.rules.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.garretia.domain.info.banners.models.RuleModel
import com.garretia.feature.info.rules.di.RulesComponent
import com.garretia.feature.info.rules.di.RulesComponentArgs
import com.garretia.feature.info.rules.di.RulesComponentProvider
import com.garretia.feature.info.rules.presentation.adapters.RulesAdapter
import com.melvorix.info.R
import com.melvorix.info.databinding.RulesFragmentBinding
import arguments.BooleanArgDelegate
import arguments.IntArgument
import arguments.ObjectArgument
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.presentation.models.RuleData
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.openDeepLink
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewbinding.viewBinding

class RulesFragment() : IntellijFragment(), RulesView {

    private val viewBinding by viewBinding(RulesFragmentBinding::bind)

    @Inject
    lateinit var imageManager: ImageUtilitiesProvider

    @Inject
    lateinit var rulesPresenterFactory: RulesComponent.Factory

    /**
     * The adapter is built lazily because it reads two lateinit properties, imageManager and
     * presenter. It must not be touched before injection and presenter binding are done.
     * presenter::onLinkClick binds to the presenter instance present when the adapter is first
     * created.
     */
    private val rulesAdapter by lazy {
        RulesAdapter(
            imageManager,
            presenter::onLinkClick,
        )
    }

    @InjectPresenter
    lateinit var presenter: RulesPresenter

    /**
     * Each screen option is read and written through an argument delegate under the key shown, not
     * held in a plain field.
     */
    private var ruleData by ObjectArgument<RuleData>("RULE_DATA")
    private var ruleName by IntArgument("RULE_NAME")
    private var showCustomToolbar by BooleanArgDelegate("TOOLBAR_DATA")
    private var fromBanners by BooleanArgDelegate("FROM_BANNERS")
    private var showNavBarArg by BooleanArgDelegate("SHOW_NAV_BAR")
    private var fromGames by BooleanArgDelegate("FROM_GAMES")

    /**
     * The primary constructor takes no arguments, as Android needs to recreate a fragment. This
     * constructor only writes its values through the argument delegates above.
     */
    constructor(
        rule: RuleData,
        ruleName: Int? = null,
        showCustomToolbar: Boolean = true,
        fromBanners: Boolean = false,
        showNavBar: Boolean = false,
        fromGames: Boolean = false,
    ) : this() {
        this.showCustomToolbar = showCustomToolbar
        this.ruleData = rule
        // Falls back to the generic rules title when no title resource is given
        this.ruleName = ruleName ?: R.string.rules
        this.fromBanners = fromBanners
        this.showNavBarArg = showNavBar
        this.fromGames = fromGames
    }

    override val statusBarColor: Int
        get() = R.attr.statusBarColor

    /**
     * The layout manager is given the recycler's own context before the lazy adapter is created
     * and attached.
     */
    override fun initViews() {
        setupToolbar()
        viewBinding.recycler.layoutManager = LinearLayoutManager(viewBinding.recycler.context)
        viewBinding.recycler.adapter = rulesAdapter
    }

    override fun injectDependencies() {
        val activity = requireActivity()
        (activity.application as RulesComponentProvider)
            .rulesComponent(RulesComponentArgs(ruleData, fromGames))
            .inject(this)
    }

    override fun shouldShowNavBar() = showNavBarArg

    override fun getLayoutId(): Int = R.layout.rules_fragment

    /**
     * Returns whatever ruleName holds: the caller's resource id, or R.string.rules when the
     * constructor was given null.
     */
    override fun getTitleRes(): Int = ruleName

    override fun setContentLoading(contentIsLoading: Boolean) {
        viewBinding.progress.isVisible = contentIsLoading
    }

    /**
     * The config is applied before the view becomes visible, so the new animation is set when the
     * view appears.
     */
    override fun showErrorAnimation(lottieConfig: EmptyViewModel) {
        with(viewBinding.lottieErrorView) {
            setLottieConfig(lottieConfig)
            isVisible = true
        }
    }

    override fun hideErrorAnimation() {
        viewBinding.lottieErrorView.isVisible = false
    }

    override fun showRules(items: List<RuleModel>) {
        rulesAdapter.update(items)
    }

    /**
     * If the fragment has no context, for example after detaching, the call does nothing.
     */
    override fun openLink(link: String) {
        context?.openWebPage(link)
    }

    override fun openDeeplink(link: String) {
        context?.openDeepLink(link)
    }

    override fun sendIntentAction(uri: Uri) {
        // Starts an ACTION_VIEW intent for any uri the presenter chooses.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun sendDialAction(uri: Uri) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    private fun setupToolbar() {
        with(viewBinding.toolbar) {
            isVisible = showCustomToolbar
            // This uses the same resource as getTitleRes, so the custom toolbar and the default
            // title stay in step even when the toolbar is hidden.
            title = resources.getString(ruleName)
            // Back on the toolbar goes to presenter.goBack and not to the activity's own back
            // handling.
            setNavigationOnClickListener {
                presenter.goBack()
            }
        }
    }

    /**
     * Moxy calls this through RulesFragment$$PresentersBinder, after injection has set
     * rulesPresenterFactory.
     */
    @ProvidePresenter
    fun createPresenter(): RulesPresenter = rulesPresenterFactory.create(FragmentHelper.router(this))

    /**
     * Opens the link in RulesWebActivity and passes R.string.web_site along with it.
     */
    private fun Context.openWebPage(link: String) {
        RulesWebActivity.launch(this, R.string.web_site, link)
    }

    companion object
}
