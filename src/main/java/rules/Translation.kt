package rules

/**
 * A rules text the backend sends as a tree: each of [translations] is one item (for the CUPIS rules,
 * one way of identifying), with texts of its own beneath it. Every field has a default so that one the
 * backend leaves out is empty.
 */
class Translation(val translations: List<Item> = emptyList()) {

    /** [typeId] tells which kind the item is; [info] carries its link. */
    class Item(
        val title: String = "",
        val text: String = "",
        val typeId: Long = 0L,
        val info: Info = Info(),
        val translations: List<Text> = emptyList(),
    )

    class Info(val link: String = "")

    class Text(val text: String = "")
}
