package org.melvorix.client1.new_arch.presentation.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import moxy.MvpAppCompatFragment
import org.melvorix.client1.new_arch.presentation.ui.game.entity.SportGameContainer
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * A tab of a game's screen. The game comes in the arguments; [inject] runs before the presenters
 * are made; the [contentView] stays hidden until the tab has something to show ([showContent]).
 */
abstract class SportGameBaseFragment : MvpAppCompatFragment(), BaseNewView {

    abstract fun inject()

    @LayoutRes
    abstract fun layoutResId(): Int

    open fun contentView(): View? = null

    open fun initViews() {}

    fun setGameContainer(container: SportGameContainer) {
        arguments = (arguments ?: Bundle()).apply { putSerializable(KEY_GAME_CONTAINER, container) }
    }

    @Suppress("DEPRECATION")
    fun gameContainer(): SportGameContainer =
        requireArguments().getSerializable(KEY_GAME_CONTAINER) as SportGameContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView()?.alpha = 0f
        initViews()
    }

    /** Fades the content in over [duration] milliseconds. */
    fun showContent(duration: Long) {
        contentView()?.apply {
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(duration).start()
        }
    }

    override fun onError(throwable: Throwable) {}

    private companion object {
        const val KEY_GAME_CONTAINER = "GAME_CONTAINER"
    }
}
