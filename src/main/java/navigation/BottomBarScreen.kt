package navigation

import android.os.Bundle

/** A screen of the bottom bar: told what was asked when its position is chosen again. */
interface BottomBarScreen {
    fun onDataReceived(data: Bundle)
}
