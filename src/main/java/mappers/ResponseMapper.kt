package mappers

import responsemodels.ErrorCodeResponse

/** Unwraps a games server's envelope: its value, or the server's refusal thrown. */
object ResponseMapper {

    fun <T> map(response: ErrorCodeResponse<T, *>): T = response.extractValue()
}
