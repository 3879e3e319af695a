package com.melvorix.onexcore

/** The server's answer lacks what the screen needs (an empty list, a missing field). */
class BadDataResponseException : RuntimeException()
