/*
 * Builds the social-network registration form from per-field row inflaters and sends dialog
 * choices and the social sheet's pick to the presenter. When the presenter calls signInWithSocial,
 * the fragment shows progress, sets up the social manager with every known network and a callback
 * object holding this fragment, and then starts login for the chosen network. Sign-in results
 * arrive through onActivityResult. A successful sign-in reaches the presenter's onSocialSignedIn
 * through finishSocialRegistration. A failure hides the progress and shows a snackbar through
 * errorSocialConfirmation. presenterFactory must be injected before createPresenter runs, because
 * createPresenter reads it.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import com.melvorix.config.domain.model.settings.RegistrationField
import com.melvorix.social.SocialNetworks
import com.melvorix.social.core.SocialData
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.registration.R
import org.melvorix.registration.databinding.ViewRegistrationItemBinding
import org.melvorix.registration.presenter.starter.registration.BaseRegistrationPresenter
import org.melvorix.registration.registration.di.RegistrationComponent
import org.melvorix.registration.registration.di.RegistrationComponentProvider
import org.melvorix.registration.registration.di.RegistrationModule
import org.melvorix.registration.registration.presenter.starter.registration.SocialRegistrationPresenter
import org.melvorix.registration.registration.ui.registration.BaseRegistrationFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.viewbinding.viewBinding

/**
 * The registration through a social network: the network is picked in the social sheet, and once
 * the form is filled the user signs in with it through the [com.melvorix.social.core.SocialManager].
 */
class SocialRegistrationFragment : BaseRegistrationFragment() {

    /**
     * This is filled by injectDependencies. Because it is lateinit, reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenterFactory: RegistrationComponent.SocialRegistrationPresenterFactory

    /**
     * Moxy assigns this field with the instance that createPresenter returns.
     */
    @InjectPresenter
    lateinit var presenter: SocialRegistrationPresenter

    @ProvidePresenter
    fun createPresenter(): SocialRegistrationPresenter = presenterFactory.create()

    /**
     * The base fragment reaches the shared registration presenter only through this override.
     */
    override fun getPresenter(): BaseRegistrationPresenter = presenter

    /**
     * The manager is built on first access, which can come from either signInWithSocial or
     * onActivityResult.
     */
    private val socialManager by lazy(SocialRegistrationFragmentSocialManager.INSTANCE)

    override val form by viewBinding(SocialRegistrationFragmentBinding.INSTANCE)

    /**
     * There are 16 rows, including the SOCIAL row, which only this form has. There are no email or
     * password rows, because the network supplies the sign-in.
     */
    override val rowLayouts: Map<RegistrationField, (LayoutInflater) -> ViewRegistrationItemBinding> = mapOf(
        RegistrationField.SOCIAL to SocialRegistrationFragmentSocialItemBinding.INSTANCE,
        RegistrationField.LAST_NAME to SocialRegistrationFragmentSecondLastNameItemBinding.INSTANCE,
        RegistrationField.SEX to SocialRegistrationFragmentSexItemBinding.INSTANCE,
        RegistrationField.DATE to SocialRegistrationFragmentDateItemBinding.INSTANCE,
        RegistrationField.COUNTRY to SocialRegistrationFragmentCountryItemBinding.INSTANCE,
        RegistrationField.REGION to SocialRegistrationFragmentRegionItemBinding.INSTANCE,
        RegistrationField.CITY to SocialRegistrationFragmentCityItemBinding.INSTANCE,
        RegistrationField.CURRENCY to SocialRegistrationFragmentCurrencyItemBinding.INSTANCE,
        RegistrationField.DOCUMENT_TYPE to SocialRegistrationFragmentDocumentTypeItemBinding.INSTANCE,
        RegistrationField.DOCUMENT_NUMBER to SocialRegistrationFragmentPassportNumberItemBinding.INSTANCE,
        RegistrationField.NATIONALITY to SocialRegistrationFragmentNationalityItemBinding.INSTANCE,
        RegistrationField.ADDRESS to SocialRegistrationFragmentAddressItemBinding.INSTANCE,
        RegistrationField.POST_CODE to SocialRegistrationFragmentPostCodeItemBinding.INSTANCE,
        RegistrationField.PHONE to SocialRegistrationFragmentPhoneItemBinding.INSTANCE,
        RegistrationField.PROMOCODE to SocialRegistrationFragmentPromocodeItemBinding.INSTANCE,
        RegistrationField.BONUS to SocialRegistrationFragmentBonusItemBinding.INSTANCE,
    )

    /**
     * If activity is null, or the application does not implement RegistrationComponentProvider,
     * the cast throws instead of skipping injection.
     */
    override fun injectDependencies() {
        (activity?.application as RegistrationComponentProvider)
            .provideRegistrationInjector(RegistrationModule())
            .inject(this)
    }

    override fun initViews() {
        // The base setup runs first, then the bonus, phone-prefix and document-type dialog results
        // are routed to this presenter.
        super.initViews()
        initChooseBonusDialogListener()
        setChoiceResultListener(REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY, presenter::onCountryChosen)
        setChoiceResultListener(REQUEST_DOCUMENT_TYPE_KEY, presenter::onDocumentTypeChoosen)
    }

    /**
     * The social sheet's pick goes straight to the presenter, which decides what happens next.
     */
    override fun onSocialSelected(socialResourceNameId: Int) = presenter.onSocialSelected(socialResourceNameId)

    /**
     * Progress is shown before sign-in starts, and only errorSocialConfirmation hides it here.
     */
    override fun signInWithSocial(socialId: Int) {
        showProgress(true)
        // init gets all networks mapped to their types, the callback, and the chosen id. It has to
        // run before login so the manager is ready for that network.
        socialManager.init(
            this,
            SocialNetworks.socialList().map(SocialNetworks::toSocialType),
            SocialRegistrationFragmentInitSocial2(this),
            socialId,
        )
        socialManager.login(SocialNetworks.toSocialType(socialId))
    }

    /** The sign-in pages answer through the activity; a page closed without signing in refuses. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A refusal is shown only when the manager's onActivityResult returns true and the result
        // is not RESULT_OK. For example, RESULT_CANCELED with a true return hides progress and
        // shows registration_social_refused. With a false return, nothing happens here.
        if (socialManager.onActivityResult(requestCode, resultCode, data) && resultCode != Activity.RESULT_OK) {
            errorSocialConfirmation(getString(R.string.registration_social_refused))
        }
    }

    /**
     * Hands the network's SocialData to the presenter, which continues the registration.
     */
    private fun finishSocialRegistration(socialData: SocialData) = presenter.onSocialSignedIn(socialData)

    /**
     * Progress is hidden first so the form can be used again after the message.
     */
    private fun errorSocialConfirmation(message: String) {
        showProgress(false)
        showSnackbar(message)
    }

    /**
     * The static-style accessors let other classes reach the two private result handlers.
     */
    companion object {
        /**
         * No arguments are needed, because the network is chosen later in the social sheet.
         */
        fun newInstance() = SocialRegistrationFragment()

        fun accessFinishSocialRegistration(fragment: SocialRegistrationFragment, socialData: SocialData) =
            fragment.finishSocialRegistration(socialData)

        fun accessErrorSocialConfirmation(fragment: SocialRegistrationFragment, message: String) =
            fragment.errorSocialConfirmation(message)
    }
}
