package uimodels

/** A row of the newer feed's lists; each row kind is its own class and its own view. */
interface UiItem
