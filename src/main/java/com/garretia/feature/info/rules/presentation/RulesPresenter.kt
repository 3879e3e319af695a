/*
 * Shows a rules page, either from a static title and description in ruleData.map or by loading
 * rules from the interactor, and handles link clicks within it. Two flags tie the steps together.
 * connected follows the connection state, which is observed again on each view attach and dropped
 * on detach. rulesLoaded records that content is on screen, so a reconnection calls loadRules only
 * while nothing has loaded. Clicks are ignored while offline; otherwise they open a deeplink or
 * are sorted by handleLink into dial, intent or browser actions, each with matching analytics.
 */
package com.garretia.feature.info.rules.presentation

import android.net.Uri
import com.garretia.domain.info.banners.models.RuleModel
import com.garretia.domain.info.banners.models.translation.HrefModel
import com.garretia.domain.info.rules.interactors.RulesInteractor
import com.melvorix.onexuser.domain.balance.model.BalanceType
import connection.ConnectionObserver
import rx.applySchedulers
import rx.withLoading
import resources.R
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.InfoAnalytics
import org.melvorix.analytics.domain.scope.NewsAnalytics
import org.melvorix.analytics.domain.scope.SocialNetworksAnalytics
import org.melvorix.core.presentation.models.RuleData
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet

@InjectViewState
class RulesPresenter(
    private val ruleData: RuleData,
    private val isGamesBalance: Boolean,
    private val rulesInteractor: RulesInteractor,
    private val newsAnalytics: NewsAnalytics,
    private val socialNetworksAnalytics: SocialNetworksAnalytics,
    private val infoAnalytics: InfoAnalytics,
    private val connectionObserver: ConnectionObserver,
    private val router: Router,
    private val lottieConfigurator: LottieConfigurator,
    errorHandler: ErrorHandler
) : BasePresenter<RulesView>(errorHandler) {

    /**
     * Starts as true, so the first offline state is only recorded; a reload needs a stored false
     * followed by a true.
     */
    private var connected: Boolean = true
    private var rulesLoaded: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Both keys must be present; if only one is, the rules are loaded remotely instead.
        if (ruleData.map.containsKey(KEY_TITLE) && ruleData.map.containsKey(KEY_DESCRIPTION)) {
            // This path sets rulesLoaded, so a reconnect does not call loadRules over the static
            // content.
            showStaticRules()
            rulesLoaded = true
        } else {
            loadRules()
        }
    }

    fun showStaticRules() {
        // A missing or null value gives an empty string, while a stored value that is not a String
        // makes the cast throw.
        val title = ruleData.map[KEY_TITLE] as String? ?: ""
        val description = ruleData.map[KEY_DESCRIPTION] as String? ?: ""
        viewState.showRules(
            listOf(
                RuleModel(isTitle = true, text = title, href = HrefModel()),
                RuleModel(isTitle = false, text = description, href = HrefModel()))
        )
    }

    override fun attachView(view: RulesView) {
        super.attachView(view)
        observeConnection()
    }

    fun observeConnection() {
        disposeOnDetach(
            connectionObserver.connectionStateObservable()
                .applySchedulers()
                .subscribe({ connected ->
                    // Reload rules when the connection returns and they were never loaded
                    if (!this.connected) {
                        // Example: with states true, false, true and no successful load, the first
                        // true does nothing, false records the offline state, and the second true
                        // calls loadRules.
                        if (connected && !rulesLoaded) {
                            loadRules()
                        }
                    }
                    this.connected = connected
                }, { error -> error.printStackTrace() })
        )
    }

    fun goBack() {
        router.exit()
    }

    fun onLinkClick(href: String, showDialog: Boolean) {
        // While offline, a click is dropped entirely and nothing is logged.
        if (connected) {
            if (!showDialog) {
                // The rules-link event is logged only for links that do not use the dialog; dialog
                // links go straight to openDeeplink.
                newsAnalytics.logRulesLinkClicked(ruleData.ruleId)
            }
            if (showDialog) {
                viewState.openDeeplink(href)
            } else {
                handleLink(href)
            }
        }
    }

    fun handleLink(href: String) {
        // The checks run top to bottom and the first match wins. Any exception, for instance from
        // Uri.parse or a view call, falls back to openLink with the raw href.
        try {
            when {
                isPhoneLink(href) -> {
                    infoAnalytics.logPhoneCallClicked()
                    val tel = Uri.parse(href)
                    viewState.sendDialAction(tel)
                }
                isTelegramLink(href) -> {
                    infoAnalytics.logTelegramClicked()
                    val resolveInfo = Uri.parse(href)
                    viewState.sendIntentAction(resolveInfo)
                }
                isFacebookLink(href) -> {
                    logSocialLink(href)
                    viewState.openLink(href)
                }
                isInstagramLink(href) -> {
                    logSocialLink(href)
                    viewState.openLink(href)
                }
                isTwitterLink(href) -> {
                    logSocialLink(href)
                    viewState.openLink(href)
                }
                else -> viewState.openLink(href)
            }
        } catch (e: Exception) {
            viewState.openLink(href)
        }
    }

    fun isPhoneLink(href: String): Boolean {
        return href.startsWith("tel:")
    }

    fun isTelegramLink(href: String): Boolean {
        // These are plain substring checks, so an href that holds the text anywhere, even in a
        // query string, matches.
        return href.contains("tg://resolve?domain")
    }

    fun isFacebookLink(href: String): Boolean {
        return href.contains("facebook.com")
    }

    fun isInstagramLink(href: String): Boolean {
        return href.contains("instagram.com")
    }

    fun isTwitterLink(href: String): Boolean {
        return href.contains("twitter.com")
    }

    fun logSocialLink(href: String) {
        // The empty name arises only if no check matches, and handleLink calls this only after one
        // of the three checks has passed.
        val networkName = when {
            isFacebookLink(href) -> "Facebook"
            isInstagramLink(href) -> "Instagram"
            isTwitterLink(href) -> "Twitter"
            else -> ""
        }
        socialNetworksAnalytics.logSocialNetworkClicked(networkName)
    }

    fun loadRules() {
        // The balance type depends only on isGamesBalance and is sent with the rule id, map and
        // URL.
        val type = if (isGamesBalance) {
            BalanceType.GAMES
        } else {
            BalanceType.MULTI
        }
        disposeOnDestroy(
            rulesInteractor.getRules(ruleData.ruleId, ruleData.map, ruleData.url, balanceType = type)
                .applySchedulers()
                .withLoading(viewState::setContentLoading)
                .subscribe({ rules ->
                    rulesLoaded = true
                    // rulesLoaded is set just before this, which stops later reconnections from
                    // reloading. On failure the flag stays false, so the next reconnection retries
                    // the load.
                    viewState.hideErrorAnimation()
                    viewState.showRules(rules)
                }, { error ->
                    viewState.showErrorAnimation(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
                    handleError(error)
                })
        )
    }

    companion object {
        /**
         * These are the ruleData.map keys that choose the static path in onFirstViewAttach and
         * supply its title and description.
         */
        private const val KEY_TITLE = "TITLE_KEY"
        private const val KEY_DESCRIPTION = "DESCRIPTION_KEY"
    }
}
