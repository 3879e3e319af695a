/*
 * Builds a card from a fixed set of child views (violet background, a right-anchored banner under
 * a gradient, title, tag with a history icon, two-line label, a count pair, a progress bar and a
 * button), then sizes and places each child by hand. Callers fill it through setState, which
 * forwards its fields to one setter per child. onMeasure fixes the card height and measures the
 * children in an order where later widths depend on earlier ones. onLayout positions every child
 * from the card edges. The progress value is kept in a field, so the bar can be recomputed when
 * the maximum changes and again after each layout, once the bar has a real width.
 */
package org.melvorix.uikit.components.aggregatordailymissionswidget.stateView

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import clicks.setOnSafeClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import images.ImageModel
import missions.MissionsWidgetState
import missions.TextFitter
import org.melvorix.uikit.components.aggregatordailymissionswidget.DSBaseAggregatorDailyMissionsWidget
import org.melvorix.uikit.components.buttons.DSButton
import org.melvorix.uikit.components.header.HeaderLarge
import org.melvorix.uikit.components.tag.Tag
import org.melvorix.uikit.utils.ImageLoadHelper
import org.melvorix.uikit.utils.NumberFormatUtils
import org.melvorix.uikit.utils.TextStyleUtils
import org.melvorix.uikit.utils.ViewLayoutUtils
import uikit.DimenRes
import uikit.DrawableRes
import uikit.StyleRes

/**
 * Its height comes from onMeasure rather than from layout params, and every child is placed
 * explicitly in onLayout.
 */
internal class DSAggregatorDailyMissionsWidgetCurrentActive(
    context: Context,
    attrs: AttributeSet?,
) : DSBaseAggregatorDailyMissionsWidget(context, attrs) {

    /**
     * Height of the strip above the card. Every vertical position below adds it, so it must be set
     * before measuring. It starts at 0 here.
     */
    override var headerHeight: Int = 0
    /**
     * Overwritten on each onMeasure as headerHeight + bannerWidth, so this initial value holds
     * only until the first measure pass.
     */
    override var cardHeight: Int = this.resources.getDimensionPixelSize(DimenRes.size_128)
    private val tinySpace = this.resources.getDimensionPixelSize(DimenRes.space_4)
    private val smallSpace = this.resources.getDimensionPixelSize(DimenRes.space_8)
    private val mediumSpace = this.resources.getDimensionPixelSize(DimenRes.space_12)
    private val largeSpace = this.resources.getDimensionPixelSize(DimenRes.space_16)
    private val progressBarHeightDimen = this.resources.getDimensionPixelSize(DimenRes.size_6)
    private val iconSize = this.resources.getDimensionPixelSize(DimenRes.size_20)
    private val iconContainerSize = this.resources.getDimensionPixelSize(DimenRes.size_40)
    private val buttonWidth = this.resources.getDimensionPixelSize(DimenRes.size_108)
    private val bannerWidth = this.resources.getDimensionPixelSize(DimenRes.size_128)
    private val bannerInset = this.resources.getDimensionPixelSize(DimenRes.size_256)
    private val captionLineHeight = this.resources.getDimensionPixelSize(DimenRes.line_height_14)
    private val titleLineHeight = this.resources.getDimensionPixelSize(DimenRes.line_height_20)
    private val decimalFormat = NumberFormatUtils.createDecimalFormat()
    /**
     * Lazy because banner is declared further down. Property initializers run in declaration
     * order, so eager creation would read banner before it is assigned.
     */
    private val loadHelper by lazy { ImageLoadHelper(banner) }
    /**
     * The listeners are held in fields and read on each click, so a later set call replaces the
     * earlier listener.
     */
    private var buttonClickListener: (() -> Unit)? = null
    private var containerClickListener: (() -> Unit)? = null
    /**
     * Last progress passed in. It is kept so setMaxProgress and onLayout can recompute the bar
     * without the caller repeating it.
     */
    private var progress: Int = 0

    /**
     * Not added in init; setHeader attaches it on the first call.
     */
    private val header =
        HeaderLarge(this.context)
            .apply {
                tag = "DSAggregatorDailyMissionsWidget.TAG_HEADER"
                layoutDirection = View.LAYOUT_DIRECTION_LOCALE
            }

    /**
     * Rounds only the right-hand corners, matching the banner that sits flush against the card's
     * right edge. It must stay above banner, whose initializer reads it.
     */
    private val shapeAppearance =
        ShapeAppearanceModel.builder()
            .setBottomRightCorner(CornerFamily.ROUNDED, this.resources.getDimension(DimenRes.radius_16))
            .setTopRightCorner(CornerFamily.ROUNDED, this.resources.getDimension(DimenRes.radius_16))
            .build()

    private val banner =
        ShapeableImageView(this.context)
            .apply {
                shapeAppearanceModel = shapeAppearance
                tag = "DSAggregatorDailyMissionsWidget.TAG_BANNER"
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.CENTER_CROP
                // In right-to-left layouts the banner image is mirrored horizontally.
                if (isRtl()) {
                    scaleX *= -1
                }
            }

    private val cardBackground =
        View(this.context)
            .apply {
                background = AppCompatResources.getDrawable(context, DrawableRes.rounded_background_16_violet)
            }

    /**
     * Spans the card width and is laid out over the banner. The banner is added before it, so the
     * gradient covers the image.
     */
    private val gradientOverlay =
        View(this.context)
            .apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        bannerWidth,
                    )
                background =
                    AppCompatResources.getDrawable(
                        context,
                        DrawableRes.daily_missions_widget_gradient_violet,
                    )
            }

    private val titleView =
        AppCompatTextView(this.context).apply {
            tag = "DSAggregatorDailyMissionsWidget.TAG_TV_TITLE"
            TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Headline_Medium_StaticWhite)
            includeFontPadding = false
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            gravity = if (isRtl()) Gravity.RIGHT or Gravity.CENTER_VERTICAL else Gravity.LEFT or Gravity.CENTER_VERTICAL
        }

    private val historyIcon =
        AppCompatImageView(this.context).apply {
            layoutParams = FrameLayout.LayoutParams(iconSize, iconSize)
            setImageResource(DrawableRes.ic_glyph_history)
        }

    private val tagView =
        Tag(this.context)
            .apply {
                tag = "DSAggregatorDailyMissionsWidget.TAG_TV_TAG"
                setStyle(StyleRes.Widget_Tag_RectangularL_White)
                maxLines = 1
                gravity = Gravity.CENTER
                layoutDirection = View.LAYOUT_DIRECTION_LOCALE
                ellipsize = TextUtils.TruncateAt.END
            }

    private val labelView =
        AppCompatTextView(this.context).apply {
            tag = "DSAggregatorDailyMissionsWidget.TAG_TV_LABEL"
            TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Caption_Regular_L_StaticWhite)
            includeFontPadding = false
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity =
                if (isRtl()) Gravity.RIGHT else Gravity.LEFT
        }

    private val progressBarHeight = progressBarHeightDimen

    /**
     * A determinate horizontal bar. The progress drawable supplies the fill, and clipToOutline
     * clips it to the rounded background.
     */
    private val progressBar =
        ProgressBar(this.context, null, android.R.style.Widget_ProgressBar_Horizontal).apply {
            layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressBarHeight)
            setPadding(0, 0, 0, 0)
            setBackgroundResource(DrawableRes.rounded_background_4)
            clipToOutline = true
            progressDrawable =
                ContextCompat.getDrawable(
                    this.context,
                    DrawableRes.aggregator_daily_missions_progress_bar_background,
                )
            isIndeterminate = false
            // Mirrored in right-to-left layouts so the fill grows from the right edge.
            scaleX = if (isRtl()) -1f else 1f
        }

    private val progressText =
        AppCompatTextView(this.context).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    captionLineHeight,
                )
            TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Caption_Regular_L_StaticWhite)
            includeFontPadding = false
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START
            // End padding leaves a small gap before maxProgressText, which is placed right after
            // this view's measured width.
            setPaddingRelative(0, 0, tinySpace, 0)
        }

    private val maxProgressText =
        AppCompatTextView(this.context).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, captionLineHeight,
                )
            TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Caption_Regular_L_StaticWhite)
            includeFontPadding = false
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START
        }

    private val actionButton =
        DSButton(this.context).apply {
            tag = "DSAggregatorDailyMissionsWidget.TAG_BUTTON"
            buttonSize = DSButton.Size.EXTRA_SMALL
            buttonStyle = DSButton.Style.PRIMARY
            buttonType = DSButton.Type.LABEL
            applyStyle()
        }

    /**
     * Children are added in this order. With default child drawing order, the background is drawn
     * first, then the banner, then the gradient over it, with text and controls on top.
     */
    init {
        addView(cardBackground)
        addView(banner)
        addView(gradientOverlay)
        addView(historyIcon)
        addView(tagView)
        addView(titleView)
        addView(labelView)
        addView(progressText)
        addView(maxProgressText)
        addView(progressBar)
        addView(actionButton)
    }

    override fun setHeader(headerText: String?) {
        // Attached on demand. The parent check stops a second addView, which Android rejects for a
        // view that already has a parent.
        if (!ViewLayoutUtils.hasParent(header)) addView(header)
        header.setTitle(headerText)
    }

    override fun setTag(tagText: String?) {
        // When the text is unchanged, only a relayout is requested. Otherwise the text is cleared
        // and then set.
        if (tagView.text != tagText) {
            tagView.text = ""
            tagView.text = tagText
        }
        tagView.requestLayout()
    }

    override fun setTitle(text: CharSequence?) {
        // The size is fitted before the text is assigned, and only when the text changes.
        // measureTitle refits on every measure with the real width, since measuredWidth is 0
        // before the first pass.
        if (titleView.text != text) {
            fitTitleText(text)
            titleView.text = text
        }
    }

    override fun setLabel(text: CharSequence?) {
        // Unlike setTitle, this refits and reassigns even when the text is unchanged.
        fitLabelText(text)
        labelView.text = text
    }

    override fun setProgress(progress: Int) {
        // Uses the bar's current max. If setMaxProgress follows, it reruns the bar with this
        // stored value.
        this.progress = progress
        progressText.text = decimalFormat.format(progress)
        updateProgressBar(progress, progressBar.max)
    }

    @SuppressLint("SetTextI18n")
    override fun setMaxProgress(maxProgress: Int) {
        // Prefixed with a slash so the pair reads as the count followed by "/ max".
        maxProgressText.text = "/ ${decimalFormat.format(maxProgress)}"
        updateProgressBar(progress, maxProgress)
    }

    override fun setButtonText(text: CharSequence?) {
        // A null text leaves the previous label in place.
        if (text != null) actionButton.setButtonLabel(text)
    }

    override fun setOnButtonClickListener(listener: () -> Unit) {
        buttonClickListener = listener
        actionButton.setOnSafeClickListener { buttonClickListener?.invoke() }
    }

    override fun setOnContainerClickListener(listener: () -> Unit) {
        containerClickListener = listener
        // Click handling for the whole card, separate from the button's own listener.
        this.setOnSafeClickListener { containerClickListener?.invoke() }
    }

    override fun setState(state: MissionsWidgetState) {
        // The base state is applied first, then each child setter. Image, progress and maximum are
        // applied only when non-null, so null keeps their earlier values. Header, tag, title,
        // label and button text are always passed through.
        super.setState(state)
        state.image?.let { loadImage(it) }
        setHeader(state.header)
        setTag(state.tag)
        setTitle(state.title)
        setLabel(state.label)
        // Progress is set before the maximum. setMaxProgress then reruns the bar with the stored
        // progress, so the bar ends up using the new pair.
        state.progress?.let { setProgress(it) }
        state.maxProgress?.let { setMaxProgress(it) }
        setButtonText(state.buttonText)
    }

    override fun loadImage(
        image: ImageModel,
        placeHolder: ImageModel?,
    ) {
        // Loads into banner through loadHelper, which is created on the first call.
        loadHelper.load(image, null)
    }

    private fun fitTitleText(text: CharSequence?) {
        // Fits the title to half the content width, the same bound measureTitle gives the title,
        // between the two text-size dimens.
        TextFitter.fitTextSize(
            textView = titleView,
            containerWidthPx = contentWidth(measuredWidth) / 2,
            minSizeRes = DimenRes.text_12,
            maxSizeRes = DimenRes.text_16,
            text = text?.toString().orEmpty(),
        )
    }

    private fun fitLabelText(text: CharSequence?) {
        // The label gets the full content width, matching measureLabel.
        TextFitter.fitTextSize(
            textView = labelView,
            containerWidthPx = contentWidth(measuredWidth),
            minSizeRes = DimenRes.text_10,
            maxSizeRes = DimenRes.text_12,
            text = text?.toString().orEmpty(),
        )
    }

    private fun updateProgressBar(
        progress: Int,
        maxProgress: Int,
    ) {
        // The max is set first because both thresholds scale with it.
        progressBar.max = maxProgress
        // Progress near either end is pulled to one bar height away from it.
        val minThreshold = (progressBarHeight.toFloat() / progressBar.width * progressBar.max).toInt()
        val maxThreshold = progressBar.max - minThreshold

        progressBar.progress =
            when {
                // With those numbers, 1 and 2 show as 2 and 99 shows as 98. 0 and 100 are kept
                // exactly, so an empty or full bar stays empty or full.
                progress in 1..minThreshold -> minThreshold
                progress in maxThreshold + 1..<progressBar.max -> maxThreshold
                else -> progress
            }
    }

    /**
     * Card width less a mediumSpace margin on each side.
     */
    private fun contentWidth(parentWidth: Int): Int = parentWidth - mediumSpace * 2

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        layoutHeader()
        layoutBanner()
        layoutCardBackground()
        layoutGradient()
        layoutIcon()
        layoutTag()
        layoutTitle()
        layoutLabel()
        layoutProgressText()
        layoutMaxProgressText()
        layoutProgressBar()
        layoutButton()
        // Rerun after layout because the thresholds divide by the bar's width, which settles only
        // once the bar has been laid out.
        updateProgressBar(progress, progressBar.max)
    }

    private fun layoutHeader() {
        // Places the header in the top strip, inset by smallSpace from the left.
        header.layout(smallSpace, 0, smallSpace + header.measuredWidth, header.measuredHeight)
    }

    private fun layoutCardBackground() {
        ViewLayoutUtils.layoutChild(this, cardBackground, 0, headerHeight, measuredWidth, measuredHeight)
    }

    private fun layoutBanner() {
        // The banner is anchored to the right edge and extends bannerInset leftwards, covering the
        // card from below the header to the bottom.
        val bannerRight = measuredWidth
        val bannerLeft = bannerRight - bannerInset
        val bannerTop = headerHeight
        val bannerBottom = measuredHeight
        ViewLayoutUtils.layoutChild(this, banner, bannerLeft, bannerTop, bannerRight, bannerBottom)
    }

    private fun layoutGradient() {
        ViewLayoutUtils.layoutChild(this, gradientOverlay, 0, headerHeight, measuredWidth, measuredHeight)
    }

    private fun layoutIcon() {
        // The icon's right edge sits largeSpace plus the tag's width in from the card edge. The
        // tag ends mediumSpace in, so the icon lands just left of the tag.
        val right = measuredWidth - largeSpace - tagView.measuredWidth
        ViewLayoutUtils.layoutChild(
            this,
            historyIcon,
            right - historyIcon.measuredWidth,
            headerHeight + mediumSpace,
            right,
            headerHeight + mediumSpace + historyIcon.measuredHeight,
        )
    }

    private fun layoutTitle() {
        // The title sits in the top-left corner of the card, mediumSpace in from both edges.
        ViewLayoutUtils.layoutChild(
            this,
            titleView,
            mediumSpace,
            headerHeight + mediumSpace,
            mediumSpace + titleView.measuredWidth,
            headerHeight + mediumSpace + titleView.measuredHeight,
        )
    }

    private fun layoutTag() {
        // Right-aligned in the same top row as the title, so its left edge moves with its measured
        // width.
        ViewLayoutUtils.layoutChild(
            this,
            tagView,
            measuredWidth - mediumSpace - tagView.measuredWidth,
            headerHeight + mediumSpace,
            measuredWidth - mediumSpace,
            headerHeight + mediumSpace + tagView.measuredHeight,
        )
    }

    private fun layoutLabel() {
        // Reads the title's laid-out bounds, so layoutTitle must run before this.
        titleView.getHitRect(helperRect)
        ViewLayoutUtils.layoutChild(
            this,
            labelView,
            mediumSpace,
            helperRect.bottom + mediumSpace,
            measuredWidth - mediumSpace,
            helperRect.bottom + mediumSpace + labelView.measuredHeight,
        )
    }

    private fun layoutProgressText() {
        // The bottom edge is tinySpace above the progress bar's top, which itself sits mediumSpace
        // above the card bottom.
        ViewLayoutUtils.layoutChild(
            this,
            progressText,
            mediumSpace,
            measuredHeight - mediumSpace - tinySpace - progressText.measuredHeight - progressBar.measuredHeight,
            mediumSpace + progressText.measuredWidth,
            measuredHeight - mediumSpace - tinySpace - progressBar.measuredHeight,
        )
    }

    private fun layoutMaxProgressText() {
        // Starts where progressText ends, so the two read as one line.
        ViewLayoutUtils.layoutChild(
            this,
            maxProgressText,
            mediumSpace + progressText.measuredWidth,
            measuredHeight - mediumSpace - tinySpace - maxProgressText.measuredHeight - progressBar.measuredHeight,
            mediumSpace + progressText.measuredWidth + maxProgressText.measuredWidth,
            measuredHeight - mediumSpace - tinySpace - progressBar.measuredHeight,
        )
    }

    private fun layoutProgressBar() {
        ViewLayoutUtils.layoutChild(
            this,
            progressBar,
            /* left = */ mediumSpace,
            /* top = */ measuredHeight - mediumSpace - progressBar.measuredHeight,
            /* right = */ measuredWidth - mediumSpace * 2 - actionButton.measuredWidth,
            /* bottom = */ measuredHeight - mediumSpace,
        )
    }

    private fun layoutButton() {
        // Bottom-right corner, mediumSpace from both edges. The progress bar's right end is
        // computed from this button's width.
        ViewLayoutUtils.layoutChild(
            this,
            actionButton,
            measuredWidth - mediumSpace - actionButton.measuredWidth,
            measuredHeight - mediumSpace - actionButton.measuredHeight,
            measuredWidth - mediumSpace,
            measuredHeight - mediumSpace,
        )
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the size of the width spec is used. The height is fixed here rather than taken from
        // heightMeasureSpec.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        uiState
        // Card height is the header strip plus the bannerWidth dimension.
        cardHeight = headerHeight + bannerWidth
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY),
        )
        // Order matters here: the tag's width subtracts the measured widths of the history icon
        // and the title, so those are measured first.
        measureHeader(width)
        measureBanner()
        measureCardBackground()
        measureGradient()
        measureHistoryIcon()
        measureTitle(width)
        measureTag(width)
        measureLabel(width)

        measureButton()
        // The progress bar and both count texts are sized from buttonWidth directly, not from the
        // button's measured width.
        measureProgressBar(width)
        measureProgressText(width)
        measureMaxProgressText(width)
    }

    private fun measureHeader(width: Int) {
        header.measure(
            MeasureSpec.makeMeasureSpec(width - largeSpace, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY),
        )
    }

    private fun measureBanner() {
        banner.measure(
            MeasureSpec.makeMeasureSpec(bannerWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY),
        )
    }

    private fun measureCardBackground() {
        cardBackground.measure(
            MeasureSpec.makeMeasureSpec(bannerWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY),
        )
    }

    private fun measureGradient() {
        gradientOverlay.measure(
            MeasureSpec.makeMeasureSpec(bannerWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY),
        )
    }

    private fun measureHistoryIcon() {
        historyIcon.measure(
            MeasureSpec.makeMeasureSpec(historyIcon.layoutParams.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(historyIcon.layoutParams.height, MeasureSpec.EXACTLY),
        )
    }

    private fun measureTitle(width: Int) {
        // Refits the text size for the width known now, before measuring.
        fitTitleText(titleView.text)
        titleView.measure(
            MeasureSpec.makeMeasureSpec(contentWidth(width) / 2, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(titleLineHeight, MeasureSpec.EXACTLY),
        )
    }

    private fun measureTag(width: Int) {
        // The tag gets what remains in the top row after the title, the icon and the gaps. For
        // example, with width 360, 12 px margins, 8 and 4 px gaps, a 20 px icon and a 150 px
        // title, it may use up to 336 − 8 − 4 − 20 − 150 = 154 px.
        tagView.measure(
            MeasureSpec.makeMeasureSpec(
                contentWidth(width) - smallSpace - tinySpace - historyIcon.measuredWidth - titleView.measuredWidth,
                MeasureSpec.AT_MOST,
            ),
            MeasureSpec.makeMeasureSpec(
                0,
                MeasureSpec.UNSPECIFIED,
            ),
        )
    }

    private fun measureLabel(width: Int) {
        fitLabelText(labelView.text)
        val lineWidth = contentWidth(width)
        // Exact content width with unbounded height, so up to two lines of text set the label's
        // height.
        labelView.measure(
            MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
    }

    private fun measureButton() {
        actionButton.measure(
            MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
    }

    private fun measureProgressBar(width: Int) {
        val progressBarWidth = width - mediumSpace * 2 - buttonWidth
        progressBar.measure(
            MeasureSpec.makeMeasureSpec(progressBarWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(progressBar.layoutParams.height, MeasureSpec.EXACTLY),
        )
    }

    private fun measureProgressText(width: Int) {
        // Each count text may take at most half the width left beside the button.
        val progressTextWidth = (width - mediumSpace * 2 - buttonWidth) / 2
        progressText.measure(
            MeasureSpec.makeMeasureSpec(progressTextWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(progressText.layoutParams.height, MeasureSpec.EXACTLY),
        )
    }

    private fun measureMaxProgressText(width: Int) {
        val maxProgressTextWidth = (width - mediumSpace * 2 - buttonWidth) / 2
        maxProgressText.measure(
            MeasureSpec.makeMeasureSpec(maxProgressTextWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(maxProgressText.layoutParams.height, MeasureSpec.EXACTLY),
        )
    }

    companion object
}
