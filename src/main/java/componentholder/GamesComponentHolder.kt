package componentholder

import androidx.fragment.app.Fragment
import di.ComponentProvider
import di.LineLiveComponent

/** Finds the feed component of the screen that hosts a games list. */
class GamesComponentHolder private constructor() {

    /** The nearest parent of [fragment] that holds a feed component. */
    fun fromFragment(fragment: Fragment): LineLiveComponent {
        var parent = fragment.parentFragment
        while (parent != null && parent !is ComponentProvider) parent = parent.parentFragment
        return (parent as? ComponentProvider ?: error("No feed hosts $fragment")).getComponent()
    }

    companion object {
        val instance = GamesComponentHolder()
    }
}
