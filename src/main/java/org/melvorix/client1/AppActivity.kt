package org.melvorix.client1

import android.os.Bundle
import android.widget.FrameLayout
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import org.melvorix.client.R
import org.melvorix.ui_common.moxy.activities.BaseActivity

/**
 * The main screen: it hosts the app's fragments, which the [org.melvorix.ui_common.router.Router]
 * opens through this activity's navigator while it is in front. The start opens it with what it
 * was asked to show ([org.melvorix.client1.providers.AppScreensProviderImpl]).
 */
class AppActivity : BaseActivity() {

    private val navigatorHolder: NavigatorHolder
        get() = (application as App).navigatorHolder

    private val navigator by lazy { AppNavigator(this, R.id.fragment_frame) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_frame })
        if (savedInstanceState == null && intent.getBooleanExtra(SHOW_AUTHORIZATION, false)) {
            val app = application as App
            app.router.navigateTo(app.dependencies.appScreensProvider().loginScreen())
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    private companion object {
        /** The start's ask to sign in (the geo block's and the favourites widget's sign-in). */
        const val SHOW_AUTHORIZATION = "SHOW_AUTHORIZATION"
    }
}
