/*
 * Mutable user record; integral defaults to zero when omitted.
 */
package app.model6

data class MailUserBean(
    var name: String,
    var photos: String,
    var integral: Int = 0
) {
    /**
     * Labels output MailUserJfBean.
     */
    override fun toString(): String {
        return "MailUserJfBean(name=$name, photos=$photos, integral=$integral)"
    }
}
