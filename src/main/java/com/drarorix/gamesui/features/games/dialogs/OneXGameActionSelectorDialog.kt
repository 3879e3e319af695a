/*
 * Shows a bottom sheet with two game actions, toggling favorite status and adding to the home
 * screen, and reports the chosen one back to the caller as a fragment result. The caller supplies
 * the current favorite flag and a request key through the secondary constructor, and both are held
 * by argument delegates under private keys. The view setup reads the flag to label the favorite
 * row. Each click sends one result under the request key and then closes the sheet.
 */
package com.drarorix.gamesui.features.games.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import arguments.BooleanArgDelegate
import arguments.StringBundleProperty
import com.drarorix.gamesui.R
import com.drarorix.gamesui.databinding.DialogOneXGameActionBinding
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.utils.setSafeClickListener
import org.melvorix.ui_common.viewbinding.viewBinding

/**
 * The empty primary constructor is needed because Android recreates fragments through a
 * no-argument constructor, so the two values must live in the delegates rather than in plain
 * fields.
 */
class OneXGameActionSelectorDialog() : BaseBottomSheetDialogFragment<DialogOneXGameActionBinding>() {

    private var active by BooleanArgDelegate(KEY_ACTIVE)
    private var requestKey by StringBundleProperty(KEY_REQUEST)

    override val binding by viewBinding(DialogOneXGameActionBinding::inflate)

    constructor(
            active: Boolean,
            requestKey: String
    ) : this() {
        this.active = active
        this.requestKey = requestKey
    }

    override fun getContainerId() = R.id.parent
    override fun getContentBackgroundId(): Int = R.attr.contentBackground
    override fun getTitle(): String = resources.getString(R.string.select_action)

    override fun initViews() {
        with(binding) {
            tvFavorite.apply {
                // When active is true the row offers removal and shows the inactive icon, and when
                // it is false the row offers adding and shows the active icon.
                if (active) {
                    setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_favorite_inactive_dialog_new, 0, 0, 0
                    )
                    text = getString(R.string.favorites_remove)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_favorite_active_dialog_new, 0, 0, 0
                    )
                    text = getString(R.string.favorites_add)
                }
                setSafeClickListener {
                    sendChangeFavoriteResult()
                }
            }
            tvAddToHomeScreen.setSafeClickListener {
                sendAddToHomeResult()
            }
        }
    }

    /**
     * Both result methods use the same request key, so the receiver can tell the actions apart
     * only by which of the two public keys the bundle contains.
     */
    private fun sendChangeFavoriteResult() {
        setFragmentResult(
                requestKey,
                bundleOf(KEY_CHANGE_FAVORITE_STATUS to String())
        )
        // Dismissal comes after the result is set, so the listener registered for requestKey gets
        // it even though the sheet closes at once.
        dismiss()
    }

    private fun sendAddToHomeResult() {
        setFragmentResult(
                requestKey,
                bundleOf(KEY_ADD_TO_HOME_SCREEN to String())
        )
        dismiss()
    }

    companion object {
        private const val KEY_REQUEST = "REQUEST_KEY"
        const val KEY_CHANGE_FAVORITE_STATUS = "CHANGE_FAVORITE_STATUS_KEY"
        const val KEY_ADD_TO_HOME_SCREEN = "ADD_TO_HOME_SCREEN_KEY"
        private const val KEY_ACTIVE = "ACTIVE_FLAG"
    }
}
