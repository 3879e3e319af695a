/*
 * Builds the registration form for one non-social RegistrationType. The type is stored as a
 * fragment argument, and the presenter is created for it. The 20 row inflaters cover the email,
 * password, name and personal fields. Phone-prefix and document-type dialog results are wrapped in
 * listener objects around the presenter. The type must be set, which newInstance does, before Moxy
 * calls providePresenter.
 */
package org.melvorix.registration.registration.ui.registration.main

import android.view.LayoutInflater
import arguments.ObjectArgument
import com.melvorix.config.domain.model.settings.RegistrationField
import com.melvorix.onexregistration.models.fields.RegistrationType
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.registration.databinding.ViewRegistrationItemBinding
import org.melvorix.registration.presenter.starter.registration.BaseRegistrationPresenter
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter
import org.melvorix.registration.registration.di.RegistrationComponent
import org.melvorix.registration.registration.di.RegistrationComponentProvider
import org.melvorix.registration.registration.di.RegistrationModule
import org.melvorix.registration.registration.ui.registration.BaseRegistrationFragment
import org.melvorix.ui_common.utils.setChoiceResultListener
import org.melvorix.ui_common.viewbinding.viewBinding

/** The registration form of every type but the social one, with the rows the server gives for the type. */
class UniversalRegistrationFragment : BaseRegistrationFragment() {

    /**
     * This is read and written through ObjectArgument under "REGISTRATION_TYPE". newInstance
     * writes it and providePresenter reads it.
     */
    private var type: RegistrationType by ObjectArgument("REGISTRATION_TYPE")

    @Inject
    lateinit var presenterFactory: RegistrationComponent.UniversalRegistrationPresenterFactory

    @InjectPresenter
    lateinit var presenter: UniversalRegistrationPresenter

    /**
     * The presenter is created for the type held in the argument. It depends on both injection and
     * the type already being set.
     */
    @ProvidePresenter
    fun providePresenter(): UniversalRegistrationPresenter = presenterFactory.create(type)

    override fun getPresenter(): BaseRegistrationPresenter = presenter

    override val form by viewBinding(UniversalRegistrationFragmentBinding.INSTANCE)

    /**
     * A few rows use standalone inflater objects instead of INSTANCE singletons, but every entry
     * has the same (LayoutInflater) -> binding shape.
     */
    override val rowLayouts: Map<RegistrationField, (LayoutInflater) -> ViewRegistrationItemBinding> = mapOf(
        RegistrationField.EMAIL to UniversalRegistrationFragmentEmailItemBinding.INSTANCE,
        RegistrationField.PASSWORD to UniversalRegistrationFragmentPasswordItemBinding.INSTANCE,
        RegistrationField.REPEAT_PASSWORD to RepeatPasswordItemBindingInflater,
        RegistrationField.FIRST_NAME to UniversalRegistrationFragmentFirstNameItemBinding.INSTANCE,
        RegistrationField.SECOND_NAME to SecondNameItemBindingInflater,
        RegistrationField.LAST_NAME to SecondLastNameItemBindingInflater,
        RegistrationField.SEX to SexItemBindingInflater,
        RegistrationField.DATE to UniversalRegistrationFragmentDateItemBinding.INSTANCE,
        RegistrationField.COUNTRY to UniversalRegistrationFragmentCountryItemBinding.INSTANCE,
        RegistrationField.REGION to UniversalRegistrationFragmentRegionItemBinding.INSTANCE,
        RegistrationField.CITY to UniversalRegistrationFragmentCityItemBinding.INSTANCE,
        RegistrationField.CURRENCY to UniversalRegistrationFragmentCurrencyItemBinding.INSTANCE,
        RegistrationField.DOCUMENT_TYPE to UniversalRegistrationFragmentDocumentTypeItemBinding.INSTANCE,
        RegistrationField.DOCUMENT_NUMBER to UniversalRegistrationFragmentPassportNumberItemBinding.INSTANCE,
        RegistrationField.NATIONALITY to UniversalRegistrationFragmentNationalityItemBinding.INSTANCE,
        RegistrationField.ADDRESS to UniversalRegistrationFragmentAddressItemBinding.INSTANCE,
        RegistrationField.POST_CODE to UniversalRegistrationFragmentPostCodeItemBinding.INSTANCE,
        RegistrationField.PHONE to UniversalRegistrationFragmentPhoneItemBinding.INSTANCE,
        RegistrationField.PROMOCODE to UniversalRegistrationFragmentPromocodeItemBinding.INSTANCE,
        RegistrationField.BONUS to UniversalRegistrationFragmentBonusItemBinding.INSTANCE,
    )

    /**
     * Same lookup as the social form: if activity is null, or the application is not a
     * RegistrationComponentProvider, the cast throws.
     */
    override fun injectDependencies() {
        (activity?.application as RegistrationComponentProvider)
            .provideRegistrationInjector(RegistrationModule())
            .inject(this)
    }

    override fun initViews() {
        super.initViews()
        initChooseBonusDialogListener()
        // These listener objects wrap the presenter, while the social form passes method
        // references for the same keys.
        setChoiceResultListener(REQUEST_COUNTRY_PHONE_PREFIX_DIALOG_KEY, UniversalRegistrationFragmentInitCountryPhonePrefixListener(presenter))
        setChoiceResultListener(REQUEST_DOCUMENT_TYPE_KEY, UniversalRegistrationFragmentInitDocumentsListener(presenter))
    }

    companion object {
        /**
         * apply sets the type argument on the new fragment before it is returned, so it is in
         * place when the presenter is built.
         */
        fun newInstance(type: RegistrationType) = UniversalRegistrationFragment().apply { this.type = type }
    }
}
