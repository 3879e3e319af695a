package animation

import android.provider.Settings
import androidx.fragment.app.Fragment

/** Whether the system plays animations, which the games' screens need to work. */
object AnimationSettings {

    /** Either scale at 0 turns them off; a scale the system does not have counts as on. */
    fun isEnabled(fragment: Fragment): Boolean {
        val resolver = fragment.requireContext().contentResolver
        val animator = Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        val transition = Settings.Global.getFloat(resolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f)
        return animator != 0.0f && transition != 0.0f
    }
}
