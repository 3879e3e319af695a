/*
 * Shows a portrait, full-screen slots screen whose presenter decides whether the user may go on to
 * a wallet money action. onCreate builds a Dagger slots component from the application's
 * dependencies and injects this activity before calling super. As a result, presenterLazy is
 * already set when Moxy calls createPresenter. The presenter later calls showWalletDialog, which
 * either opens WalletMoneyChooseDialog or shows an error and closes the activity after two
 * seconds.
 */
package com.drarorix.slot.gamesingle

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import com.drarorix.slot.R
import com.drarorix.slot.sms.presenters.WalletAddGetMoneyPresenter
import com.drarorix.slot.sms.views.WalletAddGetMoneyView
import com.melvorix.onexuser.data.models.user.UserPhoneState
import delegates.LongPreference
import javax.inject.Inject
import org.melvorix.ui_common.moxy.views.LockingAggregator
import org.melvorix.ui_common.moxy.views.LockingAggregatorProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.exception.UIResourcesException
import org.melvorix.ui_common.moxy.activities.IntellijActivity
import org.melvorix.ui_common.dependencies.DependenciesProvider
import com.drarorix.slot.gamesingle.di.DaggerSlotsComponent
import com.drarorix.slot.gamesingle.di.SlotsDependencies
import theme.ThemeUtils

class WalletAddGetMoneyActivity : IntellijActivity(), WalletAddGetMoneyView {

    @InjectPresenter
    lateinit var presenter: WalletAddGetMoneyPresenter

    @Inject
    lateinit var presenterLazy: dagger.Lazy<WalletAddGetMoneyPresenter>

    @ProvidePresenter
    fun createPresenter(): WalletAddGetMoneyPresenter {
        // Dagger's Lazy creates the presenter on the first get and returns the same instance on
        // later calls.
        return presenterLazy.get()
    }

    private val balanceId by LongPreference("balance_id")
    private val productId by LongPreference("product_id")

    override fun showWalletDialog(phoneState: UserPhoneState) {
        // If either stored id equals -1, nothing is shown and the activity is not finished.
        if (balanceId == -1L || productId == -1L) {
            return
        }

        if (phoneState == UserPhoneState.UNKNOWN) {
            // finish is passed as the dismiss listener, so the activity closes when the dialog
            // chain calls it.
            WalletMoneyChooseDialog.newInstance(
                supportFragmentManager,
                balanceId,
                productId
            ) { finish() }
        } else {
            onError(
                UIResourcesException(
                    R.string.activate_number_alert_title
                )
            )
            Handler().postDelayed({ finish() }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setTheme(if (ThemeUtils.isDarkTheme(this)) R.style.AppTheme_Dark_FullScreen_Slots else R.style.AppTheme_Light_FullScreen_Slots)
        val componentFactory = DaggerSlotsComponent.factory()
        val app = application ?: error("Application is null")
        // The application has to provide the slots dependencies for injection
        if (app !is DependenciesProvider) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        if (app.dependencies() !is SlotsDependencies) {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
        // Injection has to happen before super.onCreate, because the base class may create the
        // presenter there through createPresenter.
        componentFactory.create(app.dependencies() as SlotsDependencies).inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Throws ClassCastException unless the application implements LockingAggregatorProvider.
     */
    override fun getLockingAggregator(): LockingAggregator =
        (application as LockingAggregatorProvider).provideLockingAggregator()

    companion object

}
