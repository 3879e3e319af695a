package cards

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fk1.CardUiModel
import org.melvorix.sportgame.impl.presentation.views.CardsView

/** A row of playing cards: a player's hand, or the cards on the table. */
class HandAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var cards: List<CardUiModel> = emptyList()

    fun setItems(cards: List<CardUiModel>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CardsView.cardView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        CardsView.bindCard(holder.itemView as TextView, cards[position])
}

/** The durak card names its table's cards by this name. */
typealias PairCardOnTableAdapter = HandAdapter
