/*
 * Maps a game id to the screen that plays it, and gives the games section a navigator bound to its
 * own container and fragment manager. getGameScreen converts the id with OneXGamesType.fromId and
 * picks a case. Each case wraps a factory in a FragmentScreen, so the fragment is built only when
 * the router creates the screen. gameName is passed through unchanged, and ids whose type has no
 * case give null. The navigator adds nothing to AppNavigator, so its fragment transactions follow
 * that library's rules.
 */
package navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.melvorix.onexgames.features.hotdice.HotDiceFragment
import com.melvorix.onexgames.features.GamesNavigationFragment
import com.melvorix.onexgames.features.junglesecret.JungleSecretFragment
import com.melvorix.onexgames.features.luckywheel.LuckyWheelFragment
import com.melvorix.onexgames.features.odyssey.OdysseyFragment
import com.melvorix.onexgames.features.moneywheel.MoneyWheelFragment
import com.melvorix.onexgames.features.reddog.RedDogFragment
import com.melvorix.onexgames.features.guesscard.GuessCardFragment
import com.melvorix.onexgames.features.rockpaperscissors.RockPaperScissorsFragment
import com.melvorix.onexgames.features.luckycard.LuckyCardFragment
import com.melvorix.onexgames.features.dice.DiceFragment
import com.melvorix.onexgames.features.durak.DurakFragment
import com.melvorix.onexgames.features.headsortails.HeadsOrTailsFragment
import com.melvorix.onexgames.features.scratchcard.ScratchCardFragment
import com.melvorix.onexgames.features.party.PartyFragment
import com.melvorix.onexgames.features.cybertzss.presentation.CyberTzssFragment
import com.melvorix.onexgames.features.santa.SantaFragment
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotFragment
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.PandoraSlotsFragment
import com.melvorix.onexgames.features.wildfruits.WildFruitsFragment
import com.melvorix.onexgames.features.war.WarFragment
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import org.melvorix.core.data.LuckyWheelBonus
import settings.TestRepository
import com.melvorix.onexgames.features.promo.memories.MemoriesFragment
import com.melvorix.onexgames.features.getbonus.GetBonusFragment
import com.melvorix.onexgames.features.getbonus.MarioFragment
import com.melvorix.onexgames.features.getbonus.NewYearBonusFragment

/** Opens the games section's tabs inside the section ([containerId] of its own [fragmentManager]). */
class OneXGamesNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager,
) : AppNavigator(activity, containerId, fragmentManager)

/** The screens of the section's games by their ids. */
object OneXGamesGameScreens {

    /**
     * The screen that plays the game [gameId], opened with no bonus; null where the game is not
     * part of this program (the router then opens nothing).
     */
    @Suppress("UNUSED_PARAMETER")
    fun getGameScreen(gameId: Int, gameName: String, testRepository: TestRepository): Screen? =
        when (OneXGamesType.fromId(gameId)) {
            // For example, an id that fromId turns into WAR gives a screen whose factory calls
            // WarFragment.createFragment. The lambda runs again on each creation, so every opening
            // gets a new default-constructed LuckyWheelBonus rather than a shared one.
            OneXGamesType.WAR -> FragmentScreen { WarFragment.createFragment(gameName, LuckyWheelBonus()) }
            OneXGamesType.RED_DOG -> FragmentScreen { RedDogFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.SANTA -> FragmentScreen { SantaFragment.newInstance(gameName, LuckyWheelBonus()) }
            // Every case from here down follows the same pattern: a name and a fresh bonus, with
            // no game id. The only exceptions are the shared navigation fragment and the memory
            // game.
            OneXGamesType.WESTERN_SLOT -> FragmentScreen { WesternSlotFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.DICE -> FragmentScreen { DiceFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.LUCKY_CARD -> FragmentScreen { LuckyCardFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.ROCK_PAPER_SCISSORS -> FragmentScreen { RockPaperScissorsFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.GUESS_CARD -> FragmentScreen { GuessCardFragment.newInstance(gameName, LuckyWheelBonus()) }
            // The games' order in this when does not matter. Each type matches at most one branch,
            // and a type listed twice would only reach its first branch.
            OneXGamesType.HOT_DICE -> FragmentScreen { HotDiceFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.ODYSSEY -> FragmentScreen { OdysseyFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.MONEY_WHEEL -> FragmentScreen { MoneyWheelFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.HEADS_OR_TAILS -> FragmentScreen { HeadsOrTailsFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.SCRATCH_CARD -> FragmentScreen { ScratchCardFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.PARTY -> FragmentScreen { PartyFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.PANDORA_SLOTS -> FragmentScreen { PandoraSlotsFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.DURAK -> FragmentScreen { DurakFragment.newInstance(gameName, LuckyWheelBonus()) }
            // The lucky wheel game is also started with an empty default bonus, like every other
            // game here.
            OneXGamesType.LUCKY_WHEEL -> FragmentScreen { LuckyWheelFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.JUNGLE_SECRET -> FragmentScreen { JungleSecretFragment.newInstance(gameName, LuckyWheelBonus()) }
            // Three types share one fragment, which is the only screen that is also handed gameId.
            // gameName alone does not separate them in this call.
            OneXGamesType.NERVES_OF_STEAL, OneXGamesType.SEA_BATTLE, OneXGamesType.SPIN_AND_WIN ->
                FragmentScreen { GamesNavigationFragment.newInstance(gameName, gameId, LuckyWheelBonus()) }
            // For a type to be playable here it needs a branch in this when. Without one it falls
            // to else and gets null.
            OneXGamesType.WILD_FRUITS -> FragmentScreen { WildFruitsFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.CYBER_TZSS -> FragmentScreen { CyberTzssFragment.newInstance(gameName, LuckyWheelBonus()) }
            // The memory game's factory takes only the name; it is the one case with no bonus
            // argument.
            OneXGamesType.ONE_X_MEMORY -> FragmentScreen { MemoriesFragment.newInstance(gameName) }
            OneXGamesType.GET_BONUS -> FragmentScreen { GetBonusFragment.newInstance(gameName, LuckyWheelBonus()) }
            OneXGamesType.MARIO -> FragmentScreen { MarioFragment.newInstance(gameName, LuckyWheelBonus()) }
            // This factory is named create instead of newInstance, but it takes the same two
            // arguments.
            OneXGamesType.NEW_YEAR_BONUS -> FragmentScreen { NewYearBonusFragment.create(gameName, LuckyWheelBonus()) }
            else -> null
        }
}
