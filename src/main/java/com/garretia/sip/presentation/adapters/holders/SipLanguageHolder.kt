/*
 * Shows one SipLanguage in a RecyclerView row: bind puts the language name on the rb view, routes
 * its throttled clicks to clickListener, then colors the text. updateTextColor is public, so a
 * caller can recolor a row without rebinding it.
 */
package com.garretia.sip.presentation.adapters.holders

import androidx.recyclerview.widget.RecyclerView
import com.garretia.domain.info.sip.models.SipLanguage
import sip.R
import databinding.SipLanguageBinding
import org.melvorix.ui_common.utils.throttleClick
import colors.ColorResolver

class SipLanguageHolder(
    val binding: SipLanguageBinding,
    private val clickListener: (SipLanguage) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SipLanguage) {
        binding.rb.text = item.languageName
        // The lambda captures the item given to this bind call, so a recycled holder reports
        // whichever language it was last bound to.
        binding.rb.throttleClick { clickListener(item) }
        updateTextColor(item.current)
    }

    fun updateTextColor(isSelected: Boolean) {
        if (isSelected) {
            binding.rb.setTextColor(
                ColorResolver.getAttrColor(itemView.context, R.attr.primaryColor)
            )
        } else {
            binding.rb.setTextColor(
                ColorResolver.getAttrColor(itemView.context, R.attr.textColorPrimary)
            )
        }
    }
}
