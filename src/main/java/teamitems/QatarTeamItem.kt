package teamitems

/** A team as the choose-team list shows it; the list marks it selected and enabled in place. */
data class QatarTeamItem(
    val id: Long,
    val name: String,
    val imageUrl: String,
) {
    var isSelected: Boolean = false
    var isEnabled: Boolean = true
}

/** A copy that keeps the marks, which the data class's copy() leaves at their defaults. */
fun QatarTeamItem.fullCopy(): QatarTeamItem = copy().also {
    it.isSelected = isSelected
    it.isEnabled = isEnabled
}
