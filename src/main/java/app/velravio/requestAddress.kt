/*
 * Holds mutable contact, phone and address text fields, each with a default.
 */
package app.velravio

data class requestAddress(
    var contact: String = "",
    var tel: String = "",
    var address: String = ""
)
