/*
 * Renders one compact match card whose layout depends on which CompressedCardUiModel variant it
 * receives. bindModel dispatches on the variant to a per-type bind method. When the stored model
 * already has the same type, that method rewrites only the score and match base info texts that
 * differ; otherwise it binds the whole variant and stores it. Each bind then sets the same six
 * visibility flags, so a card reused for another variant hides the previous variant's views.
 * onDetachedFromWindow clears the stored model, which forces a full bind next time.
 */
package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import resources.R
import databinding.CompressedCardBinding
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.setText
import org.melvorix.ui_common.utils.setUiText
import cardmodels.CompressedCardUiModel

class CompressedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated on first access, which happens in the first bind call, and passing
     * this as parent attaches the inflated children to this layout. NONE skips locking, so the
     * binding should only be touched from the UI thread.
     */
    private val binding: CompressedCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        CompressedCardBinding.inflate(android.view.LayoutInflater.from(context), this)
    }

    init {
        // Start/end constraints in the inflated layout resolve left-to-right, even under a
        // right-to-left locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    // Last fully bound model; while its type stays the same only score and base info are refreshed
    private var model: CompressedCardUiModel? = null

    /**
     * Example: a card showing ScoreTeams 1:0 receives ScoreTeams 2:0 with the same base info, and
     * only tvScore is rewritten while the names and the host and guest label icons stay. If the
     * card last showed any other variant, every text and both label drawables are set and the new
     * model is stored.
     */
    fun bindScoreTeams(scoreTeams: CompressedCardUiModel.ScoreTeams) = with(binding) {
        val oldModel = model
        if (oldModel is CompressedCardUiModel.ScoreTeams) {
            if (oldModel.score != scoreTeams.score) {
                tvScore.setText(scoreTeams.score)
            }
            if (oldModel.matchBaseInfo != scoreTeams.matchBaseInfo) {
                tvMatchBaseInfo.setText(scoreTeams.matchBaseInfo)
            }
        } else {
            model = scoreTeams
            tvMatchBaseInfo.setText(scoreTeams.matchBaseInfo)
            tvScore.setText(scoreTeams.score)
            // Names are stored in CustomCutTextView rather than shown at once; that view calls
            // setText with them from its onSizeChanged.
            tvOneTeamName.setCustomCutUiText(scoreTeams.firstTeamName)
            tvTwoTeamName.setCustomCutUiText(scoreTeams.secondTeamName)
            ivOneTeam.setImageResource(R.drawable.ic_hosts_label)
            ivTwoTeam.setImageResource(R.drawable.ic_guests_label)
        }

        // The flags are set on both paths, so switching from another variant hides its groups.
        // Here the single logos group and the two-opponent names show.
        tvScore.isVisible = true
        gMultiTeamsNames.isVisible = false
        tvMatchName.isVisible = false
        gLogosPairTeams.isVisible = false
        gLogosTeams.isVisible = true
        gTwoOpponents.isVisible = true
    }

    /**
     * The full path sets the two group-name texts, and the flags show only the multi-team names
     * group beside the score.
     */
    fun bindGroupTeams(groupTeams: CompressedCardUiModel.GroupTeams) = with(binding) {
        val oldModel = model
        if (oldModel is CompressedCardUiModel.GroupTeams) {
            if (oldModel.score != groupTeams.score) {
                tvScore.setText(groupTeams.score)
            }
            if (oldModel.matchBaseInfo != groupTeams.matchBaseInfo) {
                tvMatchBaseInfo.setText(groupTeams.matchBaseInfo)
            }
        } else {
            model = groupTeams
            tvMatchBaseInfo.setText(groupTeams.matchBaseInfo)
            tvScore.setText(groupTeams.score)
            tvOneTeamGroupName.setUiText(groupTeams.oneTeamGroupName)
            tvTwoTeamGroupName.setUiText(groupTeams.twoTeamGroupName)
        }

        tvScore.isVisible = true
        gMultiTeamsNames.isVisible = true
        tvMatchName.isVisible = false
        gLogosPairTeams.isVisible = false
        gLogosTeams.isVisible = false
        gTwoOpponents.isVisible = false
    }

    /**
     * The provider is used only on the full path, so the four player images load when the card
     * switches to this variant and are not reloaded for same-type score or base info updates.
     */
    fun bindPlayersMatch(
        playersMatch: CompressedCardUiModel.PlayersMatch,
        imageUtilitiesProvider: ImageUtilitiesProvider
    ) = with(binding) {
        val oldModel = model
        if (oldModel is CompressedCardUiModel.PlayersMatch) {
            if (oldModel.score != playersMatch.score) {
                tvScore.setText(playersMatch.score)
            }
            if (oldModel.matchBaseInfo != playersMatch.matchBaseInfo) {
                tvMatchBaseInfo.setText(playersMatch.matchBaseInfo)
            }
        } else {
            model = playersMatch
            tvMatchBaseInfo.setText(playersMatch.matchBaseInfo)
            tvScore.setText(playersMatch.score)
            tvOneTeamName.setCustomCutUiText(playersMatch.oneTeamName)
            tvTwoTeamName.setCustomCutUiText(playersMatch.twoTeamName)
            imageUtilitiesProvider.loadImage(
                imageView = ivOneTeamFirsPlayer,
                imageUrl = playersMatch.oneTeamFirstPlayerImage
            )
            imageUtilitiesProvider.loadImage(
                imageView = ivOneTeamSecondPlayer,
                imageUrl = playersMatch.oneTeamSecondPlayerImage
            )
            imageUtilitiesProvider.loadImage(
                imageView = ivTwoTeamFirsPlayer,
                imageUrl = playersMatch.twoTeamFirstPlayerImage
            )
            imageUtilitiesProvider.loadImage(
                imageView = ivTwoTeamSecondPlayer,
                imageUrl = playersMatch.twoTeamSecondPlayerImage
            )
        }

        tvScore.isVisible = true
        gMultiTeamsNames.isVisible = false
        tvMatchName.isVisible = false
        // The player-pair logo group takes the place of the single team logos shown by ScoreTeams
        // and TeamLogos.
        gLogosPairTeams.isVisible = true
        gLogosTeams.isVisible = false
        gTwoOpponents.isVisible = true
    }

    /**
     * This variant has no score, so the same-type path compares only the base info, and the flags
     * hide tvScore and every team group, leaving the match name.
     */
    fun bindMatchName(matchName: CompressedCardUiModel.MatchName) = with(binding) {
        val oldModel = model
        if (oldModel is CompressedCardUiModel.MatchName) {
            if (oldModel.matchBaseInfo != matchName.matchBaseInfo) {
                tvMatchBaseInfo.setText(matchName.matchBaseInfo)
            }
        } else {
            model = matchName
            tvMatchBaseInfo.setText(matchName.matchBaseInfo)
            tvMatchName.setUiText(matchName.matchName)
        }

        tvScore.isVisible = false
        gMultiTeamsNames.isVisible = false
        tvMatchName.isVisible = true
        gLogosPairTeams.isVisible = false
        gLogosTeams.isVisible = false
        gTwoOpponents.isVisible = false
    }

    /**
     * Works like bindScoreTeams, except that the two team images are loaded from the model's logo
     * URLs instead of fixed host and guest drawables.
     */
    fun bindTeamLogos(
        teamLogos: CompressedCardUiModel.TeamLogos,
        imageUtilitiesProvider: ImageUtilitiesProvider
    ) = with(binding) {
        val oldModel = model
        if (oldModel is CompressedCardUiModel.TeamLogos) {
            if (oldModel.score != teamLogos.score) {
                tvScore.setText(teamLogos.score)
            }
            if (oldModel.matchBaseInfo != teamLogos.matchBaseInfo) {
                tvMatchBaseInfo.setText(teamLogos.matchBaseInfo)
            }
        } else {
            model = teamLogos
            tvMatchBaseInfo.setText(teamLogos.matchBaseInfo)
            tvScore.setText(teamLogos.score)
            tvOneTeamName.setCustomCutUiText(teamLogos.oneTeamName)
            tvTwoTeamName.setCustomCutUiText(teamLogos.twoTeamName)
            imageUtilitiesProvider.loadImage(
                imageView = ivOneTeam,
                imageUrl = teamLogos.oneTeamLogo
            )
            imageUtilitiesProvider.loadImage(
                imageView = ivTwoTeam,
                imageUrl = teamLogos.twoTeamLogo
            )
        }

        tvScore.isVisible = true
        gMultiTeamsNames.isVisible = false
        tvMatchName.isVisible = false
        gLogosPairTeams.isVisible = false
        gLogosTeams.isVisible = true
        gTwoOpponents.isVisible = true
    }

    /**
     * Empty changes nothing: the views keep whatever was last bound, and the stored model is kept
     * as well.
     */
    fun bindModel(model: CompressedCardUiModel, imageUtilitiesProvider: ImageUtilitiesProvider) {
        when (model) {
            CompressedCardUiModel.Empty -> {}
            is CompressedCardUiModel.ScoreTeams -> bindScoreTeams(model)
            is CompressedCardUiModel.GroupTeams -> bindGroupTeams(model)
            is CompressedCardUiModel.PlayersMatch -> bindPlayersMatch(
                playersMatch = model,
                imageUtilitiesProvider = imageUtilitiesProvider
            )
            is CompressedCardUiModel.MatchName -> bindMatchName(model)
            is CompressedCardUiModel.TeamLogos -> bindTeamLogos(
                teamLogos = model,
                imageUtilitiesProvider = imageUtilitiesProvider
            )
        }
        // A partial bind compares against the values shown last, so the model bound is kept too.
        if (model != CompressedCardUiModel.Empty) this.model = model
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the stored model makes the first bind after reattaching take the full path,
        // rather than comparing against the model from before detaching.
        model = null
    }
}
