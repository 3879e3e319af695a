package org.melvorix.password.restore

import com.melvorix.onexuser.data.models.NavigationEnum
import io.reactivex.disposables.Disposable
import org.melvorix.password.R
import org.melvorix.password.databinding.FragmentPasswordRestoreBinding
import org.melvorix.password.restore.child.base.BaseRestoreChildFragment
import org.melvorix.password.restore.child.email.RestoreByEmailChildFragment
import org.melvorix.password.restore.models.RestoreEventType
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.viewbinding.viewBinding
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

/**
 * The password restore: its page (the e-mail tab, the one page of this build) under the send
 * action. The page allows the action while its input is complete and sends the restore when the
 * action is pressed; a sent restore leaves for the login, an expired one comes back as the page's
 * fragment result and its message is shown.
 */
class PasswordRestoreFragment : IntellijFragment() {

    private val binding by viewBinding(FragmentPasswordRestoreBinding::bind)

    private var pageEvents: Disposable? = null

    override fun getLayoutId(): Int = R.layout.fragment_password_restore

    /**
     * The page's events are followed before a new page is added, as it tells its first state while
     * its views are made.
     */
    override fun initViews() {
        val page = childFragmentManager.findFragmentById(R.id.restore_page) as? BaseRestoreChildFragment
            ?: RestoreByEmailChildFragment("")
        binding.toolbar.subtitle = getString(page.getTitleId())
        binding.send.isEnabled = false
        pageEvents = page.eventSubject
            .filter { it.type == RestoreEventType.MAKE_ACTION }
            .subscribe { binding.send.isEnabled = it.enabled }
        if (!page.isAdded) childFragmentManager.beginTransaction().add(R.id.restore_page, page).commit()
        binding.send.setOnClickListener { page.sendRestoreRequest(NavigationEnum.LOGIN, REQUEST_RESTORE_KEY) }
        childFragmentManager.setFragmentResultListener(REQUEST_RESTORE_KEY, viewLifecycleOwner) { _, result ->
            BaseActionDialog.show(
                getString(R.string.error),
                result.getString(BAD_TOKEN_MESSAGE_RESULT).orEmpty(),
                childFragmentManager,
                REQUEST_ERROR_DIALOG_KEY,
                getString(R.string.ok_new),
            )
        }
    }

    override fun onDestroyView() {
        pageEvents?.dispose()
        super.onDestroyView()
    }

    private companion object {
        const val REQUEST_RESTORE_KEY = "REQUEST_RESTORE_KEY"
        const val REQUEST_ERROR_DIALOG_KEY = "REQUEST_RESTORE_ERROR_DIALOG_KEY"
        /** The key under which the page hands back an expired restore's message. */
        const val BAD_TOKEN_MESSAGE_RESULT = "BAD_TOKEN_MESSAGE_RESULT"
    }
}
