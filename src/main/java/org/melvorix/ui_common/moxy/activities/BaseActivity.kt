package org.melvorix.ui_common.moxy.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.annotation.LayoutRes
import org.melvorix.ui_common.exception.UIResourcesException
import moxy.MvpAppCompatActivity

/**
 * Base of the app's activities. Dependencies are injected before Moxy creates the presenters in
 * `super.onCreate`, because the presenters are provided from injected factories.
 */
abstract class BaseActivity : MvpAppCompatActivity() {

    private var recreated = false

    open fun injectDependencies() {}

    /** The layout set before [initViews]; 0 when the screen sets its own content. */
    @LayoutRes
    open fun getLayoutResId(): Int = 0

    /** The content made by the screen itself (a view binding's root); null when [getLayoutResId] gives it. */
    open fun getRootView(): View? = null

    open fun initViews() {}

    /**
     * Result of a screen this activity started for a result: the app update screen or the app
     * lock (FingerPrintActivity answers 500 once unlocked).
     */
    open fun onAppUpdateResult(result: ActivityResult) {}

    fun isRecreated(): Boolean = recreated

    /**
     * The screens' `BaseNewView.onError`: the presenter has logged the failure already, the user
     * gets its message.
     */
    open fun onError(throwable: Throwable) {
        val message = (throwable as? UIResourcesException)?.let { getString(it.resId) } ?: throwable.localizedMessage
        if (!message.isNullOrBlank()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        recreated = savedInstanceState != null
        getLayoutResId().takeIf { it != 0 }?.let(::setContentView)
        getRootView()?.let(::setContentView)
        initViews()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pages a screen started through its activity (the social sign-ins) answer the screens. Launchers'
        // request codes start at 0x10000, above the activity's own: their callbacks had the result already.
        if (requestCode < 0x10000) supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        onAppUpdateResult(ActivityResult(resultCode, data))
    }
}
