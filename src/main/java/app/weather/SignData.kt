package app.weather

/**
 * sign is mutable and part of equals/hashCode, so changing it breaks hashed lookups.
 */
data class SignData(
    var sign: String,
    val time: Long
)
