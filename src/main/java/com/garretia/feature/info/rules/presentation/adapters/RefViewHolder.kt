/*
 * Binds one rule item into a list row made of an optional link line and an optional rule point
 * text. The link line is shown when the item's href has a link, an image or a title. A debounced
 * click on it passes linkClick the deeplink if one is present, otherwise the link, along with a
 * flag telling whether a deeplink was used. Because holders are recycled, both branches reset the
 * visibility and the click listener.
 */
package com.garretia.feature.info.rules.presentation.adapters

import android.view.View
import androidx.core.view.isVisible
import com.garretia.domain.info.banners.models.RuleModel
import databinding.RuleRefBinding
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.makeLinksClickable
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import rules.R
import utils.HtmlUtils

class RefViewHolder(
    itemView: View,
    private val linkClick: (url: String, internal: Boolean) -> Unit,
) : BaseViewHolder<RuleModel>(itemView) {

    companion object {
        val layoutRes = R.layout.view_rule_ref
    }

    private val viewBinding: RuleRefBinding = RuleRefBinding.bind(itemView)

    override fun bind(item: RuleModel) = with(viewBinding) {
        bindLinkText(item)
        // Runs after bindLinkText has set the text it works on.
        tvHref.makeLinksClickable()
        // A blank rule point hides the view and leaves no empty gap.
        tvRulePoint.isVisible = item.rulePoint.isNotBlank()
        tvRulePoint.text = item.rulePoint
    }

    private fun hasHrefContent(item: RuleModel): Boolean {
        return with(item.href) {
            // An href that has only an image still shows the row, whose text comes from the title,
            // which may be empty.
            this.link.isNotEmpty() || this.img.isNotEmpty() || this.title.isNotEmpty()
        }

    }

    private fun onClick(item: RuleModel) {
        // For example, an empty deeplink with link "x" gives ("x", false).
        linkClick(
            item.href.deeplink.ifEmpty { item.href.link },
            item.href.deeplink.isNotEmpty()
        )
    }

    private fun bindLinkText(item: RuleModel) = with(viewBinding) {
        if (hasHrefContent(item)) {
            tvHref.isVisible = true
            tvHref.text = HtmlUtils.toHtml("<a>${item.href.title}</a>")
            tvHref.setDebouncedClickListener(Timeout.TIMEOUT_500) {
                onClick(item)
            }
        } else {
            tvHref.isVisible = false
            // Removes a listener left over from an earlier item bound to this recycled holder.
            tvHref.setOnClickListener(null)
        }
    }

}
