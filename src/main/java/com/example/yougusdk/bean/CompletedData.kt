/*
 * Holds ten constructor properties, among them a title, resource id, duration and uuid, and is
 * Serializable so instances can go through Java serialization. equals, hashCode and toString are
 * written out by hand over all ten properties in the same order, so two instances match only when
 * every property matches.
 */
package com.example.yougusdk.bean

import java.io.Serializable

data class CompletedData(var baseUserId: String?, var path:String?, var yunUrl:String?,var title:String, var resourceId:Int,
 var activityName:String?, var duration:Float, var planId:String?, var uuid: String, var isFreeReadRes: Int) : Serializable{
    /**
     * Stops at the first property that differs; a nullable property counts as matching when both
     * sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CompletedData) {
            return false
        }

        if (this.baseUserId != other.baseUserId) {
            return false
        }
        if (this.path != other.path) {
            return false
        }
        if (this.yunUrl != other.yunUrl) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.resourceId != other.resourceId) {
            return false
        }
        if (this.activityName != other.activityName) {
            return false
        }
        if (this.duration != other.duration) {
            return false
        }
        if (this.planId != other.planId) {
            return false
        }
        if (this.uuid != other.uuid) {
            return false
        }
        if (this.isFreeReadRes != other.isFreeReadRes) {
            return false
        }
        return true
    }

    /**
     * Folds each property into a running total by multiplying by 31 and adding the next value: a
     * null string adds 0, an Int adds itself, and duration adds its raw bits from toBits. Int
     * overflow wraps silently. Every property is var, so changing one after the object is stored
     * as a hash set element or map key leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = baseUserId?.hashCode() ?: 0
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (yunUrl?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + resourceId
        result = 31 * result + (activityName?.hashCode() ?: 0)
        result = 31 * result + duration.toBits()
        result = 31 * result + (planId?.hashCode() ?: 0)
        result = 31 * result + uuid.hashCode()
        result = 31 * result + isFreeReadRes
        return result
    }

    /**
     * Produces text of the form CompletedData(baseUserId=..., path=..., ...), with null properties
     * printed as null.
     */
    override fun toString(): String{
        return StringBuilder("CompletedData").append("(baseUserId=").append(
            baseUserId
        ).append(", path=").append(path).append(", yunUrl=").append(yunUrl).append(", title=")
            .append(title).append(", resourceId=").append(resourceId).append(", activityName=").append(
                activityName
            ).append(", duration=").append(duration).append(", planId=").append(planId).append(
                ", uuid="
            ).append(uuid).append(", isFreeReadRes=").append(isFreeReadRes).append(")").toString()
    }

}
