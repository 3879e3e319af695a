package com.melvorix.onexuser.domain.entity.geo

/** The country the user connects from. */
class GeoCountry(val id: Long, val name: String)
