/*
 * Binds LoginPresenter into LoginFragment for Moxy: it declares one field named "presenter", bind
 * casts the presenter and assigns it, and providePresenter delegates to createPresenter.
 */
package org.melvorix.registration.login.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import org.melvorix.registration.login.presenter.login.LoginPresenter

public class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>() {
  override fun getPresenterFields(): List<PresenterField<in LoginFragment>> =
      listOf(LoginPresenterField()
  )

  public inner class LoginPresenterField() :
      PresenterField<LoginFragment>("presenter", null, LoginPresenter::class.java) {
    override fun bind(target: LoginFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as LoginPresenter
    }

    // loginPresenterFactory must already be injected before this runs.
    override fun providePresenter(delegateTarget: LoginFragment): MvpPresenter<*> =
        delegateTarget.createPresenter()
  }
}
