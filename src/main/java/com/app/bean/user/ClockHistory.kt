/*
 * Clock history entry whose equality, hash and text form depend only on group, the sole
 * constructor property.
 */
package com.app.bean.user

data class ClockHistory(val group:Boolean){
    var id:Int? = null
    var intime:Long = 0
    var status:Int = 0
    var user_id:Int = 0
    val date:String = ""
    val clock: ClockTimeItem? = null
    var location:ClockLocation? = null
    override fun toString(): String {
        return "clockHistory(group=$group)"
    }
}
