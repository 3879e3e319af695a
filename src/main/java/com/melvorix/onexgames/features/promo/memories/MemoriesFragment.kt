/*
 * Shows a picker of memory-game sport types, runs the chosen game in MemoriesGameActivity, and
 * turns what that activity returns into presenter calls. Tapping a picker item launches the
 * activity through an activity-result launcher and locks input. handleGameResult later reads the
 * returned Intent and does one of five things: shows a win dialog, navigates back, forwards an
 * exit or continue choice to MemoriesPresenter, or reports an error. preloadImages fills the
 * picker with every sport-type icon before loading the background.
 */
package com.melvorix.onexgames.features.promo.memories

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.allViews
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityMemoriesXBinding
import com.melvorix.onexgames.features.promo.common.activities.base.BasePromoOneXGamesFragment
import com.melvorix.onexgames.features.promo.common.presenters.base.PromoOneXGamesPresenter
import com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult
import com.melvorix.onexgames.features.promo.memories.models.MemorySportType
import com.melvorix.onexgames.features.promo.memories.presenters.MemoriesPresenter
import com.melvorix.onexgames.features.promo.memories.views.MemoryPickerListener
import com.melvorix.onexgames.features.promo.memories.views.MemoryPickerView
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import io.reactivex.Completable
import java.util.Locale
import javax.inject.Inject
import modules.MemoriesModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import results.MemoryWinResult
import rx.load

class MemoriesFragment : BasePromoOneXGamesFragment(), MemoryView {

    private val binding by viewBinding(ActivityMemoriesXBinding::bind)

    override val gameType: OneXGamesType = OneXGamesType.ONE_X_MEMORY

    @Inject
    lateinit var memoriesPresenterFactory: GamesComponent.MemoriesPresenterFactory

    @InjectPresenter
    lateinit var memoriesPresenter: MemoriesPresenter

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created;
     * registering later in the lifecycle throws IllegalStateException.
     */
    private val gameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleGameResult(result)
        }

    override fun initViews() {
        super.initViews()
        binding.memoriesView.setListener(object : MemoryPickerListener {
            override fun onSportTypeClicked(view: View, sportType: MemorySportType) {
                startGame(sportType)
            }
        })
    }

    override fun setPickerEnabled(enabled: Boolean) {
        // allViews covers the picker itself and every descendant, so all items are enabled or
        // disabled together.
        binding.memoriesView.allViews.forEach { it.isEnabled = enabled }
    }

    override fun getLayoutId() = R.layout.activity_memories_x

    override fun showProgress(show: Boolean) {
        binding.apply {
            progress.isVisible = show
        }
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.plus(MemoriesModule())
            .inject(this)
    }

    override fun getPresenter(): PromoOneXGamesPresenter<*> = memoriesPresenter

    /**
     * MemoriesGameActivity reads the sport type back by EXTRA_SPORT_TYPE and casts it without a
     * null check, so this extra must be set. Input stays locked until a branch of handleGameResult
     * unlocks it.
     */
    override fun startGame(sportType: MemorySportType) {
        gameLauncher.launch(Intent(requireActivity(), MemoriesGameActivity::class.java).apply {
            putExtra(MemoriesGameActivity.EXTRA_SPORT_TYPE, sportType)
            putExtra("game_name", gameName)
        })
        lockInput()
    }

    // Handles the result returned by MemoriesGameActivity
    private fun handleGameResult(result: ActivityResult) {
        // The checks run in a fixed order and each match returns: a finished game with RESULT_OK,
        // then the exit flag with RESULT_OK, then the exit-dialog extra, then any remaining data
        // as a continue choice. Only a null data Intent, as sent by the activity's
        // finishCancelled, falls through to onGameError.
        result.data?.let { data ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    (data.getSerializableExtra(MemoriesGameActivity.EXTRA_GAME_RESULT) as? MemoryBaseGameResult)?.let { gameResult ->
                        unlockInput()
                        memoriesPresenter.onGameFinishedResult()
                        // Example: a result with rotationCount 5 and winPoints 120 gives
                        // MemoryWinResult(5, 120).
                        showWinDialog(MemoryWinResult(gameResult.rotationCount, gameResult.gameMemory.winPoints))
                        return
                    }
                }
            }
        }

        result.data?.let { data ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // The activity sets this in setExitResult; a missing extra defaults to false
                    // and the checks move on.
                    if (data.getBooleanExtra(MemoriesGameActivity.EXTRA_GAME_EXIT_KEY, false)) {
                        onBackPressed()
                        return
                    }
                }
            }
        }

        // Not gated on resultCode: the activity sends this extra with RESULT_CANCELED. Only
        // data that carries the extra ends here.
        result.data?.takeIf { it.hasExtra("GameIsNotFinishedDialog.RESULT_KEY_EXIT") }?.let { data ->
            data.getBooleanExtra("GameIsNotFinishedDialog.RESULT_KEY_EXIT", false).let { exit ->
                unlockInput()
                memoriesPresenter.onExitGameDialogResult(exit)
                return
            }
        }

        // This catches any non-null data left over, so a missing continue key reads as false; this
        // path does not call unlockInput.
        result.data?.let { data ->
            data.getBooleanExtra("GameIsNotFinishedDialog.RESULT_KEY_CONTINUE", false).let { continueGame ->
                memoriesPresenter.onContinueGameDialogResult(continueGame)
                return
            }
        }

        onGameError()
    }

    /**
     * Icon loads run concurrently through Completable.merge. An error from any of them ends the
     * merge with that error, and because andThen subscribes only after completion, the background
     * is then not loaded. Locale.ENGLISH keeps %d in ASCII digits, so id 3 gives
     * .../types/icon_3.png.
     */
    override fun preloadImages(): Completable =
        Completable.merge(
            MemoryPickerView.Companion.sportTypes()
                .map { type ->
                    load(
                        imageManager.loadFromUrl(
                            requireContext(),
                            String.format(Locale.ENGLISH, "${imageManager.baseUrl()}/static/img/android/games/background/1xMemory/types/icon_%d.png", type.id)
                        )
                    )
                        .doOnNext { bindPickerItem(type, it) }
                        .ignoreElements()
                }
        )
            .andThen(loadBackground())

    private fun bindPickerItem(sportType: MemorySportType, resourcePath: String) {
        binding.memoriesView.setPickerImage(imageManager, resourcePath, sportType)
    }

    /**
     * onErrorComplete turns a failed background load into completion, so the background alone
     * never fails preloadImages.
     */
    private fun loadBackground(): Completable = imageManager.loadImage(
        "/static/img/android/games/background/1xMemory/background.webp",
        binding.backgroundIv
    ).onErrorComplete()

    /**
     * Moxy calls this to create the presenter; memoriesPresenterFactory is lateinit, so injection
     * must already have run or this access throws.
     */
    @ProvidePresenter
    fun providePresenter(): MemoriesPresenter = memoriesPresenterFactory.create(FragmentHelper.router(this))

    companion object {
        // gameName is set right after construction, before the fragment is attached; startGame
        // later forwards it as the game_name extra.
        fun newInstance(name: String): Fragment = MemoriesFragment().apply {
            gameName = name
        }
    }
}
