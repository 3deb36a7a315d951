package app.weather

/**
 * Sign is mutable and part of equals/hashCode, so changing it breaks hashed lookups.
 */
data class SignData(
    var Sign: String,
    val time: Long
)
