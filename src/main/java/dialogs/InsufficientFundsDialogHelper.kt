package dialogs

import android.content.Context
import androidx.fragment.app.FragmentManager
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import resources.StringRes

/**
 * The bet is more than the account holds: the positive answer goes to pay in; where the game may
 * be played from another account, the negative one offers to change it.
 */
object InsufficientFundsDialogHelper {

    fun show(
        context: Context,
        title: String,
        message: String,
        fragmentManager: FragmentManager,
        requestKey: String,
        enableChangeBalance: Boolean,
    ) {
        BaseActionDialog.show(
            title,
            message,
            fragmentManager,
            requestKey,
            context.getString(StringRes.ok),
            if (enableChangeBalance) context.getString(StringRes.change_balance_account) else "",
        )
    }
}
