/*
 * Mutable data record for one integral entry.
 */
package app.model6

data class IntegralDetailBean(
    var integral: Int,
    var types: Int,
    var addtime: String,
    var content: String,
    var reason: String
) {
    /**
     * Overrides the generated text, labelling output WmjxJfmxListBean instead.
     */
    override fun toString(): String {
        return "WmjxJfmxListBean(integral=$integral, types=$types, addtime=$addtime, content=$content, reason=$reason)"
    }
}
