package org.melvorix.feature.betconstructor.presentation.dialog

/** The sheet that holds a make-bet page: the page asks it to wait, to close and to fit new content. */
interface MakeBetRootController {

    fun showWaitDialog(show: Boolean)

    fun dismiss()

    fun onContentChanged()
}
