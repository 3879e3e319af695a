/*
 * A card for the daily missions widget that places a header, an image, a background, a gradient,
 * two tags, a title, a label, progress texts and a progress bar by hand, with no child layout.
 * onMeasure first sets the card to a fixed height of size128 plus headerHeight, then measures each
 * child against the width. onLayout then puts each child at a fixed offset from the card's edges,
 * or from the title's bounds. setState sends the mission data through the setters, which fit text
 * sizes and keep the last progress value so the bar can be recalculated whenever the maximum or
 * the bar's width changes. Some calls must run in order: the title is measured before the tag
 * beside it and laid out before the label below it.
 */
package org.melvorix.uikit.components.aggregatordailymissionswidget.stateView

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import clicks.setSafeClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import designsystem.DimenRes
import designsystem.DrawableRes
import designsystem.StyleRes
import images.ImageModel
import java.text.DecimalFormat
import missionswidget.MissionsWidgetState
import missionswidget.TextFitter
import org.melvorix.uikit.components.aggregatordailymissionswidget.DSBaseAggregatorDailyMissionsWidget
import org.melvorix.uikit.components.header.HeaderLarge
import org.melvorix.uikit.components.tag.Tag
import org.melvorix.uikit.utils.ImageLoadHelper
import org.melvorix.uikit.utils.NumberFormatUtils
import org.melvorix.uikit.utils.TextStyleUtils
import org.melvorix.uikit.utils.ViewLayoutUtils

class DSAggregatorDailyMissionsWidgetCurrentCompleted(
    context: Context,
    attrs: AttributeSet?
) : DSBaseAggregatorDailyMissionsWidget(context, attrs) {
    /**
     * Starting value only; onMeasure recalculates it as size128 plus headerHeight on every pass.
     */
    override var cardHeight: Int = resources.getDimensionPixelSize(DimenRes.size_128)
    /**
     * Every child except the header is pushed down by this amount, and the header is measured to
     * exactly this height.
     */
    override var headerHeight = 0

    /**
     * The last value passed to setProgress, kept so updateProgress can apply it again when the
     * maximum changes or after layout gives the bar its real width.
     */
    private var progress = 0
    private val space4 = resources.getDimensionPixelSize(DimenRes.space_4)
    private val space8 = resources.getDimensionPixelSize(DimenRes.space_8)
    private val space12 = resources.getDimensionPixelSize(DimenRes.space_12)
    private val space16 = resources.getDimensionPixelSize(DimenRes.space_16)
    private val size6 = resources.getDimensionPixelSize(DimenRes.size_6)
    private val size40 = resources.getDimensionPixelSize(DimenRes.size_40)
    private val size108 = resources.getDimensionPixelSize(DimenRes.size_108)
    private val size128 = resources.getDimensionPixelSize(DimenRes.size_128)
    private val size256 = resources.getDimensionPixelSize(DimenRes.size_256)
    private val lineHeight14 = resources.getDimensionPixelSize(DimenRes.line_height_14)
    private val lineHeight20 = resources.getDimensionPixelSize(DimenRes.line_height_20)
    private val decimalFormat: DecimalFormat = NumberFormatUtils.getDecimalFormat()
    /**
     * The lazy delegate defers reading `image`, which is declared and initialized further down,
     * until loadImage first runs.
     */
    private val loadHelperLazy = lazy { ImageLoadHelper(image) }
    private val loadHelper: ImageLoadHelper by loadHelperLazy
    /**
     * Used both as the bar's height and as the unit that updateProgress clamps small and near-full
     * values by.
     */
    private val progressBarHeight = size6

    private var onContainerClickListener: (() -> Unit)? = null
    /**
     * Not added in init; setHeader adds it the first time it is called.
     */
    private val header = HeaderLarge(context).apply {
        tag = "DSAggregatorDailyMissionsWidget.TAG_HEADER"
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
    }

    /**
     * Only the right corners are rounded, matching the image, which sits against the card's right
     * edge.
     */
    private val shapeAppearance: ShapeAppearanceModel =
        ShapeAppearanceModel.builder()
            .setBottomRightCorner(
                CornerFamily.ROUNDED,
                resources.getDimension(DimenRes.radius_16)
            )
            .setTopRightCorner(
                CornerFamily.ROUNDED,
                resources.getDimension(DimenRes.radius_16)
            )
            .build()

    private val image = ShapeableImageView(context).apply {
        shapeAppearanceModel = shapeAppearance
        tag = "DSAggregatorDailyMissionsWidget.TAG_BUTTON"
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP
        // In RTL the picture is mirrored horizontally.
        if (isRtl) this.scaleX = -1f
    }

    private val backgroundView = View(context).apply {
        background = AppCompatResources.getDrawable(
            context, DrawableRes.rounded_background_16_violet
        )
    }
    private val gradientView = View(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            size128
        )
        background = AppCompatResources.getDrawable(
            context, DrawableRes.daily_missions_widget_gradient_violet
        )
    }

    private val titleView = AppCompatTextView(context).apply {
        tag = "DSAggregatorDailyMissionsWidget.TAG_TV_TITLE"
        TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Headline_Medium_StaticWhite)
        includeFontPadding = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        gravity = if (isRtl) Gravity.RIGHT or Gravity.CENTER_VERTICAL else Gravity.LEFT or Gravity.CENTER_VERTICAL
    }

    private val tagView = Tag(context).apply {
        tag = "DSAggregatorDailyMissionsWidget.TAG_TV_TAG"
        setStyle(StyleRes.Widget_Tag_RectangularL_White)
        maxLines = 1
        gravity = Gravity.CENTER
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * maxWidth of size108 matches the AT_MOST limit in measureTagComplete and the size108 that
     * measureProgressBar keeps free next to the bar.
     */
    private val tagCompleteView = Tag(context).apply {
        tag = "DSAggregatorDailyMissionsWidget.TAG_TV_TAG"
        setStyle(StyleRes.Widget_Tag_RectangularL_Green)
        maxLines = 1
        maxWidth = size108
        gravity = Gravity.CENTER
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        ellipsize = TextUtils.TruncateAt.END
    }

    private val labelView = AppCompatTextView(context).apply {
        tag = "DSAggregatorDailyMissionsWidget.TAG_TV_LABEL"
        TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Caption_Regular_L_StaticWhite)
        includeFontPadding = false
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        gravity = if (isRtl) Gravity.RIGHT else Gravity.LEFT
    }

    private val progressBar = ProgressBar(context, null, android.R.style.Widget_ProgressBar_Horizontal).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progressBarHeight)
        setPadding(0, 0, 0, 0)
        setBackgroundResource(DrawableRes.rounded_background_4)
        clipToOutline = true
        progressDrawable =
            ContextCompat.getDrawable(
                context,
                DrawableRes.aggregator_daily_missions_progress_bar_background
            )
        isIndeterminate = false
        // A negative scaleX in RTL makes the fill grow from the right.
        scaleX = if (isRtl) -1f else 1f
    }

    private val progressTextView = AppCompatTextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, lineHeight14)
        TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Caption_Regular_L_StaticWhite)
        includeFontPadding = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.START
        // The end padding of space4 separates the current value from the "/ max" text laid out
        // right after it.
        setPaddingRelative(0, 0, space4, 0)
    }

    private val maxProgressView = AppCompatTextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, lineHeight14)
        TextStyleUtils.setTextStyle(this, StyleRes.TextStyle_Caption_Regular_L_StaticWhite)
        includeFontPadding = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.START
    }

    /**
     * The order of addView is the drawing order: background at the bottom, the image above it, the
     * gradient over the image, and the texts, the bar and the completion tag on top.
     */
    init {
        addView(backgroundView)
        addView(image)
        addView(gradientView)
        addView(tagView)
        addView(titleView)
        addView(labelView)
        addView(progressTextView)
        addView(maxProgressView)
        addView(progressBar)
        addView(tagCompleteView)
    }

    private fun measureGradient() = with(gradientView) {
        measure(
            MeasureSpec.makeMeasureSpec(size128, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        )
    }

    private fun measureHeader(width: Int) = with(header) {
        measure(
            MeasureSpec.makeMeasureSpec(width - space16, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * The bar's width is the card width minus two space12 margins and size108 for the completion
     * tag; for example, a width of 360 with space12 of 12 gives 360 - 24 - 108 = 228.
     */
    private fun measureProgressBar(parentWidth: Int) = with(progressBar) {
        measure(
            MeasureSpec.makeMeasureSpec(
                parentWidth - 2 * space12 - size108,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * The tag may use whatever is left beside the title, so titleView must already be measured;
     * mode 0 in the height spec is UNSPECIFIED, so the tag picks its own height.
     */
    private fun measureTagView(parentWidth: Int) = with(tagView) {
        measure(
            MeasureSpec.makeMeasureSpec(
                parentWidth.contentWidth() - space8 - titleView.measuredWidth,
                MeasureSpec.AT_MOST
            ),
            MeasureSpec.makeMeasureSpec(0, 0)
        )
    }

    /**
     * applyLabel refits the current text to the width from this pass before the label is measured
     * at the full content width.
     */
    private fun measureLabel(parentWidth: Int) = with(labelView) {
        applyLabel()
        measure(
            MeasureSpec.makeMeasureSpec(parentWidth.contentWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, 0)
        )
    }

    /**
     * The maximum-value text may use at most half of the bar's width; the other half goes to the
     * current-value text.
     */
    private fun measureMaxProgress(parentWidth: Int) = with(maxProgressView) {
        measure(
            MeasureSpec.makeMeasureSpec(
                (parentWidth - 2 * space12 - size108) / 2,
                MeasureSpec.AT_MOST
            ),
            MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
        )
    }

    private fun measureProgressText(parentWidth: Int) = with(progressTextView) {
        measure(
            MeasureSpec.makeMeasureSpec(
                (parentWidth - 2 * space12 - size108) / 2,
                MeasureSpec.AT_MOST
            ),
            MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * The title is capped at half the content width, and its height is fixed at lineHeight20.
     */
    private fun measureTitle(parentWidth: Int) = with(titleView) {
        applyTitle()
        measure(
            MeasureSpec.makeMeasureSpec(parentWidth.contentWidth() / 2, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(lineHeight20, MeasureSpec.EXACTLY)
        )
    }

    // Small values are raised and almost-full values lowered by the bar height so the rounded ends stay visible.
    private fun updateProgress(progress: Int, maxProgress: Int) {
        // max must be set first, because the cap calculation below reads progressBar.max.
        progressBar.max = maxProgress

        // The number of progress units that one bar height covers: for a height of 6, a width of
        // 300 and a max of 100 this gives 6 / 300 * 100 = 2, so 1 becomes 2 and 99 becomes 98.
        // Before the bar has been laid out its width is 0 and the ratio is not finite, which is
        // why onLayout runs this again.
        val pixelOfProgress = (progressBarHeight.toFloat() / progressBar.width * progressBar.max).toInt()
        val maxProgressWithCap = progressBar.max - pixelOfProgress
        val adjustedProgress = when {
            progress in 1..pixelOfProgress -> pixelOfProgress
            // A value equal to max is left alone, so a finished mission still shows a full bar; 0
            // is also left alone, so an empty bar stays empty.
            progress < progressBar.max && progress > maxProgressWithCap -> maxProgressWithCap
            else -> progress
        }
        progressBar.progress = adjustedProgress
    }

    /**
     * The default argument refits the text the label already shows; the width comes from the
     * card's last measured width, so it is accurate only after setMeasuredDimension in onMeasure.
     */
    private fun applyLabel(text: CharSequence? = labelView.text) {
        TextFitter.fitText(
            textView = labelView,
            availableWidth = measuredWidth.contentWidth(),
            minSizeRes = DimenRes.text_10,
            maxSizeRes = DimenRes.text_12,
            text = text?.toString().orEmpty()
        )
    }

    /**
     * A width minus the space12 margins on both sides.
     */
    private fun Int.contentWidth() = this - 2 * space12

    /**
     * The title is fitted between text_12 and text_16 into half the content width, the same limit
     * measureTitle applies.
     */
    private fun applyTitle(text: CharSequence? = titleView.text) {
        TextFitter.fitText(
            textView = titleView,
            availableWidth = measuredWidth.contentWidth() / 2,
            minSizeRes = DimenRes.text_12,
            maxSizeRes = DimenRes.text_16,
            text = text?.toString().orEmpty()
        )
    }

    /**
     * The background covers the full width from below the header down to the card's bottom.
     */
    private fun layoutBackground() = with(backgroundView) {
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, 0, headerHeight, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight)
    }

    /**
     * The image's left edge is placed size256 in from the card's right edge, and it fills down to
     * the bottom below the header.
     */
    private fun layoutImage() = with(image) {
        val width = this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth - size256
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, width, headerHeight, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight)
    }

    private fun layoutGradient() = with(gradientView) {
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, 0, headerHeight, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight)
    }

    /**
     * The header is placed with layout directly at the very top, inset by space8; its width was
     * reduced by space16 when it was measured.
     */
    private fun layoutHeader() = with(header) {
        val startMargin = space8
        layout(startMargin, 0, startMargin + measuredWidth, measuredHeight)
    }

    /**
     * The bar's bottom sits space12 above the card's bottom, and its right edge stops before the
     * completion tag's measured width and two margins.
     */
    private fun layoutProgressBar() = with(progressBar) {
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, space12, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12 - measuredHeight, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth - space12 * 2 - tagCompleteView.measuredWidth, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12)
    }

    /**
     * The tag is pinned to the top-right corner, on the same top line as the title.
     */
    private fun layoutTagView() = with(tagView) {
        val left = this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth - space12 - measuredWidth
        val top = space12 + headerHeight
        val right = this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth - space12
        val bottom = space12 + headerHeight + measuredHeight
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, left, top, right, bottom)
    }

    /**
     * The label starts space12 below the title's hit rect, so layoutTitle must run before this.
     */
    private fun layoutLabel() = with(labelView) {
        titleView.getHitRect(helperRect)
        val start = space12
        val end = space12
        val top = helperRect.bottom + space12
        val bottom = top + measuredHeight
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, start, top, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth - end, bottom)
    }

    /**
     * The maximum-value text starts right after the current-value text, and both sit space4 above
     * the progress bar.
     */
    private fun layoutMaxProgress() = with(maxProgressView) {
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, space12 + progressTextView.measuredWidth, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12 - space4 - measuredHeight - progressBar.measuredHeight, space12 + progressTextView.measuredWidth + measuredWidth, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12 - space4 - progressBar.measuredHeight)
    }

    private fun layoutProgressText() = with(progressTextView) {
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, space12, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12 - space4 - measuredHeight - progressBar.measuredHeight, space12 + measuredWidth, this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12 - space4 - progressBar.measuredHeight)
    }

    private fun layoutTitle() = with(titleView) {
        ViewLayoutUtils.layoutChild(this@DSAggregatorDailyMissionsWidgetCurrentCompleted, this, space12, space12 + headerHeight, space12 + measuredWidth, space12 + headerHeight + measuredHeight)
    }

    /**
     * The tag may be at most size108 wide; the height spec of mode 0 lets it choose its own
     * height.
     */
    fun measureTagComplete() = with(tagCompleteView) {
        measure(
            MeasureSpec.makeMeasureSpec(size108, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, 0)
        )
    }

    /**
     * Pinned to the bottom-right corner inside the space12 margins, next to the progress bar's
     * end.
     */
    fun layoutTagComplete() = with(tagCompleteView) {
        ViewLayoutUtils.layoutChild(
            this@DSAggregatorDailyMissionsWidgetCurrentCompleted,
            this,
            this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth - space12 - measuredWidth,
            this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12 - measuredHeight,
            this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredWidth - space12,
            this@DSAggregatorDailyMissionsWidgetCurrentCompleted.measuredHeight - space12
        )
    }

    private fun measureBackground() = with(backgroundView) {
        measure(
            MeasureSpec.makeMeasureSpec(size128, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        )
    }

    private fun measureImage() = with(image) {
        measure(
            MeasureSpec.makeMeasureSpec(size128, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * The model is handed to the helper, which is created on the first call.
     */
    override fun loadImage(
        model: ImageModel,
        placeholder: ImageModel?
    ) {
        loadHelper.load(model, null)
    }

    /**
     * The title is laid out before the label, which reads the title's bounds, and updateProgress
     * runs last because the bar only has its real width after layout.
     */
    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)

        layoutHeader()
        layoutImage()
        layoutBackground()
        layoutGradient()
        layoutTagView()
        layoutTitle()
        layoutLabel()
        layoutProgressText()
        layoutMaxProgress()
        layoutProgressBar()
        layoutTagComplete()
        updateProgress(progress, progressBar.max)
    }

    /**
     * The height is fixed at size128 plus headerHeight whatever the parent asks for.
     * setMeasuredDimension runs before the children are measured, because applyTitle and
     * applyLabel read the card's measuredWidth, and the title is measured before the tag, whose
     * width depends on it.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        uiState
        cardHeight = size128 + headerHeight

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        )

        measureHeader(width)
        measureImage()
        measureBackground()
        measureGradient()
        measureTitle(width)
        measureTagView(width)
        measureLabel(width)
        measureTagComplete()
        measureProgressBar(width)
        measureProgressText(width)
        measureMaxProgress(width)
    }

    /**
     * hasParent stops the header from being added twice when setHeader is called again.
     */
    override fun setHeader(headerText: String?) {
        if (!ViewLayoutUtils.hasParent(header)) {
            addView(header)
        }
        header.setTitle(headerText)
    }

    /**
     * The size is fitted for the new text before the text is assigned.
     */
    override fun setLabel(label: CharSequence?) {
        labelView.apply {
            applyLabel(label)
            text = label
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setMaxProgress(maxProgress: Int) {
        // The text shows the formatted maximum after a slash, and the stored progress is then
        // clamped again against the new maximum.
        maxProgressView.text = "/ ${decimalFormat.format(maxProgress)}"
        updateProgress(progress, maxProgress)
    }

    /**
     * The click handler reads the field when a click happens, so it always calls the most recently
     * set listener.
     */
    override fun setOnContainerClickListener(listener: () -> Unit) {
        onContainerClickListener = listener
        setSafeClickListener { onContainerClickListener?.invoke() }
    }

    override fun setProgress(progress: Int) {
        this.progress = progress
        progressTextView.text = decimalFormat.format(progress)
        updateProgress(progress, progressBar.max)
    }

    /**
     * A null image, progress or maxProgress skips its setter and keeps the previous value, but
     * header, tag, title, label and completion tag are always applied, nulls included. Progress is
     * set before maxProgress, and setMaxProgress re-runs updateProgress with the stored progress.
     */
    override fun setState(state: MissionsWidgetState) {
        super.setState(state)
        with(state) {
            image?.let { loadImage(it) }
            setHeader(header)
            setTag(tag)
            setTitle(title)
            setLabel(label)
            progress?.let { setProgress(it) }
            maxProgress?.let { setMaxProgress(it) }
            setTagComplete(tagComplete)
        }
    }

    /**
     * The text is replaced only when it differs, but requestLayout runs every time so the tag is
     * measured again.
     */
    override fun setTag(tagText: String?) {
        if (tagView.text != tagText) {
            tagView.text = ""
            tagView.text = tagText
        }
        tagView.requestLayout()
    }

    /**
     * Same pattern as setTag, applied to the completion tag at the bottom right.
     */
    override fun setTagComplete(tagText: String?) {
        if (tagCompleteView.text != tagText) {
            tagCompleteView.text = ""
            tagCompleteView.text = tagText
        }
        tagCompleteView.requestLayout()
    }

    /**
     * The size is fitted for the new title before the text is assigned.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.apply {
            applyTitle(title)
            text = title
        }
    }

    companion object
}
