/*
 * Runs the screen of a chance-wheel game. The presenter pushes states through onStateChanged, and
 * each state handler sets visibility, alpha, touch handling and enabled buttons for the bet view,
 * the wheel canvases and the result controls. In the select-chance state, canvas touches become an
 * angle clamped to -49..33 degrees. That angle maps to a win chance of 80..2 percent and a payout
 * coefficient, and both go to the presenter. startSpin rotates the wheel layers for five seconds
 * and reports the end, and showWinResult fills the result text and fades the layers. gameActive
 * and resumeRequired carry across pause and resume so the presenter can recover an interrupted
 * spin.
 */
package com.melvorix.onexgames.features.cybertzss.presentation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.toPreciseDouble
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityCyberTzssBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.cybertzss.presentation.util.CyberTzssStateEnum
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.random.Random
import module.CyberTzssModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.debounceClick
import navigation.FragmentHelper

class CyberTzssFragment : BaseOldGameWithBonusFragment(), CyberTzssView {
    companion object {
        /**
         * Builds the fragment with its bonus and game name already set, so both are in place
         * before the base class uses them.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = CyberTzssFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }
    }

    /**
     * Moxy creates this presenter through providePresenter, which needs cyberTzssPresenterFactory
     * to have been injected first.
     */
    @InjectPresenter
    lateinit var cyberTzssPresenter: CyberTzssPresenter

    @Inject
    lateinit var cyberTzssPresenterFactory: GamesComponent.CyberTzssPresenterFactory

    /**
     * Distance from the canvas centre to the cursor anchor. It stays 0 until updateCursorSize runs
     * after the canvas layout, so cursor placement before then collapses onto the centre.
     */
    private var radius = 0f
    /**
     * Set by onBetRequested and cleared by resetBetInput; showLimits reads it to decide whether to
     * reset the bet input.
     */
    private var betPending = false
    /**
     * True from the active-game state until the spin animation or the fade-out ends; onPause reads
     * it.
     */
    private var gameActive = false
    /**
     * Marks a pause that happened while a game was running, so onResume can ask the presenter to
     * resume.
     */
    private var resumeRequired = false

    private val binding by viewBinding(ActivityCyberTzssBinding::bind)

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = cyberTzssPresenter

    private fun getCasinoBetView(): CasinoBetViewNew = binding.betView

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                onCanvasDrag(event.x, event.y)
            }
            MotionEvent.ACTION_DOWN -> {
                // The first touch dismisses the prompt overlay, turns off the canvas first-draw
                // mode and is handled like a drag.
                hidePrompt()
                binding.circleCanvas.setFirstDraw(false)
                onCanvasDrag(event.x, event.y)
            }
        }
        return@OnTouchListener true
    }

    private fun onCanvasDrag(x: Float, y: Float) {
        // Touches that fail the distance check are ignored entirely, so neither the cursor nor the
        // presenter changes.
        if (checkDragDistance(x)) {
            setCursorAngle(getAngleToPoint(x, y))
            // The pair from getChanceAndAngle is passed as (angle, chance); the presenter then
            // calls setAngleAndChance back with the clamped values.
            cyberTzssPresenter.onChanceChanged(
                getChanceAndAngle(getAngleToPoint(x, y).toFloat()).second,
                getChanceAndAngle(getAngleToPoint(x, y).toFloat()).first
            )
        }
    }

    override fun initViews() {
        super.initViews()

        resetRotations()

        // The cursor size and radius depend on the measured canvas, so they are computed only once
        // layout has happened.
        binding.circleCanvas.setOnLayoutListener {
            updateCursorSize()
        }

        // Starts at the 33-degree end: getChanceToPoint(33) gives 0 + 2 = 2 percent, and
        // getCoefficient(2) gives 50.0.
        binding.rollTV.text = "${getChanceToPoint(33.0f)}%"
        binding.coefTV.text = getCoefficient(2).toString()

        binding.betView.initView(appContext).setButtonClick { sum, _ ->
            AndroidUtilities.hideKeyboard(this)
            cyberTzssPresenter.onMakeBetClicked(sum)
        }

        binding.btnStartGame.debounceClick { cyberTzssPresenter.onPlayClicked() }
        binding.btnPlayAgain.debounceClick { cyberTzssPresenter.onPlayClicked() }
        binding.btnChangeBet.debounceClick { cyberTzssPresenter.onChangeBetClicked() }
        binding.promptBack.setOnClickListener { hidePrompt() }
        binding.promptBackInner.setOnClickListener { hidePrompt() }
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.createCyberTzssComponent(CyberTzssModule())
                .inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_cyber_tzss

    /**
     * Applies an external bet change only while the result controls are shown, that is, when the
     * play-again button is visible.
     */
    fun onBetUpdated(currentBet: Float, currency: String) {
        if (binding.btnPlayAgain.visibility == View.VISIBLE) {
            setBetValue(currentBet)
            cyberTzssPresenter.onBetChanged(getCasinoBetView().value)
        }
    }

    override fun setAngleAndChance(angle: Float, chance: Int) {
        binding.circleCanvas.setAngle(angle)
        binding.fullcircleCanvas.setAngle(angle)
        binding.rollTV.text = "$chance%"
        binding.coefTV.text = getCoefficient(chance).toString()
    }

    override fun setBetValue(value: Float) {
        // A zero value falls back to the bet view's minimum, so the presenter and the play-again
        // label never see a zero bet.
        getCasinoBetView().value = if (value == 0f) getCasinoBetView().minValue else value
        cyberTzssPresenter.onBetChanged(getCasinoBetView().value)
        binding.btnPlayAgain.text = getString(R.string.play_more,
            MoneyFormatter.format(getCasinoBetView().value.toPreciseDouble()),
                currency)
    }

    /**
     * The putter layer is set to win or lose and then faded in from fully transparent;
     * resetResultAlpha sets it back to 0.
     */
    private fun showResult(win: Boolean) {
        binding.putterLayer.setResult(win)
        val animator = ObjectAnimator.ofFloat(binding.putterLayer, View.ALPHA, 0.0f, 1.0f)
        animator.duration = 200
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    override fun setControlsEnabled(enabled: Boolean) {
        binding.btnStartGame.isEnabled = enabled
        binding.btnPlayAgain.isEnabled = enabled
    }

    /**
     * Lets showLimits know that the bet input must be reset once the limits arrive.
     */
    override fun onBetRequested() {
        betPending = true
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * States other than the four handled here leave the screen as it is.
     */
    override fun onStateChanged(state: CyberTzssStateEnum) {
        when (state) {
            CyberTzssStateEnum.STATE_MAKE_BET -> showMakeBetState()
            CyberTzssStateEnum.STATE_SELECT_CHANCE -> showSelectChanceState()
            CyberTzssStateEnum.STATE_ACTIVE_GAME -> showActiveGameState()
            CyberTzssStateEnum.STATE_SHOW_RESULT -> showResultState()
            else -> {}
        }
    }

    private fun handleResultAlpha(alpha: Float) {
        binding.chanceOverlay.alpha = alpha
    }

    private fun showMakeBetState() {
        // The default selection is -18 degrees and 50 percent. getChanceToPoint(-18) = |78 * -51 /
        // 82| = 48.5, truncated to 48, plus 2 gives 50, so the two values agree.
        setAngleAndChance(-18.0f, 50)

        getCasinoBetView().visibility = View.VISIBLE
        binding.btnStartGame.visibility = View.GONE
        showBonusButton(true)

        binding.promptBack.visibility = View.GONE
        binding.promptBackInner.visibility = View.GONE
        binding.tvPrompt.visibility = View.INVISIBLE
        binding.tvResult.visibility = View.GONE
        binding.btnPlayAgain.visibility = View.GONE
        binding.btnChangeBet.visibility = View.GONE

        handleResultAlpha(0.5f)

        resetControlsAlpha()
        binding.coefBackground.alpha = 1.0f
        resetResultAlpha()
        resetAlpha()

        setCursorAngle(-18.0)
        resetRotations()

        binding.circleCanvas.setFirstDraw(true)
        // Removing the touch listener keeps the cursor fixed until the select-chance state
        // attaches it again.
        binding.circleCanvas.setOnTouchListener(null)
        setButtonsEnabled(false)
    }

    private fun showSelectChanceState() {
        getCasinoBetView().visibility = View.INVISIBLE
        binding.btnStartGame.visibility = View.VISIBLE
        showBonusButton(false)
        binding.tvPrompt.visibility = View.VISIBLE
        binding.tvResult.visibility = View.GONE
        binding.btnPlayAgain.visibility = View.GONE
        binding.btnChangeBet.visibility = View.GONE

        setAngleAndChance(-18.0f, 50)

        binding.promptBack.visibility = View.VISIBLE
        binding.promptBackInner.visibility = View.VISIBLE

        setCursorAngle(-18.0)

        handleResultAlpha(1.0f)
        resetControlsAlpha()
        binding.coefBackground.alpha = 0.5f
        resetResultAlpha()
        resetAlpha()
        resetRotations()

        binding.circleCanvas.setFirstDraw(true)

        // Only this state attaches the drag handler, so the chance can be changed here and nowhere
        // else.
        binding.circleCanvas.setOnTouchListener(touchListener)
        setButtonsEnabled(false)
    }

    private fun showActiveGameState() {
        getCasinoBetView().visibility = View.INVISIBLE
        binding.btnStartGame.visibility = View.GONE
        showBonusButton(false)
        binding.promptBack.visibility = View.GONE
        binding.promptBackInner.visibility = View.GONE
        binding.tvPrompt.visibility = View.INVISIBLE
        binding.tvResult.visibility = View.GONE
        binding.btnPlayAgain.visibility = View.GONE
        binding.btnChangeBet.visibility = View.GONE

        binding.coefBackground.alpha = 1.0f
        resetResultAlpha()
        resetAlpha()

        binding.circleCanvas.setFirstDraw(true)
        binding.circleCanvas.setOnTouchListener(null)
        setDimmed(true)

        // From here until the spin ends, a pause sets resumeRequired.
        gameActive = true
        setButtonsEnabled(false)
    }

    private fun showResultState() {
        // Posts the result layout 200 ms later, after the 200 ms result fade started by
        // showWinResult. Any exception, for example from a binding that is no longer there, is
        // caught and printed so the delayed action cannot crash.
        AndroidUtilities.runOnUiThread({
            // The view may already be destroyed when the delayed action runs
            try {
                getCasinoBetView().visibility = View.INVISIBLE
                binding.btnStartGame.visibility = View.GONE
                binding.promptBack.visibility = View.GONE
                binding.promptBackInner.visibility = View.GONE
                binding.tvPrompt.visibility = View.INVISIBLE
                binding.tvResult.visibility = View.VISIBLE
                binding.btnPlayAgain.visibility = View.VISIBLE
                binding.btnChangeBet.visibility = View.VISIBLE

                binding.coefBackground.alpha = 1.0f

                setDimmed(false)


                binding.circleCanvas.setFirstDraw(true)
                // Tells the presenter that the result is on screen before touch handling is
                // removed and the result buttons are enabled.
                cyberTzssPresenter.onResultShown()

                binding.circleCanvas.setOnTouchListener(null)
                setButtonsEnabled(true)
                showBonusButton(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200)
    }

    override fun showWinResult(sum: Double) {
        if (sum > 0) {
            binding.tvResult.text = getString(R.string.cases_win_text,
                MoneyFormatter.format(sum, currency))
            showResult(true)
        } else {
            binding.tvResult.text = getString(R.string.game_lose_status)
            showResult(false)
        }

        // Dims the chance and background layers once; a second call does nothing until resetAlpha
        // restores full opacity.
        animateFadeOut()
    }

    override fun startSpin(win: Boolean) {
        // A win adds (360 - A) + r + 2 + 720 degrees and a loss adds r' + 720, where A is the
        // wheel's current getAngle(). For example, with A = 100 a win adds between 1085 and 1179
        // degrees and a loss between 723 and 1016. Random.nextInt needs its upper bound above 3,
        // so a win needs A above 6 and a loss needs A below 354.
        val angle = if (win) {
            ((360.00f - binding.fullcircleCanvas.getAngle()) + Random.nextInt(3, binding.fullcircleCanvas.getAngle().toInt() - 3) + 2
                + 720).toFloat()
        } else {
            (Random.nextInt(3, 360 - binding.fullcircleCanvas.getAngle().toInt() - 3) + 720).toFloat()
        }

        // Both the wheel and the putter layer start from 178 degrees, matching resetRotations, so
        // they turn as one piece. The far corpses layer turns the opposite way and the middle one
        // turns with the wheel.
        val spinAnimator = ObjectAnimator.ofFloat(binding.fullcircleCanvas, View.ROTATION, 178.0f, 178.0f + angle)
        val spinPutterLayerAnimator = ObjectAnimator.ofFloat(binding.putterLayer, View.ROTATION, 178.0f, 178.0f + angle)
        val spinCoorpsesFarAnimator = ObjectAnimator.ofFloat(binding.coorpsesLayer, View.ROTATION, 0.0f, -angle)
        val spinCoorpsesMiddleAnimator = ObjectAnimator.ofFloat(binding.coorpsesLayer2, View.ROTATION, 0.0f, (0.0f + angle))


        val animatorSet = AnimatorSet()

        animatorSet.duration = 5000
        animatorSet.interpolator = DecelerateInterpolator(1.9f)
        animatorSet.playTogether(
            spinAnimator,
            spinPutterLayerAnimator,
            spinCoorpsesFarAnimator,
            spinCoorpsesMiddleAnimator
        )
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            // Finishing the spin hands control back to the presenter and ends the active-game
            // window that onPause watches.
            override fun onAnimationEnd(animation: Animator) {
                cyberTzssPresenter.onSpinFinished()
                gameActive = false
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit
        })
        animatorSet.start()
    }

    override fun loadBackground(): Completable {
        return imageLoader.loadImage("/static/img/android/games/background/cybertzss/background.webp", binding.backgroundImage)
    }

    private fun resetControlsAlpha() {
        binding.viewBehindRollTV.alpha = 1.0f
        binding.circleCanvas.alpha = 1.0f
        binding.canvasContainer.alpha = 1.0f
    }

    private fun resetRotations() {
        binding.fullcircleCanvas.rotation = 178.0f
        binding.putterLayer.rotation = 178.0f
    }

    private fun hidePrompt() {
        binding.promptBack.visibility = View.GONE
        binding.promptBackInner.visibility = View.GONE
        binding.tvPrompt.visibility = View.INVISIBLE
    }

    private fun resetAlpha() {
        binding.chanceBackground.alpha = 1.0f
        binding.rollTV.alpha = 1.0f
        binding.coefBackground.alpha = 1.0f
        binding.coorpsesLayer.alpha = 1.0f
        binding.coorpsesLayer2.alpha = 1.0f
    }

    private fun resetResultAlpha() {
        binding.putterLayer.alpha = 0.0f
    }

    private fun animateFadeOut() {
        // The full-alpha check makes this fade run once per round; resetAlpha in the next state
        // handler sets the layers back to 1.0.
        if (binding.chanceBackground.alpha == 1.0f) {
            val chanceBackgroundAlphaAnimator = ObjectAnimator.ofFloat(binding.chanceBackground, View.ALPHA, 1.0f, 0.4f)
            val rollTextAlphaAnimator = ObjectAnimator.ofFloat(binding.rollTV, View.ALPHA, 1.0f, 0.4f)
            val coefBackgroundAlphaAnimator = ObjectAnimator.ofFloat(binding.coefBackground, View.ALPHA, 1.0f, 0.4f)
            val coorpsesFarAlphaAnimator = ObjectAnimator.ofFloat(binding.coorpsesLayer, View.ALPHA, 1.0f, 0.4f)
            val coorpsesMiddleAlphaAnimator = ObjectAnimator.ofFloat(binding.coorpsesLayer2, View.ALPHA, 1.0f, 0.4f)

            val animatorSet = AnimatorSet()

            animatorSet.playTogether(
                chanceBackgroundAlphaAnimator,
                rollTextAlphaAnimator,
                coefBackgroundAlphaAnimator,
                coorpsesFarAlphaAnimator,
                coorpsesMiddleAlphaAnimator
                )
            animatorSet.duration = 200
            animatorSet.interpolator = LinearInterpolator()
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    gameActive = false
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })
            animatorSet.start()
        }
    }

    private fun setDimmed(dimmed: Boolean) {
        // The fade is animated only when dimming a layer that is still at full opacity. The else
        // branch, taken for false or for an already dimmed layer, sets 0.4 straight away. Full
        // opacity comes back through resetControlsAlpha.
        if (dimmed && binding.viewBehindRollTV.alpha == 1.0f) {
            val viewBehindRollTextAnimator = ObjectAnimator.ofFloat(binding.viewBehindRollTV, View.ALPHA, 1.0f, 0.4f)
            val circleCanvasAlphaAnimator = ObjectAnimator.ofFloat(binding.circleCanvas, View.ALPHA, 1.0f, 0.4f)
            val canvasContainerAlphaAnimator = ObjectAnimator.ofFloat(binding.canvasContainer, View.ALPHA, 1.0f, 0.4f)

            val animatorSet = AnimatorSet()

            animatorSet.playTogether(
                viewBehindRollTextAnimator,
                circleCanvasAlphaAnimator,
                canvasContainerAlphaAnimator)
            animatorSet.duration = 400
            animatorSet.interpolator = LinearInterpolator()
            animatorSet.start()
        } else {
            binding.viewBehindRollTV.alpha = 0.4f
            binding.circleCanvas.alpha = 0.4f
            binding.canvasContainer.alpha = 0.4f
        }
    }

    private fun updateCursorSize() {
        val lp = binding.puttersize.layoutParams
        val (width, height) = binding.circleCanvas.getCursorSize()
        lp.width = width.toInt()
        lp.height = height.toInt()
        binding.puttersize.layoutParams = lp
        // Subtracting half the cursor width puts the cursor's middle on the canvas radius, shifted
        // by the canvas rectangleOffset.
        radius = binding.circleCanvas.getRadius() - width / 2 + binding.circleCanvas.rectangleOffset
        setCursorAngle(-18.0)
    }

    private fun checkDragDistance(xCoord: Float): Boolean {
        // Only touches whose x lies more than 1.25 times half the container height from the left
        // edge count as drags.
        return (xCoord > getCenterY() * 1.25)
    }

    private fun getChanceToPoint(x: Float): Int {
        // Maps an angle linearly onto a chance: 33 gives 2, -49 gives |78 * -82 / 82| + 2 = 80,
        // and values in between are truncated before the 2 is added.
        return (Math.abs(78 * (x - 33) / 82).toInt()) + 2
    }

    private fun getCenterY(): Int {
        // Half the container height is used as the centre for both x and y, which assumes the
        // canvas container is square.
        return (binding.canvasContainer.height / 2)
    }

    private fun getAngleToPoint(xCoord: Float, yCoord: Float): Double {
        // Uses screen coordinates, where y grows downward, so points above the centre line give
        // negative angles. For example, (c + 10, c - 10) gives -45 degrees.
        return Math.toDegrees(Math.atan2((yCoord.toDouble() - getCenterY()), (xCoord.toDouble() - getCenterY())))
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.btnPlayAgain.isEnabled = enabled
        binding.btnChangeBet.isEnabled = enabled
    }

    private fun setCursorAngle(x: Double) {
        // The cursor can only move within the -49..33 degree arc
        var newX = x
        // Clamps to the same -49..33 arc as getChanceAndAngle, so the cursor and the reported
        // chance always match.
        if (newX < -49) {
            newX = -49.0
        } else if (newX > 33) {
            newX = 33.0
        }
        // Places the anchor on a circle of the given radius around the centre. For example, with
        // radius 100 and angle 0 the anchor lands at (c + 100, c).
        binding.cursorAnchor.x = getCenterY().toFloat() + getCos(radius, Math.toRadians(newX))
        binding.cursorAnchor.y = getCenterY().toFloat() + getSin(radius, Math.toRadians(newX))
        // Pivoting at the left middle makes the rotation swing the cursor around the anchor point
        // on the circle.
        binding.puttersize.pivotX = 0.0f
        binding.puttersize.pivotY = (binding.puttersize.layoutParams.height / 2).toFloat()
        binding.puttersize.x = binding.cursorAnchor.x
        binding.puttersize.y = binding.cursorAnchor.y - binding.puttersize.layoutParams.height / 2
        binding.puttersize.rotation = newX.toFloat()
    }

    private fun getCos(radius: Float, angle: Double): Int = (Math.rint(radius * Math.cos(angle))).roundToInt()

    private fun getSin(radius: Float, angle: Double): Int = (Math.rint(radius * Math.sin(angle))).roundToInt()

    /**
     * Angles outside the arc are pinned to its ends: -49 or below gives 80 percent, and 33 or
     * above gives 2 percent.
     */
    private fun getChanceAndAngle(angle: Float): Pair<Int, Float> {
        return when {
            angle <= -49.0f -> Pair(80, -49.0f)
            angle >= 33.0f -> Pair(2, 33.0f)
            else -> Pair(getChanceToPoint(angle), angle)
        }
    }

    private fun getCoefficient(chance: Int): Double {
        // Rounds 100 / chance to two decimals. For example, chance 3 gives 33.333... * 100 =
        // 3333.33, rint gives 3333, and the result is 33.33.
        return Math.rint((100.0 / chance) * 100.0) / 100.0
    }

    @ProvidePresenter
    fun providePresenter(): CyberTzssPresenter {
        return cyberTzssPresenterFactory.create(FragmentHelper.router(this))
    }

    private fun resetBetInput() {
        // Sets the bet input back to the current minimum and clears the pending flag, so the next
        // limits update does not reset it again.
        getCasinoBetView().value = getCasinoBetView().minValue
        betPending = false
    }

    override fun onPause() {
        // Remember that the game was interrupted while it was running
        if (gameActive) {
            resumeRequired = true
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Resumes only when the game was interrupted and is no longer running, for example when
        // the spin finished in the background. The flag is cleared in every case.
        if (resumeRequired && !gameActive) {
            cyberTzssPresenter.onGameResumed()
        }
        resumeRequired = false
    }

    override fun showLimits(
        minValue: Float,
        maxValue: Float,
        currency: String,
        type: OneXGamesType,
    ) {
        super.showLimits(minValue, maxValue, currency, type)
        // The new limits are applied before the optional reset, so resetBetInput reads the updated
        // minimum.
        getCasinoBetView().setLimits(minValue, maxValue)
        if (betPending) resetBetInput()
    }
}
