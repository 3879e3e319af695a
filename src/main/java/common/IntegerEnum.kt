package common

/** An enum that the server takes and gives as a number. */
interface IntegerEnum {

    fun toInteger(): Int
}
