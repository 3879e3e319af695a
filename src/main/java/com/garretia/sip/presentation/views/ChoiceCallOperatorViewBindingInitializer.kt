/*
 * Serves as the lazy initializer for ChoiceCallOperatorView's binding: invoke inflates the layout
 * with the owner's context and attaches it to parent when attachToParent is true.
 */
package com.garretia.sip.presentation.views

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ViewChoiceCallOperatorBinding

class ChoiceCallOperatorViewBindingInitializer(
    private val owner: ViewGroup,
    private val parent: ViewGroup,
    private val attachToParent: Boolean
) : () -> ViewChoiceCallOperatorBinding {

    override fun invoke(): ViewChoiceCallOperatorBinding =
        ViewChoiceCallOperatorBinding.inflate(LayoutInflater.from(owner.context), parent, attachToParent)
}
