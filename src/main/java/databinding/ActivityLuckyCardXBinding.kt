/*
 * Gives typed access to the lucky-card game screen: the background, the bet view and a content
 * block holding the flippable card and the choice of what it is. Only bind exists, and it needs an
 * already inflated root that is a FrameLayout.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.common.views.flipCard.CardFlipableView
import com.melvorix.onexgames.features.luckycard.views.LuckyCardChoiceView
import org.melvorix.client.R

/** Binding of layout `activity_lucky_card_x`. */
class ActivityLuckyCardXBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val contentLuckyCardX: ContentLuckyCardX,
    @JvmField val newCasinoBetView: CasinoBetViewNew,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The card and the choices of what it is. */
    class ContentLuckyCardX(
        @JvmField val root: LinearLayout,
        @JvmField val cardView: CardFlipableView,
        @JvmField val choiceView: LuckyCardChoiceView,
    )

    companion object {
        @JvmStatic
        fun bind(rootView: View): ActivityLuckyCardXBinding {
            // The card and choice views are looked up inside the content block, not the whole
            // screen, so their ids need to be unique only there. The content block itself must be
            // present, because findViewById is called on it directly.
            val content = rootView.findViewById<LinearLayout>(R.id.contentLuckyCardX)
            return ActivityLuckyCardXBinding(
                rootView as FrameLayout,
                rootView.findViewById(R.id.backgroundImage),
                ContentLuckyCardX(content, content.findViewById(R.id.cardView), content.findViewById(R.id.choiceView)),
                rootView.findViewById(R.id.newCasinoBetView),
            )
        }
    }
}
