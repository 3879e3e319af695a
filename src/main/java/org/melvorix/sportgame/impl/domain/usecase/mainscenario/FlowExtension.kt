package org.melvorix.sportgame.impl.domain.usecase.mainscenario

import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.model.ServerException
import java.time.Duration as DateConverter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import models.TransferInfo

// Repeats the request after each delay for as long as it succeeds.
fun <ResultEventType, T : Any> launchScenarioStateRepeatableFlow(
    duration: DateConverter,
    errorCode: ErrorsCode,
    onSuccessEmit: (T) -> ResultEventType,
    onFailureEmit: () -> ResultEventType,
    block: suspend () -> Result<T>
): Flow<ResultEventType> = flow {
    while (true) {
        val result = block()
        result.onSuccess { gameDetailsModel ->
            emit(onSuccessEmit.invoke(gameDetailsModel))
        }.onFailure { t ->
            when {
                t is ServerException && t.errorCode == errorCode -> {
                    emit(onFailureEmit.invoke())
                }

                t is BadDataResponseException -> {
                    emit(onFailureEmit.invoke())
                }

                else -> {
                    throw t
                }
            }
        }
        // The delay runs before the failure check, so an emitted failure ends the flow only after
        // one more pause.
        delay(duration.toMillis())
        // Any emitted failure stops polling.
        if (result.isFailure) break
    }
}

// Counts down once per second and asks for the transfer whenever the remaining time is a multiple of the delay.
fun <ResultEventType> launchTransferFlow(
    durationTransfer: DateConverter,
    durationTransferDelay: DateConverter,
    onSuccessEmit: (Long, Boolean) -> ResultEventType,
    onContinueTransferEmit: (DateConverter) -> ResultEventType,
    onFailureEmit: () -> ResultEventType,
    transferFound: suspend () -> Result<TransferInfo>
): Flow<ResultEventType> = flow {
    var time = durationTransfer
    var isFinished = false
    while (time >= DateConverter.ofSeconds(0) && !isFinished) {
        // A transfer is requested only when the seconds are a multiple of the delay, e.g. 60 s
        // with 5 s asks at 60, 55…; a zero-second delay throws ArithmeticException.
        if (time.toSeconds() % durationTransferDelay.toSeconds() == 0L) {
            // A failed request counts the same as no transfer found.
            val transferInfo = transferFound().getOrNull()
            isFinished = transferInfo != null
            if (isFinished) {
                emit(onSuccessEmit.invoke(transferInfo?.time ?: 0L, transferInfo?.isActive ?: false))
            } else {
                // Failure is emitted only if no transfer is found once the time reaches zero.
                if (time <= DateConverter.ofSeconds(0)) {
                    emit(onFailureEmit.invoke())
                    isFinished = true
                } else {
                    time = time.minus(DateConverter.ofSeconds(1))
                    emit(onContinueTransferEmit.invoke(time))
                }
            }
        } else {
            time = time.minus(DateConverter.ofSeconds(1))
            emit(onContinueTransferEmit.invoke(time))
        }
        delay(DateConverter.ofSeconds(1).toMillis())
    }
}
