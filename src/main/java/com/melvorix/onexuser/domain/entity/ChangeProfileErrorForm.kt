package com.melvorix.onexuser.domain.entity

/** A profile change the server answered with refused fields, raised so the form shows them. */
class ChangeProfileErrorForm(val errorResponseList: List<ChangeProfileError>) : RuntimeException()
