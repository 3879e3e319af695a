package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.UUID
import org.melvorix.client1.App
import org.melvorix.ui_common.router.Router

/** What a screen needs from the app to move on: the one router that AppActivity navigates by. */
object FragmentHelper {
    fun router(fragment: Fragment): Router = (fragment.requireActivity().application as App).router

    /**
     * A key of this fragment instance that outlives its recreation (it is kept in the arguments),
     * so state made for the instance is found again after a configuration change.
     */
    fun instanceKey(fragment: Fragment): String {
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        return arguments.getString(INSTANCE_KEY) ?: UUID.randomUUID().toString().also { arguments.putString(INSTANCE_KEY, it) }
    }

    private const val INSTANCE_KEY = "fragment_instance_key"
}
