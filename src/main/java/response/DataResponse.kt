package response

import com.google.gson.annotations.SerializedName

/** The statistic feed's envelope: the answer under `data`, absent when the feed has none. */
class DataResponse<T>(@SerializedName("data") val data: T?)
