package org.melvorix.ui_common.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment
import org.melvorix.ui_common.moxy.dialogs.BaseBottomSheetDialogFragment.BottomSheetResult

/** The positive answer of a dialog this fragment showed on its childFragmentManager under [requestKey]. */
fun Fragment.setPositiveResultListener(requestKey: String, onPositive: () -> Unit) =
    setFragmentResultListener(requestKey, onPositive)

/** The negative answer (or no answer) of the same dialog. */
fun Fragment.setNegativeResultListener(requestKey: String, onNegative: () -> Unit) =
    setFragmentResultDismissListener(requestKey, onNegative)

/** The text a dialog shown on childFragmentManager posts under [requestKey], with the key as its bundle key too. */
fun Fragment.setStringResultListener(requestKey: String, onResult: (String) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
        result.getString(requestKey)?.let(onResult)
    }
}

/** The item a choice dialog posts under [requestKey], with the key as its bundle key too. */
fun <T : Serializable> Fragment.setChoiceResultListener(requestKey: String, onChoice: (T) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (result.getSerializable(requestKey) as? T)?.let(onChoice)
    }
}

/** What a bottom sheet answered, and the index of the item tapped (or -1). */
fun Fragment.setBottomSheetResultListener(requestKey: String, onResult: (BottomSheetResult, Int) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, result: Bundle ->
        @Suppress("DEPRECATION")
        val answer = result.getSerializable(BaseBottomSheetDialogFragment.RESULT_KEY) as? BottomSheetResult
            ?: return@setFragmentResultListener
        onResult(answer, result.getInt(BaseBottomSheetDialogFragment.ITEM_INDEX_KEY, -1))
    }
}

/** The yes or no a dialog shown on childFragmentManager posts under [requestKey], with the key as its bundle key too. */
fun Fragment.setBooleanDialogResultListener(requestKey: String, onResult: (Boolean) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
        onResult(result.getBoolean(requestKey))
    }
}
