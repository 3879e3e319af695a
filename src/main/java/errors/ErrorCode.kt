package errors

/** A backend error code as the API's `ErrorCode` field carries it. */
interface ErrorCode {
    val errorCode: Int
}
