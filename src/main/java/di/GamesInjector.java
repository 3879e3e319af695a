/*
 * Implements the games' root component and one subcomponent per game. The Factory checks
 * GamesDependencies and GamesModule and stores them in GamesComponentImpl; each subcomponent
 * method wraps that root and its own module in a new implementation object. A subcomponent's
 * inject gives a fragment a lambda that turns a router into a presenter, or gives an activity a
 * finished presenter, a lazy rules presenter and the block payment navigator as its router. Each
 * presenter is given new repositories, managers and use cases built here; shared objects come from
 * the dependencies and the module.
 */
package di;

import analytics.OneXGamesAnalytics;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import services.GamesServiceGenerator;
import balance.GetAppBalanceForOldGameUseCase;
import balance.SetActiveBalanceForOldGameUseCase;
import balance.SetAppBalanceForOldGameUseCase;
import bonus.GetBonusForOldGameUseCase;
import bonus.GetBonusOldGameActivatedUseCase;
import bonus.SetBonusForOldGameUseCase;
import bonus.SetBonusOldGameStatusUseCase;
import com.drarorix.gamesmodel.games.managers.OneXGamesManager;
import com.melvorix.onexcore.utils.LogManager;
import com.melvorix.onexgames.features.common.repositories.factors.FactorsRepository;
import com.melvorix.onexgames.features.hotdice.HotDiceFragment;
import com.melvorix.onexgames.features.hotdice.presenters.HotDicePresenter;
import com.melvorix.onexgames.features.hotdice.repositories.HotDiceRepository;
import com.melvorix.onexgames.features.odyssey.OdysseyFragment;
import com.melvorix.onexgames.features.odyssey.presenters.OdysseyPresenter;
import com.melvorix.onexgames.features.odyssey.repositories.OdysseyRepository;
import com.melvorix.onexgames.features.moneywheel.MoneyWheelFragment;
import com.melvorix.onexgames.features.moneywheel.presenters.MoneyWheelPresenter;
import com.melvorix.onexgames.features.moneywheel.repositories.MoneyWheelRepository;
import com.melvorix.onexgames.features.GamesNavigationDialog;
import com.melvorix.onexgames.features.GamesNavigationFragment;
import com.melvorix.onexgames.features.GamesNavigationPresenter;
import com.melvorix.onexgames.features.nervesofsteal.NervesOfStealActivity;
import com.melvorix.onexgames.features.nervesofsteal.presenters.NervesOfStealPresenter;
import com.melvorix.onexgames.features.nervesofsteal.repositories.NervesOfStealRepository;
import com.melvorix.onexgames.features.reddog.RedDogFragment;
import com.melvorix.onexgames.features.rules.presenters.MenuRulesPresenter;
import com.melvorix.onexgames.features.reddog.presenters.RedDogPresenter;
import com.melvorix.onexgames.features.reddog.repositories.RedDogRepository;
import com.melvorix.onexgames.features.santa.SantaFragment;
import com.melvorix.onexgames.features.santa.presenters.SantaPresenter;
import com.melvorix.onexgames.features.santa.repositories.SantaRepository;
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotFragment;
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotInteractor;
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotsPresenter;
import com.melvorix.onexgames.features.slots.threerow.westernslot.views.BaseViewHolder;
import com.melvorix.onexgames.features.war.WarFragment;
import com.melvorix.onexgames.features.war.presenters.WarPresenter;
import com.melvorix.onexgames.features.war.repositories.WarRepository;
import com.melvorix.onexuser.domain.balance.model.BalanceType;
import currencies.UserCurrencyInteractor;
import gamestate.CheckHaveNoFinishOldGameUseCase;
import gamestate.NeedShowOldGameNotFinishedDialogUseCase;
import gamestate.OldGameFinishStatusChangedUseCase;
import gamestate.SetShowOldGameIsNotFinishedDialogUseCase;
import ij.RedDogComponent;
import ij.RedDogModule;
import jk.WarComponent;
import jk.WarModule;
import modules.HotDiceComponent;
import modules.HotDiceModule;
import module.OdysseyComponent;
import modules.LuckyWheelComponent;
import modules.LuckyWheelModule;
import com.melvorix.onexgames.features.luckywheel.LuckyWheelFragment;
import com.melvorix.onexgames.features.luckywheel.presenters.LuckyWheelPresenter;
import com.melvorix.onexgames.features.luckywheel.repositories.LuckyWheelRepository;
import module.JungleSecretComponent;
import module.JungleSecretModule;
import com.melvorix.onexgames.features.junglesecret.JungleSecretFragment;
import com.melvorix.onexgames.features.junglesecret.presenters.JungleSecretPresenter;
import junglesecret.JungleSecretRepository;
import module.OdysseyModule;
import modules.WesternSlotComponent;
import modules.WesternSlotModule;
import luckywheel.LuckyWheelInteractor;
import modules.MoneyWheelComponent;
import modules.MoneyWheelModule;
import managers.ImageLoader;
import modules.NervesOfStealComponent;
import modules.SeaBattleComponent;
import modules.SeaBattleModule;
import com.melvorix.onexgames.features.seabattle.SeaBattleActivity;
import com.melvorix.onexgames.features.seabattle.presenters.SeaBattlePresenter;
import com.melvorix.onexgames.features.seabattle.repositories.SeaBattleRepository;
import modules.NervesOfStealModule;
import modules.SantaComponent;
import modules.SantaModule;
import oldgame.AddNewIdForOldGameUseCase;
import oldgame.ClearLocalDataSourceFromOldGameUseCase;
import oldgame.GetOldGameBonusAllowedScenario;
import oldgame.IsBonusAccountUseCase;
import oldgame.RemoveLastOldGameIdUseCase;
import oldgame.RemoveOldGameIdUseCase;
import oldgame.SetOldGameTypeUseCase;
import org.melvorix.core.domain.usecases.DisableNYPromotionForSessionUseCase;
import org.melvorix.core.domain.usecases.GetNYPromotionEnabledUseCase;
import org.melvorix.core.domain.usecases.GetPromoItemsSingleUseCase;
import strings.StringsManager;
import com.melvorix.onexgames.features.guesscard.GuessCardFragment;
import com.melvorix.onexgames.features.guesscard.presenters.GuessCardPresenter;
import com.melvorix.onexgames.features.guesscard.repositories.GuessCardRepository;
import modules.GuessCardComponent;
import modules.GuessCardModule;
import com.melvorix.onexgames.features.rockpaperscissors.RockPaperScissorsFragment;
import com.melvorix.onexgames.features.rockpaperscissors.presenters.RockPaperScissorsPresenter;
import com.melvorix.onexgames.features.rockpaperscissors.repositories.RockPaperScissorsRepository;
import modules.RockPaperScissorsComponent;
import modules.RockPaperScissorsModule;
import com.melvorix.onexgames.features.luckycard.LuckyCardFragment;
import com.melvorix.onexgames.features.luckycard.presenters.LuckyCardPresenter;
import com.melvorix.onexgames.features.luckycard.repositories.LuckyCardRepository;
import modules.LuckyCardComponent;
import modules.LuckyCardModule;
import com.melvorix.onexgames.features.dice.DiceFragment;
import com.melvorix.onexgames.features.dice.presenters.DicePresenter;
import com.melvorix.onexgames.features.dice.repositories.DiceRepository;
import modules.DiceComponent;
import modules.DiceModule;
import com.melvorix.onexgames.features.headsortails.HeadsOrTailsFragment;
import com.melvorix.onexgames.features.headsortails.presenters.HeadsOrTailsPresenter;
import com.melvorix.onexgames.features.headsortails.repositories.HeadsOrTailsRepository;
import modules.HeadsOrTailsComponent;
import modules.HeadsOrTailsModule;
import com.melvorix.onexgames.features.scratchcard.ScratchCardFragment;
import com.melvorix.onexgames.features.scratchcard.presenters.ScratchCardPresenter;
import com.melvorix.onexgames.features.scratchcard.repositories.ScratchCardRepository;
import modules.ScratchCardComponent;
import modules.ScratchCardModule;
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.PandoraSlotsFragment;
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.PandoraSlotsPresenter;
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.repositories.PandoraSlotsRepository;
import pandoraslotsdi.PandoraSlotsComponent;
import pandoraslotsdi.PandoraSlotsModule;
import com.melvorix.onexgames.features.wildfruits.WildFruitsFragment;
import com.melvorix.onexgames.features.wildfruits.presenters.WildFruitsPresenter;
import com.melvorix.onexgames.features.wildfruits.repositories.WildFruitsRepository;
import modules.WildFruitsComponent;
import modules.WildFruitsModule;

import com.melvorix.onexgames.features.party.PartyFragment;
import com.melvorix.onexgames.features.party.presenters.PartyPresenter;
import com.melvorix.onexgames.features.party.repositories.PartyRepository;
import modules.PartyComponent;
import modules.PartyModule;
import com.melvorix.onexgames.features.durak.DurakFragment;
import com.melvorix.onexgames.features.durak.presenters.DurakPresenter;
import com.melvorix.onexgames.features.durak.repositories.DurakRepository;

import com.melvorix.onexgames.features.cybertzss.presentation.CyberTzssFragment;
import com.melvorix.onexgames.features.cybertzss.presentation.CyberTzssPresenter;
import com.melvorix.onexgames.features.cybertzss.data.CyberTzssRepository;
import module.CyberTzssComponent;
import module.CyberTzssModule;

import com.melvorix.onexgames.features.getbonus.GetBonusFragment;
import com.melvorix.onexgames.features.getbonus.MarioFragment;
import com.melvorix.onexgames.features.getbonus.NewYearBonusFragment;
import com.melvorix.onexgames.features.getbonus.presenters.GetBonusPresenter;
import com.melvorix.onexgames.features.getbonus.presenters.MarioPresenter;
import com.melvorix.onexgames.features.getbonus.repositories.GetBonusRepository;
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType;
import bonus.BonusComponent;
import bonus.BonusModule;
import mario.MarioComponent;
import mario.MarioModule;
import modules.GetBonusComponent;
import modules.GetBonusModule;
import org.melvorix.ui_common.router.Router;

/** Dagger's implementation of {@link GamesComponent}, under the name the games call it by. */
public final class GamesInjector {
  /**
   * No instances: the class only holds factory() and the nested implementations.
   */
  private GamesInjector() {
  }

  /**
   * Returns a new stateless Factory on each call; the component state lives in what create
   * returns.
   */
  public static GamesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements GamesComponent.Factory {
    @Override
    public GamesComponent create(GamesDependencies dependencies, GamesModule module) {
      // Null for either argument throws NullPointerException before a component is made.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      // Each create yields an independent root; subcomponents opened from one never see another
      // root's dependencies or module.
      return new GamesComponentImpl(dependencies, module);
    }
  }

  /**
   * Package-private, so classes in this package can name it; the nested subcomponent classes below
   * read its private gamesDependencies field directly, which Java allows inside one top-level
   * class.
   */
  static final class GamesComponentImpl implements GamesComponent {
    /**
     * Read by every subcomponent's inject through its games reference; final, so never replaced
     * after construction.
     */
    private final GamesDependencies gamesDependencies;

    /**
     * Source of the games' service generator and analytics; consulted on every call of the two
     * helpers below.
     */
    private final GamesModule gamesModule;

    private GamesComponentImpl(GamesDependencies gamesDependenciesParam, GamesModule gamesModuleParam) {
      this.gamesDependencies = gamesDependenciesParam;
      this.gamesModule = gamesModuleParam;
    }

    /**
     * Asks the module for a games service generator built from the app's one, on every call: a
     * typical presenter below makes three calls, for its game repository, the games manager and
     * FactorsRepository. Whether those calls return one object or several is decided by the
     * module.
     */
    GamesServiceGenerator gamesServiceGenerator() {
      return gamesModule.gamesServiceGenerator(
          Preconditions.checkNotNullFromComponent(gamesDependencies.serviceGenerator()));
    }

    /**
     * Hands the module the whole dependencies object rather than single parts, and runs again on
     * every call, once per presenter that takes analytics.
     */
    OneXGamesAnalytics oneXGamesAnalytics() {
      return gamesModule.oneXGamesAnalytics(gamesDependencies);
    }

    /**
     * Every subcomponent method here follows one pattern: reject a null module with
     * NullPointerException, then wrap this root and the module in a new object; repeated calls
     * give separate subcomponents.
     */
    @Override
    public WarComponent provideWarComponent(WarModule module) {
      Preconditions.checkNotNull(module);
      return new WarComponentImpl(this, module);
    }

    @Override
    public RedDogComponent redDogComponent(RedDogModule module) {
      Preconditions.checkNotNull(module);
      return new RedDogComponentImpl(this, module);
    }

    @Override
    public SantaComponent santaComponent(SantaModule module) {
      Preconditions.checkNotNull(module);
      return new SantaComponentImpl(this, module);
    }

    @Override
    public WesternSlotComponent westernSlotComponent(WesternSlotModule module) {
      Preconditions.checkNotNull(module);
      return new WesternSlotComponentImpl(this, module);
    }

    /**
     * The dice subcomponent, reached under the interface's name select.
     */
    @Override
    public DiceComponent select(DiceModule module) {
      Preconditions.checkNotNull(module);
      return new DiceComponentImpl(this, module);
    }

    @Override
    public LuckyCardComponent luckyCardComponent(LuckyCardModule module) {
      Preconditions.checkNotNull(module);
      return new LuckyCardComponentImpl(this, module);
    }

    /**
     * The rock paper scissors overload of plus; the memories overload further down is told apart
     * by its module type.
     */
    @Override
    public RockPaperScissorsComponent plus(RockPaperScissorsModule module) {
      Preconditions.checkNotNull(module);
      return new RockPaperScissorsComponentImpl(this, module);
    }

    @Override
    public GuessCardComponent guessCardComponent(GuessCardModule module) {
      Preconditions.checkNotNull(module);
      return new GuessCardComponentImpl(this, module);
    }

    @Override
    public HotDiceComponent hotDiceComponent(HotDiceModule module) {
      Preconditions.checkNotNull(module);
      return new HotDiceComponentImpl(this, module);
    }

    @Override
    public OdysseyComponent odysseyComponent(OdysseyModule module) {
      Preconditions.checkNotNull(module);
      return new OdysseyComponentImpl(this, module);
    }

    @Override
    public MoneyWheelComponent moneyWheelComponent(MoneyWheelModule module) {
      Preconditions.checkNotNull(module);
      return new MoneyWheelComponentImpl(this, module);
    }

    /**
     * Nerves of steal's implementation builds its presenter at inject time rather than handing out
     * a factory.
     */
    @Override
    public NervesOfStealComponent nervesOfStealComponent(NervesOfStealModule module) {
      Preconditions.checkNotNull(module);
      return new NervesOfStealComponentImpl(this, module);
    }

    /**
     * Spin and win's module and component are written with their package, so they need no import.
     */
    @Override
    public modules.SpinAndWinComponent spinAndWinComponent(modules.SpinAndWinModule module) {
      Preconditions.checkNotNull(module);
      return new SpinAndWinComponentImpl(this, module);
    }

    @Override
    public ScratchCardComponent scratchCardComponent(ScratchCardModule module) {
      Preconditions.checkNotNull(module);
      return new ScratchCardComponentImpl(this, module);
    }

    @Override
    public PandoraSlotsComponent pandoraSlotsComponent(PandoraSlotsModule module) {
      Preconditions.checkNotNull(module);
      return new PandoraSlotsComponentImpl(this, module);
    }

    @Override
    public WildFruitsComponent wildFruitsComponent(WildFruitsModule module) {
      Preconditions.checkNotNull(module);
      return new WildFruitsComponentImpl(this, module);
    }

    @Override
    public void inject(GamesNavigationDialog dialog) {
    }

    @Override
    public HeadsOrTailsComponent headsOrTailsComponent(HeadsOrTailsModule module) {
      Preconditions.checkNotNull(module);
      return new HeadsOrTailsComponentImpl(this, module);
    }

    @Override
    public LuckyWheelComponent luckyWheelComponent(LuckyWheelModule module) {
      Preconditions.checkNotNull(module);
      return new LuckyWheelComponentImpl(this, module);
    }

    @Override
    public PartyComponent partyComponent(PartyModule module) {
      Preconditions.checkNotNull(module);
      return new PartyComponentImpl(this, module);
    }

    /**
     * Injected directly on the root; the fragment needs no game module, only the four dependency
     * values its presenter takes.
     */
    @Override
    public void inject(GamesNavigationFragment fragment) {
      // The lambda captures this local; the four dependency values are read when a presenter is
      // created, not at inject.
      GamesDependencies d = gamesDependencies;
      fragment.setGamesNavigationPresenterFactory(router -> new GamesNavigationPresenter(
          d.appScreensProvider(), router, d.blockPaymentNavigator(), d.errorHandler()));
    }

    @Override
    public DurakComponent durakComponent(DurakModule module) {
      Preconditions.checkNotNull(module);
      return new DurakComponentImpl(this, module);
    }

    @Override
    public JungleSecretComponent jungleSecretComponent(JungleSecretModule module) {
      Preconditions.checkNotNull(module);
      return new JungleSecretComponentImpl(this, module);
    }

    @Override
    public SeaBattleComponent seaBattleComponent(SeaBattleModule module) {
      Preconditions.checkNotNull(module);
      return new SeaBattleComponentImpl(this, module);
    }

    @Override
    public CyberTzssComponent createCyberTzssComponent(CyberTzssModule module) {
      Preconditions.checkNotNull(module);
      return new CyberTzssComponentImpl(this, module);
    }

    /**
     * The second overload of plus, picked when the argument is a memories module.
     */
    @Override
    public modules.MemoriesComponent plus(modules.MemoriesModule module) {
      Preconditions.checkNotNull(module);
      return new MemoriesComponentImpl(this, module);
    }

    /**
     * Returns a lambda as the subcomponent, since BonusComponent has a single method: it sets the
     * fragment's presenter factory. Inside the lambda this still refers to the root, so the helper
     * gets the root; module.gameType() is read anew for each presenter.
     */
    @Override
    public BonusComponent bonusModule(BonusModule module) {
      Preconditions.checkNotNull(module);
      return fragment -> fragment.setGetBonusPresenterFactory(router -> getBonusPresenter(this, module.gameType(), router));
    }

    /**
     * Same as bonusModule except that the game type comes from a GetBonusModule; both end in
     * getBonusPresenter.
     */
    @Override
    public GetBonusComponent getBonusComponent(GetBonusModule module) {
      Preconditions.checkNotNull(module);
      return fragment -> fragment.setGetBonusPresenterFactory(router -> getBonusPresenter(this, module.gameType(), router));
    }

    /**
     * Mario gets a full class rather than a lambda; it builds the same repository type as the
     * bonus games but a MarioPresenter.
     */
    @Override
    public MarioComponent marioModule(MarioModule module) {
      Preconditions.checkNotNull(module);
      return new MarioComponentImpl(this, module);
    }
  }

  /**
   * War's subcomponent: the root supplies the dependencies, service generators and analytics, the
   * module the game type.
   */
  private static final class WarComponentImpl implements WarComponent {
    /**
     * The root this subcomponent was opened from; every shared value is read through it.
     */
    private final GamesComponentImpl games;

    /**
     * Gives the game type passed to the presenter; read per presenter, not stored.
     */
    private final WarModule warModule;

    /**
     * Arguments arrive already checked by the root's provideWarComponent.
     */
    private WarComponentImpl(GamesComponentImpl games, WarModule warModule) {
      this.games = games;
      this.warModule = warModule;
    }

    @Override
    public void inject(WarFragment fragment) {
      // Local capture of the root's dependencies; the lambda reads every d value when the fragment
      // calls it, so one inject can yield many presenters, each with its own objects.
      GamesDependencies d = games.gamesDependencies;
      // Argument order follows WarPresenter's constructor: game repository, analytics, wheel
      // interactor, user manager, games manager, app screens, factors, strings, log, game type,
      // router, the balance interactors with BalanceType.GAMES, game type interactor, the old-game
      // use cases, promo and bonus-account checks, connection observer, the NY promotion use cases
      // and the error handler. Three service generator calls are made per presenter, and
      // d.balanceInteractor() runs twice, once directly and once for UserCurrencyInteractor.
      fragment.setWarPresenterFactory(router -> new WarPresenter(
          new WarRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          d.userManager(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          warModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Red dog's subcomponent, built the same way as war's.
   */
  private static final class RedDogComponentImpl implements RedDogComponent {
    private final GamesComponentImpl games;

    /**
     * Supplies the game type, read each time a presenter is made.
     */
    private final RedDogModule redDogModule;

    private RedDogComponentImpl(GamesComponentImpl games, RedDogModule redDogModule) {
      this.games = games;
      this.redDogModule = redDogModule;
    }

    @Override
    public void inject(RedDogFragment fragment) {
      // Read inside the lambda, so a change in what the dependencies return reaches only
      // presenters made after it.
      GamesDependencies d = games.gamesDependencies;
      // Same arguments as war's presenter in another order: the games manager and app screens come
      // before the user manager, as RedDogPresenter's constructor takes them.
      fragment.setRedDogPresenterFactory(router -> new RedDogPresenter(
          new RedDogRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          redDogModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Santa's subcomponent, holding the root and the Santa module.
   */
  private static final class SantaComponentImpl implements SantaComponent {
    private final GamesComponentImpl games;

    private final SantaModule santaModule;

    private SantaComponentImpl(GamesComponentImpl games, SantaModule santaModule) {
      this.games = games;
      this.santaModule = santaModule;
    }

    @Override
    public void inject(SantaFragment fragment) {
      // Captured by the lambda; nothing is read from it until the fragment asks for a presenter.
      GamesDependencies d = games.gamesDependencies;
      // Santa's presenter takes a shorter list than war's: no wheel interactor, games manager or
      // app screens, neither of the old-game id removals, and no promo, bonus-account or NY
      // promotion use cases. Its repository, placed after the game type, also takes the balance
      // and user interactors, so balanceInteractor() runs three times per presenter and the
      // service generator twice.
      fragment.setSantaPresenterFactory(router -> new SantaPresenter(
          games.oneXGamesAnalytics(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          santaModule.gameType(),
          new SantaRepository(games.gamesServiceGenerator(), d.appSettingsManager(), d.balanceInteractor(), d.userInteractor()),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          d.connectionObserver(),
          d.errorHandler()));
    }
  }

  /**
   * Western slots' subcomponent, holding the root and its module.
   */
  private static final class WesternSlotComponentImpl implements WesternSlotComponent {
    private final GamesComponentImpl games;

    private final WesternSlotModule westernSlotModule;

    private WesternSlotComponentImpl(GamesComponentImpl games, WesternSlotModule westernSlotModule) {
      this.games = games;
      this.westernSlotModule = westernSlotModule;
    }

    @Override
    public void inject(WesternSlotFragment fragment) {
      // Captured for both the toolbox below and the presenter lambda.
      GamesDependencies d = games.gamesDependencies;
      // The toolbox is set at inject, once per injection, from the app context; only the presenter
      // waits for a router.
      fragment.setToolbox(new BaseViewHolder(d.context()));
      // The game's data comes from WesternSlotInteractor in the repository's position; the
      // remaining arguments follow red dog's order.
      fragment.setWesternSlotsPresenterFactory(router -> new WesternSlotsPresenter(
          new WesternSlotInteractor(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          westernSlotModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Dice's subcomponent, opened through the root's select.
   */
  private static final class DiceComponentImpl implements DiceComponent {
    private final GamesComponentImpl games;

    private final DiceModule diceModule;

    private DiceComponentImpl(GamesComponentImpl games, DiceModule diceModule) {
      this.games = games;
      this.diceModule = diceModule;
    }

    /**
     * One inject sets one factory; the fragment may call it several times and gets a new presenter
     * each time.
     */
    @Override
    public void inject(DiceFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Same order as red dog's presenter, with DiceRepository first and the dice module's game
      // type.
      fragment.setDicePresenterFactory(router -> new DicePresenter(
          new DiceRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          diceModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Lucky card's subcomponent, holding the root and its module.
   */
  private static final class LuckyCardComponentImpl implements LuckyCardComponent {
    private final GamesComponentImpl games;

    private final LuckyCardModule luckyCardModule;

    private LuckyCardComponentImpl(GamesComponentImpl games, LuckyCardModule luckyCardModule) {
      this.games = games;
      this.luckyCardModule = luckyCardModule;
    }

    @Override
    public void inject(LuckyCardFragment fragment) {
      // Captured by the lambda, so the dependency values are read per presenter.
      GamesDependencies d = games.gamesDependencies;
      // Matches dice's arguments with the lucky card repository and module type; three service
      // generator calls per presenter.
      fragment.setLuckyCardPresenterFactory(router -> new LuckyCardPresenter(
          new LuckyCardRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          luckyCardModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Rock paper scissors' subcomponent, opened through the root's plus.
   */
  private static final class RockPaperScissorsComponentImpl implements RockPaperScissorsComponent {
    private final GamesComponentImpl games;

    /**
     * Supplies the game type handed to the presenter.
     */
    private final RockPaperScissorsModule rockPaperScissorsModule;

    private RockPaperScissorsComponentImpl(GamesComponentImpl games, RockPaperScissorsModule rockPaperScissorsModule) {
      this.games = games;
      this.rockPaperScissorsModule = rockPaperScissorsModule;
    }

    @Override
    public void inject(RockPaperScissorsFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order, with RockPaperScissorsRepository first; each presenter gets its own
      // repository, games manager and factors repository.
      fragment.setRockPaperScissorsPresenterFactory(router -> new RockPaperScissorsPresenter(
          new RockPaperScissorsRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          rockPaperScissorsModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Guess card's subcomponent, holding the root and its module.
   */
  private static final class GuessCardComponentImpl implements GuessCardComponent {
    private final GamesComponentImpl games;

    private final GuessCardModule guessCardModule;

    private GuessCardComponentImpl(GamesComponentImpl games, GuessCardModule guessCardModule) {
      this.games = games;
      this.guessCardModule = guessCardModule;
    }

    @Override
    public void inject(GuessCardFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order with the guess card repository and game type; every use case listed
      // is new for each presenter.
      fragment.setGuessCardPresenterFactory(router -> new GuessCardPresenter(
          new GuessCardRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          guessCardModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Hot dice's subcomponent, holding the root and its module.
   */
  private static final class HotDiceComponentImpl implements HotDiceComponent {
    private final GamesComponentImpl games;

    private final HotDiceModule hotDiceModule;

    private HotDiceComponentImpl(GamesComponentImpl games, HotDiceModule hotDiceModule) {
      this.games = games;
      this.hotDiceModule = hotDiceModule;
    }

    @Override
    public void inject(HotDiceFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // HotDicePresenter takes the log manager second and the games manager after the strings
      // manager, so this list is ordered unlike dice's; the set of arguments is the same.
      fragment.setHotDicePresenterFactory(router -> new HotDicePresenter(
          new HotDiceRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          new LogManager(),
          games.oneXGamesAnalytics(),
          d.appScreensProvider(),
          new LuckyWheelInteractor(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new OneXGamesManager(games.gamesServiceGenerator()),
          hotDiceModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Odyssey's subcomponent, holding the root and its module.
   */
  private static final class OdysseyComponentImpl implements OdysseyComponent {
    private final GamesComponentImpl games;

    private final OdysseyModule odysseyModule;

    private OdysseyComponentImpl(GamesComponentImpl games, OdysseyModule odysseyModule) {
      this.games = games;
      this.odysseyModule = odysseyModule;
    }

    @Override
    public void inject(OdysseyFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // The analytics lead and the Odyssey repository comes after the router here, as
      // OdysseyPresenter's constructor takes them; otherwise the same arguments as dice.
      fragment.setOdysseyPresenterFactory(router -> new OdysseyPresenter(
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          d.userManager(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          odysseyModule.gameType(),
          router,
          new OdysseyRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Money wheel's subcomponent, holding the root and its module.
   */
  private static final class MoneyWheelComponentImpl implements MoneyWheelComponent {
    private final GamesComponentImpl games;

    private final MoneyWheelModule moneyWheelModule;

    private MoneyWheelComponentImpl(GamesComponentImpl games, MoneyWheelModule moneyWheelModule) {
      this.games = games;
      this.moneyWheelModule = moneyWheelModule;
    }

    @Override
    public void inject(MoneyWheelFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order with MoneyWheelRepository and the money wheel game type; three
      // service generator calls per presenter.
      fragment.setMoneyWheelPresenterFactory(router -> new MoneyWheelPresenter(
          new MoneyWheelRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          moneyWheelModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Nerves of steal's subcomponent; unlike the fragment games, it fills an activity with finished
   * objects.
   */
  private static final class NervesOfStealComponentImpl implements NervesOfStealComponent {
    private final GamesComponentImpl games;

    private final NervesOfStealModule nervesOfStealModule;

    private NervesOfStealComponentImpl(GamesComponentImpl games, NervesOfStealModule nervesOfStealModule) {
      this.games = games;
      this.nervesOfStealModule = nervesOfStealModule;
    }

    @Override
    public void inject(NervesOfStealActivity activity) {
      // Read right away: everything in this inject is built now, not per router.
      GamesDependencies d = games.gamesDependencies;
      // The activity's router is the block payment navigator; the presenter below takes no router
      // at all.
      activity.setRouter(d.blockPaymentNavigator());
      // The rules presenter is made on the first get() of this lazy and reused after; the cast
      // gives the lambda its Provider target type.
      activity.setPresenterLazy(
          DoubleCheck.lazy((dagger.internal.Provider<MenuRulesPresenter>) () -> new MenuRulesPresenter(d.errorHandler())));
      // A new ImageLoader per inject, built on the app settings.
      activity.setGamesImageManager(new ImageLoader(d.appSettingsManager()));
      // Built at inject, so every dependency is read now and one presenter serves the activity; no
      // router argument, otherwise dice's order.
      activity.setNervesOfStealPresenter(new NervesOfStealPresenter(
          new NervesOfStealRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          nervesOfStealModule.gameType(),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Heads or tails' subcomponent, holding the root and its module.
   */
  private static final class HeadsOrTailsComponentImpl implements HeadsOrTailsComponent {
    private final GamesComponentImpl games;

    private final HeadsOrTailsModule headsOrTailsModule;

    private HeadsOrTailsComponentImpl(GamesComponentImpl games, HeadsOrTailsModule headsOrTailsModule) {
      this.games = games;
      this.headsOrTailsModule = headsOrTailsModule;
    }

    @Override
    public void inject(HeadsOrTailsFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order with HeadsOrTailsRepository and this module's game type.
      fragment.setHeadsOrTailsPresenterFactory(router -> new HeadsOrTailsPresenter(
          new HeadsOrTailsRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          headsOrTailsModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Scratch card's subcomponent, holding the root and its module.
   */
  private static final class ScratchCardComponentImpl implements ScratchCardComponent {
    private final GamesComponentImpl games;

    private final ScratchCardModule scratchCardModule;

    private ScratchCardComponentImpl(GamesComponentImpl games, ScratchCardModule scratchCardModule) {
      this.games = games;
      this.scratchCardModule = scratchCardModule;
    }

    @Override
    public void inject(ScratchCardFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order with ScratchCardRepository; game type, router and dependencies are
      // fixed when the fragment calls the factory.
      fragment.setScratchCardPresenterFactory(router -> new ScratchCardPresenter(
          new ScratchCardRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          scratchCardModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Party's subcomponent, holding the root and its module.
   */
  private static final class PartyComponentImpl implements PartyComponent {
    private final GamesComponentImpl games;

    private final PartyModule partyModule;

    private PartyComponentImpl(GamesComponentImpl games, PartyModule partyModule) {
      this.games = games;
      this.partyModule = partyModule;
    }

    @Override
    public void inject(PartyFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order with PartyRepository and the party game type.
      fragment.setPartyPresenterFactory(router -> new PartyPresenter(
          new PartyRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          partyModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Pandora slots' subcomponent, holding the root and its module.
   */
  private static final class PandoraSlotsComponentImpl implements PandoraSlotsComponent {
    private final GamesComponentImpl games;

    private final PandoraSlotsModule pandoraSlotsModule;

    private PandoraSlotsComponentImpl(GamesComponentImpl games, PandoraSlotsModule pandoraSlotsModule) {
      this.games = games;
      this.pandoraSlotsModule = pandoraSlotsModule;
    }

    @Override
    public void inject(PandoraSlotsFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // As in western slots, the toolbox is made from the app context at inject, before any
      // presenter exists.
      fragment.setToolbox(new BaseViewHolder(d.context()));
      // Pandora's presenter takes the balance interactors and BalanceType.GAMES right after app
      // screens, before the user manager; the rest matches dice's order.
      fragment.setPandoraSlotsPresenterFactory(router -> new PandoraSlotsPresenter(
          new PandoraSlotsRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          pandoraSlotsModule.gameType(),
          router,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Durak's subcomponent; its module supplies the game type.
   */
  private static final class DurakComponentImpl implements DurakComponent {
    private final GamesComponentImpl games;

    private final DurakModule durakModule;

    private DurakComponentImpl(GamesComponentImpl games, DurakModule durakModule) {
      this.games = games;
      this.durakModule = durakModule;
    }

    @Override
    public void inject(DurakFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // App screens precede the wheel interactor here, as DurakPresenter's constructor takes them;
      // the set of arguments matches dice's.
      fragment.setDurakPresenterFactory(router -> new DurakPresenter(
          new DurakRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          d.appScreensProvider(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          durakModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Jungle secret's subcomponent, holding the root and its module.
   */
  private static final class JungleSecretComponentImpl implements JungleSecretComponent {
    private final GamesComponentImpl games;

    private final JungleSecretModule jungleSecretModule;

    private JungleSecretComponentImpl(GamesComponentImpl games, JungleSecretModule jungleSecretModule) {
      this.games = games;
      this.jungleSecretModule = jungleSecretModule;
    }

    @Override
    public void inject(JungleSecretFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // JungleSecretRepository gets only the service generator; the settings manager goes to the
      // presenter after the router instead. The games manager and app screens sit between the game
      // type and the router.
      fragment.setJungleSecretPresenterFactory(router -> new JungleSecretPresenter(
          new JungleSecretRepository(games.gamesServiceGenerator()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          jungleSecretModule.gameType(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          router,
          d.appSettingsManager(),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Sea battle's subcomponent; like nerves of steal, it fills an activity at inject.
   */
  private static final class SeaBattleComponentImpl implements SeaBattleComponent {
    private final GamesComponentImpl games;

    private final SeaBattleModule seaBattleModule;

    private SeaBattleComponentImpl(GamesComponentImpl games, SeaBattleModule seaBattleModule) {
      this.games = games;
      this.seaBattleModule = seaBattleModule;
    }

    @Override
    public void inject(SeaBattleActivity activity) {
      GamesDependencies d = games.gamesDependencies;
      // The block payment navigator serves as the activity's router.
      activity.setRouter(d.blockPaymentNavigator());
      // A lazy rules presenter, made on first get() and then kept for this activity's injection.
      activity.setPresenterLazy(
          DoubleCheck.lazy((dagger.internal.Provider<MenuRulesPresenter>) () -> new MenuRulesPresenter(d.errorHandler())));
      // Set through setImageManager here, where nerves of steal uses setGamesImageManager.
      activity.setImageManager(new ImageLoader(d.appSettingsManager()));
      // Same arguments and order as the nerves of steal presenter, with the sea battle repository
      // and module type.
      activity.setPresenter(new SeaBattlePresenter(
          new SeaBattleRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          seaBattleModule.gameType(),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Wild fruits' subcomponent, holding the root and its module.
   */
  private static final class WildFruitsComponentImpl implements WildFruitsComponent {
    private final GamesComponentImpl games;

    private final WildFruitsModule wildFruitsModule;

    private WildFruitsComponentImpl(GamesComponentImpl games, WildFruitsModule wildFruitsModule) {
      this.games = games;
      this.wildFruitsModule = wildFruitsModule;
    }

    @Override
    public void inject(WildFruitsFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order with WildFruitsRepository and the wild fruits game type.
      fragment.setWildFruitsPresenterFactory(router -> new WildFruitsPresenter(
          new WildFruitsRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          wildFruitsModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Spin and win's subcomponent; it fills an activity at inject, like nerves of steal.
   */
  private static final class SpinAndWinComponentImpl implements modules.SpinAndWinComponent {
    private final GamesComponentImpl games;

    private final modules.SpinAndWinModule spinAndWinModule;

    private SpinAndWinComponentImpl(GamesComponentImpl games, modules.SpinAndWinModule spinAndWinModule) {
      this.games = games;
      this.spinAndWinModule = spinAndWinModule;
    }

    @Override
    public void inject(com.melvorix.onexgames.features.spinandwin.SpinAndWinActivity activity) {
      GamesDependencies d = games.gamesDependencies;
      // The activity's router is the block payment navigator.
      activity.setRouter(d.blockPaymentNavigator());
      // The rules presenter is created on the first get() and reused for later calls.
      activity.setPresenterLazy(
          DoubleCheck.lazy((dagger.internal.Provider<MenuRulesPresenter>) () -> new MenuRulesPresenter(d.errorHandler())));
      activity.setGamesImageManager(new ImageLoader(d.appSettingsManager()));
      // Built at inject with no router, in the nerves of steal order, from SpinAndWinRepository
      // and this module's game type.
      activity.setPresenter(new com.melvorix.onexgames.features.spinandwin.presenters.SpinAndWinPresenter(
          new com.melvorix.onexgames.features.spinandwin.repositories.SpinAndWinRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          spinAndWinModule.gameType(),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Lucky wheel's subcomponent, holding the root and its module.
   */
  private static final class LuckyWheelComponentImpl implements LuckyWheelComponent {
    private final GamesComponentImpl games;

    private final LuckyWheelModule luckyWheelModule;

    private LuckyWheelComponentImpl(GamesComponentImpl games, LuckyWheelModule luckyWheelModule) {
      this.games = games;
      this.luckyWheelModule = luckyWheelModule;
    }

    @Override
    public void inject(LuckyWheelFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // No analytics argument: the wheel's presenter starts with its interactor, and its
      // repository sits after the router; the service generator is still asked three times.
      fragment.setLuckyWheelPresenterFactory(router -> new LuckyWheelPresenter(
          new LuckyWheelInteractor(),
          d.userManager(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          luckyWheelModule.gameType(),
          router,
          new LuckyWheelRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * CyberTzss' subcomponent, holding the root and its module.
   */
  private static final class CyberTzssComponentImpl implements CyberTzssComponent {
    private final GamesComponentImpl games;

    private final CyberTzssModule cyberTzssModule;

    private CyberTzssComponentImpl(GamesComponentImpl games, CyberTzssModule cyberTzssModule) {
      this.games = games;
      this.cyberTzssModule = cyberTzssModule;
    }

    @Override
    public void inject(CyberTzssFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // Dice's argument order with CyberTzssRepository and this module's game type.
      fragment.setCyberTzssPresenterFactory(router -> new CyberTzssPresenter(
          new CyberTzssRepository(games.gamesServiceGenerator(), d.appSettingsManager()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          cyberTzssModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }

  /**
   * Memories' subcomponent, which injects both an activity and a fragment.
   */
  private static final class MemoriesComponentImpl implements modules.MemoriesComponent {
    private final GamesComponentImpl games;

    private final modules.MemoriesModule memoriesModule;

    private MemoriesComponentImpl(GamesComponentImpl games, modules.MemoriesModule memoriesModule) {
      this.games = games;
      this.memoriesModule = memoriesModule;
    }

    /**
     * Builds a new repository on each call, so the activity and the fragment each get their own.
     */
    private com.melvorix.onexgames.features.promo.memories.repositories.MemoriesRepository memoriesRepository() {
      return new com.melvorix.onexgames.features.promo.memories.repositories.MemoriesRepository(
          games.gamesServiceGenerator(), games.gamesDependencies.appSettingsManager());
    }

    @Override
    public void inject(com.melvorix.onexgames.features.promo.memories.MemoriesGameActivity activity) {
      GamesDependencies d = games.gamesDependencies;
      // The activity's router is the block payment navigator.
      activity.setRouter(d.blockPaymentNavigator());
      // Lazy rules presenter, built once on first get().
      activity.setPresenterLazy(
          DoubleCheck.lazy((dagger.internal.Provider<MenuRulesPresenter>) () -> new MenuRulesPresenter(d.errorHandler())));
      activity.setImageManager(new ImageLoader(d.appSettingsManager()));
      // Built at inject with no router; like santa's, it skips the wheel interactor, games
      // manager, app screens, the old-game id removals and the promo, bonus-account and NY
      // promotion use cases, and it also takes no analytics.
      activity.setMemoriesGamePresenter(new com.melvorix.onexgames.features.promo.memories.presenters.MemoriesGamePresenter(
          memoriesRepository(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          memoriesModule.gameType(),
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          d.connectionObserver(),
          d.errorHandler()));
    }

    @Override
    public void inject(com.melvorix.onexgames.features.promo.memories.MemoriesFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // The fragment's presenter takes only a repository, the user manager, the router and the
      // error handler: one service generator call per presenter.
      fragment.setMemoriesPresenterFactory(router -> new com.melvorix.onexgames.features.promo.memories.presenters.MemoriesPresenter(
          memoriesRepository(), d.userManager(), router, d.errorHandler()));
    }
  }

  /** The balls' and the gifts' screens share their presenter; [type] tells which game it plays. */
  private static GetBonusPresenter getBonusPresenter(GamesComponentImpl games, OneXGamesType type, Router router) {
    // Static, so the root arrives as a parameter instead of through this; both bonus lambdas pass
    // theirs.
    GamesDependencies d = games.gamesDependencies;
    // Order matches dice's, with GetBonusRepository taking the game type as its third argument and
    // the same type passed again as the presenter's game type.
    return new GetBonusPresenter(
          new GetBonusRepository(games.gamesServiceGenerator(), d.appSettingsManager(), type),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          type,
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler());
  }

  /**
   * Mario's subcomponent, holding the root and its module.
   */
  private static final class MarioComponentImpl implements MarioComponent {
    private final GamesComponentImpl games;

    private final MarioModule marioModule;

    private MarioComponentImpl(GamesComponentImpl games, MarioModule marioModule) {
      this.games = games;
      this.marioModule = marioModule;
    }

    @Override
    public void inject(MarioFragment fragment) {
      GamesDependencies d = games.gamesDependencies;
      // GetBonusRepository again, fed marioModule.gameType(), which is read once more for the
      // presenter's game type: two reads per presenter.
      fragment.setMarioPresenterFactory(router -> new MarioPresenter(
          new GetBonusRepository(games.gamesServiceGenerator(), d.appSettingsManager(), marioModule.gameType()),
          games.oneXGamesAnalytics(),
          new LuckyWheelInteractor(),
          new OneXGamesManager(games.gamesServiceGenerator()),
          d.appScreensProvider(),
          d.userManager(),
          new FactorsRepository(games.gamesServiceGenerator()),
          new StringsManager(d.context()),
          new LogManager(),
          marioModule.gameType(),
          router,
          d.balanceInteractor(),
          d.screenBalanceInteractor(),
          new UserCurrencyInteractor(d.balanceInteractor()),
          BalanceType.GAMES,
          d.gameTypeInteractor(),
          new GetBonusForOldGameUseCase(),
          new RemoveOldGameIdUseCase(),
          new RemoveLastOldGameIdUseCase(),
          new SetOldGameTypeUseCase(),
          new SetBonusOldGameStatusUseCase(),
          new GetBonusOldGameActivatedUseCase(),
          new AddNewIdForOldGameUseCase(),
          new ClearLocalDataSourceFromOldGameUseCase(),
          new OldGameFinishStatusChangedUseCase(),
          new SetBonusForOldGameUseCase(),
          new SetActiveBalanceForOldGameUseCase(),
          new SetAppBalanceForOldGameUseCase(),
          new GetAppBalanceForOldGameUseCase(),
          new CheckHaveNoFinishOldGameUseCase(),
          new GetOldGameBonusAllowedScenario(),
          new NeedShowOldGameNotFinishedDialogUseCase(),
          new SetShowOldGameIsNotFinishedDialogUseCase(),
          new GetPromoItemsSingleUseCase(),
          new IsBonusAccountUseCase(),
          d.connectionObserver(),
          new GetNYPromotionEnabledUseCase(),
          new DisableNYPromotionForSessionUseCase(),
          d.errorHandler()));
    }
  }
}
