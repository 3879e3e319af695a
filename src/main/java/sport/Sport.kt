package sport

import com.google.gson.annotations.SerializedName

/** An entry of the sports dictionary; [name] is in the dictionary's language. */
data class Sport(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
)
