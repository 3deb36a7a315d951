/*
 * Pairs one clock rule with a mutable list of the clock history entries for it.
 */
package app.verify.bean

import com.app.bean.user.ClockHistory
import com.app.bean.user.ClockRules

data class RulesMonth(
    var rules: ClockRules,
    val mhitsory: ArrayList<ClockHistory>
) {
    override fun toString(): String = "rulesMounth(rules=$rules, mhitsory=$mhitsory)"
}
