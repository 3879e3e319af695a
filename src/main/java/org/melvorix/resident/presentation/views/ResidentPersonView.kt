/*
 * Displays a person image that changes with a State value. The DEFAULT state loops two frames as
 * an animation, and every other state shows one still drawable. The binding is first used, and so
 * inflated, in init through setState(State.DEFAULT).
 */
package org.melvorix.resident.presentation.views

import resident.R
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import databinding.ResidentPersonBinding
import kotlin.LazyThreadSafetyMode

class ResidentPersonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflates the layout into this FrameLayout with attachToParent true. NONE skips locking, so
     * the binding should only be touched from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ResidentPersonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        setState(State.DEFAULT)
    }

    fun setState(state: State) {
        when (state) {
            State.DEFAULT -> {
                val defaultPersonAnimationDrawable = AnimationDrawable()
                val drawable1 =
                    AppCompatResources.getDrawable(context, R.drawable.ic_resident_person_default_1) ?: return
                // Each frame shows for 1000 ms, so one cycle through both frames takes 2 seconds.
                defaultPersonAnimationDrawable.addFrame(drawable1, 1000)
                val drawable2 =
                    AppCompatResources.getDrawable(context, R.drawable.ic_resident_person_default_2) ?: return
                defaultPersonAnimationDrawable.addFrame(drawable2, 1000)
                binding.personImageView.setImageDrawable(defaultPersonAnimationDrawable)
                // Start is posted to the view's message queue, so it runs after setState returns
                // rather than inside it.
                binding.personImageView.post {
                    defaultPersonAnimationDrawable.start()
                }
            }
            State.WIN -> {
                binding.personImageView.setImageResource(R.drawable.ic_resident_person_win)
            }
            State.LOOSE -> {
                // LOOSE reuses the second default frame as a still image.
                binding.personImageView.setImageResource(R.drawable.ic_resident_person_default_2)
            }
            State.LOOSE_BONUS_GAME -> {
                binding.personImageView.setImageResource(R.drawable.ic_resident_person_loose_door)
            }
            State.PUT_OUT_FIRE -> {
                binding.personImageView.setImageResource(R.drawable.ic_resident_person_extinguisher)
            }
        }
    }

    enum class State {
        DEFAULT, WIN, LOOSE, LOOSE_BONUS_GAME, PUT_OUT_FIRE
    }
}
