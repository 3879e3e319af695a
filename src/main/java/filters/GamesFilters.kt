package filters

/** Whether the saved category [categoryId] narrows the games' list (0 keeps every category). */
fun isFilterActive(categoryId: Int): Boolean = categoryId != 0
