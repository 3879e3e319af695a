package org.melvorix.password.restore.child.base

import arguments.StringBundleProperty
import com.melvorix.onexuser.data.models.NavigationEnum
import events.RestoreEvent
import io.reactivex.subjects.PublishSubject
import org.melvorix.ui_common.moxy.fragments.IntellijFragment

/**
 * A tab of the password restore (by e-mail, by phone). The tab owns its input; its host owns the
 * send action, which [eventSubject] enables, and asks the tab to [sendRestoreRequest].
 */
abstract class BaseRestoreChildFragment : IntellijFragment() {

    /** The address or number the tab was opened with; kept in the arguments. */
    protected var savedEmail by StringBundleProperty("saved_email")

    val eventSubject: PublishSubject<RestoreEvent> = PublishSubject.create()

    /** The tab's name in the host. */
    abstract fun getTitleId(): Int

    /** [requestCode] is the fragment result key under which an expired restore is reported. */
    abstract fun sendRestoreRequest(navigation: NavigationEnum, requestCode: String)
}
