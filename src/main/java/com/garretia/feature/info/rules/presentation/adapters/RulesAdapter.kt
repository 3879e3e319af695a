/*
 * update replaces the whole list. A row's view type depends only on its link model, and
 * onCreateViewHolder builds the matching holder. Text and image holders are made in code, while
 * the link holder is inflated from RefViewHolder's layout and given linkClick.
 */
package com.garretia.feature.info.rules.presentation.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garretia.domain.info.banners.models.RuleModel
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import utils.HtmlUtils

/**
 * The lines of a rules text: titles and paragraphs as text, a line whose link is only a picture
 * as that picture, and every other linked line through [RefViewHolder].
 */
class RulesAdapter(
    private val imageManager: ImageUtilitiesProvider,
    private val linkClick: (url: String, internal: Boolean) -> Unit,
) : RecyclerView.Adapter<BaseViewHolder<RuleModel>>() {

    private var items: List<RuleModel> = emptyList()

    fun update(items: List<RuleModel>) {
        this.items = items
        // Any change, even to one row, rebinds every row.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = with(items[position].href) {
        when {
            // Checked first: a row with only a picture, with link and title empty and img set, is
            // an image. Adding a title makes it a link row instead.
            link.isEmpty() && title.isEmpty() && img.isNotEmpty() -> TYPE_IMAGE
            // Deeplink is not checked, so a row that has only a deeplink is shown as plain text.
            link.isNotEmpty() || title.isNotEmpty() -> TYPE_REF
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RuleModel> = when (viewType) {
        TYPE_REF -> RefViewHolder(
            LayoutInflater.from(parent.context).inflate(RefViewHolder.layoutRes, parent, false),
            linkClick,
        )
        // adjustViewBounds keeps the picture's aspect ratio when it is scaled to the row.
        TYPE_IMAGE -> ImageHolder(ImageView(parent.context).apply { adjustViewBounds = true }, imageManager)
        else -> TextHolder(TextView(parent.context))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RuleModel>, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    private class TextHolder(private val textView: TextView) : BaseViewHolder<RuleModel>(textView) {
        override fun bind(item: RuleModel) {
            textView.text = HtmlUtils.toHtml(item.text)
            // NORMAL is set as well as BOLD because holders are reused; a holder last bound to a
            // title would otherwise stay bold.
            textView.setTypeface(null, if (item.isTitle) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private class ImageHolder(
        private val imageView: ImageView,
        private val imageManager: ImageUtilitiesProvider,
    ) : BaseViewHolder<RuleModel>(imageView) {
        /**
         * The picture is loaded from href.img alone; the row's text is not shown.
         */
        override fun bind(item: RuleModel) = imageManager.loadImage(imageView, item.href.img)
    }

    /**
     * The values only need to differ from one another, since this adapter both returns and reads
     * them.
     */
    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_REF = 1
        const val TYPE_IMAGE = 2
    }
}
