/*
 * Runs one memory-game round for a sport type sent by MemoriesFragment and reports the outcome
 * back through setResult. MemoriesGamePresenter drives the board: the activity forwards cell taps
 * to it and draws the cells and bonus cells it pushes back, keyed by the sport type's id. The
 * caller receives one of four results: RESULT_OK with a game result, RESULT_OK with an exit flag,
 * RESULT_CANCELED with the exit-dialog choice, or RESULT_CANCELED with no data after an error. A
 * Handler delays the result and error finishes by two seconds and is cleared on destroy.
 */
package com.melvorix.onexgames.features.promo.memories

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityMemoriesGameBinding
import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import com.melvorix.onexgames.features.common.activities.base.NewBaseCasinoActivity
import com.melvorix.onexgames.features.common.presenters.base.NewBaseCasinoPresenter
import com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult
import com.melvorix.onexgames.features.promo.memories.models.MemorySportType
import com.melvorix.onexgames.features.promo.memories.presenters.MemoriesGamePresenter
import com.melvorix.onexgames.features.promo.memories.views.MemoryBoardListener
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import managers.ImageLoader
import modules.MemoriesModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.exception.UIOpenRulesException
import org.melvorix.ui_common.utils.NetworkStateChecker
import org.melvorix.ui_common.utils.onClick

class MemoriesGameActivity : NewBaseCasinoActivity(), MemoriesGameView {
    /**
     * Created in onCreate; delayed finishes are posted here so onDestroy can drop all pending ones
     * at once.
     */
    private lateinit var mHandler: Handler
    /**
     * Read on first use and cast without a null check, so launching without EXTRA_SPORT_TYPE
     * throws when the title or board first needs it.
     */
    private val sportType: MemorySportType by lazy { intent.getSerializableExtra(EXTRA_SPORT_TYPE) as MemorySportType }

    @Inject
    @InjectPresenter
    lateinit var memoriesGamePresenter: MemoriesGamePresenter

    @Inject
    lateinit var imageManager: ImageLoader

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be reached from one thread
     * only.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMemoriesGameBinding.inflate(layoutInflater)
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.plus(MemoriesModule())
            .inject(this)
    }

    override fun getRootView(): View = binding.root

    override val presenter: NewBaseCasinoPresenter<out NewCasinoMoxyView>
        get() = memoriesGamePresenter

    override fun showProgress(show: Boolean) {
        binding.apply {
            progress.isVisible = show
        }
    }

    override fun setCells(cells: List<Int>, cellsBonus: List<Int>) {
        binding.gameView.board.setCells(sportType.id, cells, cellsBonus)
    }

    override fun updateBoard(
        flippedCell: Int,
        flippedBonusCell: Int,
        cells: List<Int>,
        cellsBonus: List<Int>
    ) {
        binding.gameView.board.update(sportType.id, flippedCell, flippedBonusCell, cells, cellsBonus)
    }

    override fun showGameResult(baseGameResult: MemoryBaseGameResult) {
        // finishWithResult runs 2000 ms later; until then the board stays on screen, and
        // destroying the activity first cancels it.
        mHandler.postDelayed({
            finishWithResult(baseGameResult)
        }, 2000)
    }

    override fun setExitResult() {
        // This only sets the result and leaves finishing to the caller; MemoriesFragment answers
        // this extra with onBackPressed.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_GAME_EXIT_KEY, true)
        })
    }

    override fun setBlockScreenVisible(blockScreenVisible: Boolean) {
        binding.blockScreenView.isVisible = blockScreenVisible
    }

    override fun initViews() {
        setSystemBarsColor()

        presenter.setGameStateProvider(gameStateProvider)

        binding.gameView.title.setText(sportType.resName)
        binding.gameView.board.apply {
            setImageManager(imageManager)
            setListener(object : MemoryBoardListener {
                override fun onCellClick(index: Int) {
                    memoriesGamePresenter.onCellClicked(index)
                }
            })
        }

        findViewById<Button>(R.id.rules_button).onClick {
            rulesPresenter.openRules()
        }

        registerGameNotFinishedListener()
    }

    /**
     * The listener is bound to this activity's lifecycle, so dialog results are delivered only
     * while the activity is at least started.
     */
    override fun registerGameNotFinishedListener() {
        supportFragmentManager.setFragmentResultListener(
            "GameIsNotFinishedDialog.REQUEST_KEY",
            this
        ) { requestKey, result ->
            if (requestKey != "GameIsNotFinishedDialog.REQUEST_KEY") {
                return@setFragmentResultListener
            }

            // The continue key is checked first, so a bundle carrying both keys is handled as
            // continue only; that path sets no activity result.
            if (result.containsKey("GameIsNotFinishedDialog.RESULT_KEY_CONTINUE")) {
                result.getBoolean("GameIsNotFinishedDialog.RESULT_KEY_CONTINUE").let {
                    presenter.onContinueGameClicked(it)
                }
            } else if (result.containsKey("GameIsNotFinishedDialog.RESULT_KEY_EXIT")) {
                result.getBoolean("GameIsNotFinishedDialog.RESULT_KEY_EXIT").let {
                    // The result is set before the presenter handles the exit, so the choice is
                    // already attached if the presenter finishes the activity; MemoriesFragment
                    // reads it despite RESULT_CANCELED.
                    setResult(Activity.RESULT_CANCELED, Intent().apply {
                        putExtra("GameIsNotFinishedDialog.RESULT_KEY_EXIT", it)
                    })
                    presenter.onExitGameClicked(it)
                }
            }
        }
    }

    override fun reset() {

    }

    override fun onBalanceSwitched() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A no-arg Handler binds to the calling thread's Looper, here the main thread.
        mHandler = Handler()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, so a queued finishWithResult or
        // finishCancelled cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        // UIOpenRulesException returns without finishing. Other errors close the screen after 2000
        // ms, but only while the network is available; offline, the activity stays open.
        when (throwable) {
            is UIOpenRulesException -> return

            else -> {
                if (NetworkStateChecker(this).isNetworkAvailable()) {
                    mHandler.postDelayed({
                        finishCancelled()
                    }, 2000)
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs after onCreate has completed, so the presenter receives the sport id once the
        // activity is set up.
        memoriesGamePresenter.attachSportType(sportType.id)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.gameView.board.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // runCatching discards any exception from the board, so a failed board save does not crash
        // the activity; the board then has nothing to restore.
        runCatching {
            binding.gameView.board.saveState(outState)
        }
    }

    /**
     * The result is set first so it is already attached when the presenter ends the activity.
     */
    private fun finishWithResult(baseGameResult: MemoryBaseGameResult) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_GAME_RESULT, baseGameResult)
        })

        presenter.onExitGameClicked(true)
    }


    /**
     * A new Completable is built on each read; onErrorComplete makes a failed background load
     * count as success.
     */
    override val gameStateProvider: Completable get() = imageManager.loadImage(
        "/static/img/android/games/background/1xMemory/background.webp",
        binding.backgroundIv
    ).onErrorComplete()

    private fun finishCancelled() {
        // Sets RESULT_CANCELED with no data Intent, which MemoriesFragment turns into onGameError.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @ProvidePresenter
    fun providePresenter(): MemoriesGamePresenter = memoriesGamePresenter

    companion object {
        const val EXTRA_SPORT_TYPE = "sportType"
        const val EXTRA_GAME_RESULT = "game_result"
        const val EXTRA_GAME_EXIT_KEY = "game_exit_key"
    }
}
