/*
 * Declares the games' root component and, per game, the method that opens its subcomponent from
 * the game's module and the one-method factory its screen gets for presenters. GamesInjector
 * implements it: the Factory takes GamesDependencies and GamesModule, each subcomponent keeps the
 * root and its module, and its inject sets the screen's presenter factory or presenter. Nerves of
 * steal, sea battle and spin and win hand their activity a finished presenter at inject, so no
 * factory interface stands beside them.
 */
package di

import com.melvorix.onexgames.features.luckywheel.presenters.LuckyWheelPresenter
import modules.LuckyWheelComponent
import modules.LuckyWheelModule
import com.melvorix.onexgames.features.junglesecret.presenters.JungleSecretPresenter
import module.JungleSecretComponent
import module.JungleSecretModule
import com.melvorix.onexgames.features.hotdice.presenters.HotDicePresenter
import com.melvorix.onexgames.features.odyssey.presenters.OdysseyPresenter
import com.melvorix.onexgames.features.moneywheel.presenters.MoneyWheelPresenter
import com.melvorix.onexgames.features.GamesNavigationDialog
import com.melvorix.onexgames.features.GamesNavigationFragment
import com.melvorix.onexgames.features.GamesNavigationPresenter
import com.melvorix.onexgames.features.reddog.presenters.RedDogPresenter
import com.melvorix.onexgames.features.santa.presenters.SantaPresenter
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotsPresenter
import com.melvorix.onexgames.features.war.presenters.WarPresenter
import dagger.Component
import com.melvorix.onexgames.features.guesscard.presenters.GuessCardPresenter
import modules.GuessCardComponent
import modules.GuessCardModule
import com.melvorix.onexgames.features.rockpaperscissors.presenters.RockPaperScissorsPresenter
import modules.RockPaperScissorsComponent
import modules.RockPaperScissorsModule
import com.melvorix.onexgames.features.luckycard.presenters.LuckyCardPresenter
import modules.LuckyCardComponent
import modules.LuckyCardModule
import com.melvorix.onexgames.features.dice.presenters.DicePresenter
import modules.DiceComponent
import modules.DiceModule
import com.melvorix.onexgames.features.headsortails.presenters.HeadsOrTailsPresenter
import modules.HeadsOrTailsComponent
import modules.HeadsOrTailsModule
import com.melvorix.onexgames.features.scratchcard.presenters.ScratchCardPresenter
import modules.ScratchCardComponent
import modules.ScratchCardModule
import com.melvorix.onexgames.features.party.presenters.PartyPresenter
import modules.PartyComponent
import modules.PartyModule
import com.melvorix.onexgames.features.cybertzss.presentation.CyberTzssPresenter
import module.CyberTzssComponent
import module.CyberTzssModule
import ij.RedDogComponent
import ij.RedDogModule
import jk.WarComponent
import jk.WarModule
import modules.HotDiceComponent
import modules.HotDiceModule
import module.OdysseyComponent
import module.OdysseyModule
import modules.MoneyWheelComponent
import modules.MoneyWheelModule
import modules.NervesOfStealComponent
import modules.SeaBattleComponent
import modules.SeaBattleModule
import modules.NervesOfStealModule
import modules.SantaComponent
import modules.SantaModule
import modules.WesternSlotComponent
import modules.WesternSlotModule
import pandoraslotsdi.PandoraSlotsComponent
import pandoraslotsdi.PandoraSlotsModule
import modules.WildFruitsComponent
import modules.WildFruitsModule
import com.melvorix.onexgames.features.wildfruits.presenters.WildFruitsPresenter
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.PandoraSlotsPresenter
import com.melvorix.onexgames.features.durak.presenters.DurakPresenter
import org.melvorix.ui_common.router.Router
import com.melvorix.onexgames.features.getbonus.presenters.GetBonusPresenter
import com.melvorix.onexgames.features.getbonus.presenters.MarioPresenter
import bonus.BonusComponent
import bonus.BonusModule
import mario.MarioComponent
import mario.MarioModule
import modules.GetBonusComponent
import modules.GetBonusModule

/**
 * The games' component: each game adds its `inject` and the factory of its presenter, which takes
 * the router of the screen that opens the game.
 */
@Component(dependencies = [GamesDependencies::class], modules = [GamesModule::class])
interface GamesComponent {

    /**
     * The only way to build the root: both arguments are required and neither has a default.
     */
    @Component.Factory
    interface Factory {
        /**
         * Each call returns a separate component; nothing is shared between two components created
         * this way.
         */
        fun create(dependencies: GamesDependencies, module: GamesModule): GamesComponent
    }

    /**
     * Dagger takes any method that accepts a module and returns a subcomponent type as that
     * subcomponent's factory, whatever its name, so provideWarComponent, select, plus and
     * bonusModule all work alike.
     */
    fun provideWarComponent(module: WarModule): WarComponent

    fun interface WarPresenterFactory {
        /**
         * This factory's method is createPresenter, not create as in the others, so code calling
         * it must use that name.
         */
        fun createPresenter(router: Router): WarPresenter
    }

    /**
     * Red dog's subcomponent; its presenter is built per router like the other fragment games.
     */
    fun redDogComponent(module: RedDogModule): RedDogComponent

    fun interface RedDogPresenterFactory {
        fun create(router: Router): RedDogPresenter
    }

    fun santaComponent(module: SantaModule): SantaComponent

    fun interface SantaPresenterFactory {
        fun create(router: Router): SantaPresenter
    }

    /**
     * Western slots' fragment also receives a view toolbox at inject besides this presenter
     * factory.
     */
    fun westernSlotComponent(module: WesternSlotModule): WesternSlotComponent

    fun interface WesternSlotsPresenterFactory {
        fun create(router: Router): WesternSlotsPresenter
    }

    /**
     * Despite the name, select only opens the dice subcomponent from its module.
     */
    fun select(module: DiceModule): DiceComponent

    fun interface DicePresenterFactory {
        fun create(router: Router): DicePresenter
    }

    fun luckyCardComponent(module: LuckyCardModule): LuckyCardComponent

    fun interface LuckyCardPresenterFactory {
        fun create(router: Router): LuckyCardPresenter
    }

    /**
     * Overloaded with the memories plus below; the module's type picks which subcomponent is made.
     */
    fun plus(module: RockPaperScissorsModule): RockPaperScissorsComponent

    fun interface RockPaperScissorsPresenterFactory {
        fun create(router: Router): RockPaperScissorsPresenter
    }

    fun guessCardComponent(module: GuessCardModule): GuessCardComponent

    fun interface GuessCardPresenterFactory {
        fun create(router: Router): GuessCardPresenter
    }

    fun hotDiceComponent(module: HotDiceModule): HotDiceComponent

    fun interface HotDicePresenterFactory {
        fun create(router: Router): HotDicePresenter
    }

    fun odysseyComponent(module: OdysseyModule): OdysseyComponent

    fun interface OdysseyPresenterFactory {
        fun create(router: Router): OdysseyPresenter
    }

    fun moneyWheelComponent(module: MoneyWheelModule): MoneyWheelComponent

    fun interface MoneyWheelPresenterFactory {
        fun create(router: Router): MoneyWheelPresenter
    }

    /**
     * Nerves of steal's subcomponent injects an activity that receives its presenter directly, not
     * a factory.
     */
    fun nervesOfStealComponent(module: NervesOfStealModule): NervesOfStealComponent

    /** The bonus choice of an activity game; it has nothing injected of its own. */
    fun inject(dialog: GamesNavigationDialog)

    fun headsOrTailsComponent(module: HeadsOrTailsModule): HeadsOrTailsComponent

    fun interface HeadsOrTailsPresenterFactory {
        fun create(router: Router): HeadsOrTailsPresenter
    }

    fun scratchCardComponent(module: ScratchCardModule): ScratchCardComponent

    fun interface ScratchCardPresenterFactory {
        fun create(router: Router): ScratchCardPresenter
    }

    fun partyComponent(module: PartyModule): PartyComponent

    fun interface PartyPresenterFactory {
        fun create(router: Router): PartyPresenter
    }

    /**
     * Pandora slots' fragment also gets a view toolbox at inject.
     */
    fun pandoraSlotsComponent(module: PandoraSlotsModule): PandoraSlotsComponent

    fun interface PandoraSlotsPresenterFactory {
        fun create(router: Router): PandoraSlotsPresenter
    }

    /**
     * Injects the games navigation fragment straight from the root, with no module of its own.
     */
    fun inject(fragment: GamesNavigationFragment)

    /**
     * Each call makes a navigation presenter for the given router.
     */
    fun interface GamesNavigationPresenterFactory {
        fun create(router: Router): GamesNavigationPresenter
    }

    /**
     * The Durak module supplies the game type the presenter is created with.
     */
    fun durakComponent(module: DurakModule): DurakComponent

    fun interface DurakPresenterFactory {
        fun create(router: Router): DurakPresenter
    }

    fun jungleSecretComponent(module: JungleSecretModule): JungleSecretComponent

    fun interface JungleSecretPresenterFactory {
        fun create(router: Router): JungleSecretPresenter
    }

    /**
     * Sea battle, like nerves of steal, injects an activity with a ready presenter, so no factory
     * interface is declared.
     */
    fun seaBattleComponent(module: SeaBattleModule): SeaBattleComponent

    fun wildFruitsComponent(module: WildFruitsModule): WildFruitsComponent

    fun interface WildFruitsPresenterFactory {
        fun create(router: Router): WildFruitsPresenter
    }

    /**
     * Spin and win's activity also receives its presenter at inject.
     */
    fun spinAndWinComponent(module: modules.SpinAndWinModule): modules.SpinAndWinComponent

    fun luckyWheelComponent(module: LuckyWheelModule): LuckyWheelComponent

    fun interface LuckyWheelPresenterFactory {
        fun create(router: Router): LuckyWheelPresenter
    }

    /**
     * Opens the CyberTzss subcomponent; its factory below feeds the presenter a router like the
     * other fragment games.
     */
    fun createCyberTzssComponent(module: CyberTzssModule): CyberTzssComponent

    fun interface CyberTzssPresenterFactory {
        fun create(router: Router): CyberTzssPresenter
    }

    /**
     * Memories' subcomponent serves both an activity, given a presenter at inject, and a fragment,
     * given the factory below.
     */
    fun plus(module: modules.MemoriesModule): modules.MemoriesComponent

    fun interface MemoriesPresenterFactory {
        fun create(router: Router): com.melvorix.onexgames.features.promo.memories.presenters.MemoriesPresenter
    }

    /**
     * Opens the bonus subcomponent; its inject sets a GetBonusPresenterFactory whose game type
     * comes from this module.
     */
    fun bonusModule(module: BonusModule): BonusComponent

    /** The presenter of the balls' (get bonus) and of the gifts' (new year bonus) screens. */
    fun interface GetBonusPresenterFactory {
        /**
         * Each call makes a presenter for the router, with the game type its module gave.
         */
        fun create(router: Router): GetBonusPresenter
    }

    /**
     * Same presenter factory as bonusModule, but the game type comes from GetBonusModule.
     */
    fun getBonusComponent(module: GetBonusModule): GetBonusComponent

    /**
     * Mario's presenter uses the same repository type as the bonus games but has its own factory
     * below.
     */
    fun marioModule(module: MarioModule): MarioComponent

    /**
     * Makes a MarioPresenter per router.
     */
    fun interface MarioPresenterFactory {
        fun create(router: Router): MarioPresenter
    }
}
