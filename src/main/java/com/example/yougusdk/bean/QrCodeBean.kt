/*
 * Holds a nullable QR code string, a data type, a device id and a nullable user id, and is
 * Serializable so instances can go through Java serialization.
 */
package com.example.yougusdk.bean

import java.io.Serializable

/**
 * deviceId defaults to 0; because baseUserId comes after it, a caller who leaves out deviceId must
 * pass baseUserId by name.
 */
data class QrCodeBean(var qrCode: String?,var dataType: Int,var deviceId: Int=0,var baseUserId:String?) :
    Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is QrCodeBean) {
            return false
        }

        if (this.qrCode != other.qrCode) {
            return false
        }
        if (this.dataType != other.dataType) {
            return false
        }
        if (this.deviceId != other.deviceId) {
            return false
        }
        if (this.baseUserId != other.baseUserId) {
            return false
        }
        return true
    }

    /**
     * Null strings add 0 and Ints add themselves: qrCode null, dataType 1, deviceId 0 and
     * baseUserId null give 0, then 1, then 31, then 961.
     */
    override fun hashCode(): Int {
        var result = qrCode?.hashCode() ?: 0
        result = 31 * result + dataType
        result = 31 * result + deviceId
        result = 31 * result + (baseUserId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String{
        return StringBuilder("QrCodeBean").append("(qrCode=").append(qrCode)
            .append(", dataType=").append(dataType).append(", deviceId=").append(deviceId).append(
                ", baseUserId="
            ).append(baseUserId).append(")").toString()
    }

}
