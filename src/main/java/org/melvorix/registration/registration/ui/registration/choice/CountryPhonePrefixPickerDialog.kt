package org.melvorix.registration.registration.ui.registration.choice

/** The phone prefix picker is the searchable choice list, listing countries by their dialling codes. */
typealias CountryPhonePrefixPickerDialog = RegistrationChoiceItemDialog
