/*
 * Binds a GameUiModel to its row view. One click listener is made for each view holder and is set
 * on the bell, video and star buttons, the sub-games footer and the whole row. Its actions read
 * item only when a click comes, so a reused holder acts for the game bound at that moment. bind
 * only copies the model's texts, icons and visibilities, so every choice about what the row shows
 * is made earlier, in the row mappers.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.games

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.GameItemBinding
import org.melvorix.feed.linelive.presentation.games.delegate.games.model.GameUiModel

/** A game's row: its header (champ, bell, video, star), its teams with the start or score, and the sub-games' counter. */
internal fun gameAdapterDelegate() = adapterDelegateViewBinding<GameUiModel, Any, GameItemBinding>(
    { inflater, parent -> GameItemBinding.inflate(inflater, parent, false) }
) {
    val listener = GameItemClickListener(
        binding.header,
        { item.onNotificationClick() },
        { item.onVideoClick() },
        { item.onFavoriteClick() },
        binding.footer,
        { item.onSubGamesExpandClick() },
        itemView,
        { item.onItemClick() },
    )
    with(binding.header) { listOf(notificationButton, videoButton, favoriteButton) }
        .plus(binding.footer.root)
        .plus(itemView)
        .forEach { view -> view.setOnClickListener { listener(it) } }

    bind {
        with(binding.header) {
            title.text = item.title
            notificationButton.isVisible = item.isNotificationVisible
            videoButton.isVisible = item.isVideoVisible
            favoriteButton.setImageResource(item.favoriteIcon)
        }
        binding.teamOne.text = item.teamOne
        binding.teamTwo.text = item.teamTwo
        // A one-team row comes with an empty second team, and this hides that line instead of
        // leaving a blank one.
        binding.teamTwo.isVisible = item.teamTwo.isNotEmpty()
        binding.info.text = item.info
        val subGames = item.subGames
        // A null subGames, which one-team rows give, compares as not true here, so the footer is
        // hidden and its stale count and icon are not seen.
        binding.footer.root.isVisible = subGames?.isCountVisible == true
        if (subGames != null) {
            binding.footer.count.text = subGames.count
            binding.footer.icon.setImageResource(subGames.icon)
        }
    }
}
