/*
 * Pairs a nickname with an integer result as one immutable data record.
 */
package app.velravio

data class VelraVioPhBean(
    val nick: String,
    val result: Int
)
