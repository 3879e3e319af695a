package mappers

import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import responsemodels.ErrorCodeResponse

/** Unwraps a games server's envelope: its value, or the server's refusal thrown. */
object ResponseMapper {

    fun <T> map(response: ErrorCodeResponse<T, *>): T {
        // The games' refusals carry a code: a game that is not there is no error for the screen.
        if (!response.success) throw GamesServerException(response.error.orEmpty(), response.errorCode)
        return response.extractValue()
    }
}
