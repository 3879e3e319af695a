package injection

/**
 * How a component hands a screen its presenter: Moxy asks for the presenter once, after
 * injection, so the presenter and what it holds are made only then.
 */
typealias PresenterLazy<T> = dagger.Lazy<T>
