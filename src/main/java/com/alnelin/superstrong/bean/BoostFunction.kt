/*
 * Enumerates app functions, each with an integer code, string resource ids for a progress tip and
 * a display name, and two flags. Parcelable writes only the constant's name, and CREATOR restores
 * it with valueOf.
 */
package com.alnelin.superstrong.bean

import android.os.Parcel
import android.os.Parcelable
import com.alnelin.superstrong.R

enum class BoostFunction(
    val boostCode: Int,
    val tips: Int,
    val boostName: Int,
    val supportDp256: Boolean = true,
    val cloakAudit: Boolean = false,
) : Parcelable {
    CLEAN(15091, R.string.text_cleaning_up,R.string.text_clean_up,cloakAudit = true),
    BOOST(15092, R.string.text_scanning_ram,R.string.text_boost, cloakAudit = true),
    CPU(15093, R.string.text_scanning_cpu,R.string.text_cpu_cooler, cloakAudit = true),
    BATTERY(15094, R.string.text_analyzing_battery,R.string.text_battery_saver, cloakAudit = true),
    RESIDUAL(15095, 0, 0, cloakAudit = true),
    WIFI(15096, R.string.text_analyzing_wifi, R.string.text_wifi_analysis),
    FILTER(15097, R.string.text_notification_cleaning_up,R.string.text_notification_clean, supportDp256 = false),
    /**
     * RESIDUAL and SAFE pass 0 where other constants pass a tip resource id. Only FILTER sets
     * supportDp256 to false, and only CLEAN through RESIDUAL set cloakAudit.
     */
    SAFE(15096, 0, boostName = R.string.text_vpn);

    companion object CREATOR : Parcelable.Creator<BoostFunction> {
        override fun createFromParcel(parcel: Parcel): BoostFunction {
            // Throws if the string is null or names no constant, so renaming a constant breaks
            // existing parcels.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BoostFunction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
