package com.alnelin.superstrong.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * What triggered a smart tool notification. Types of one group share a notification id, a
 * channel and a repeat job.
 */
enum class SmartToolType(val group: Int, val typeName: String, val eventKey: String) : Parcelable {
    POWER(600, "power", "sb_power_pop_t"),
    BATTERY(600, "battery", "sb_battery_pop_t"),
    USER_PRESENT(601, "user_present", "sb_unlock_pop_t"),
    TIME(601, "time", "sb_time_pop_t"),
    UNINSTALL(600, "uninstall", "sb_uninstall_pop_t");

    companion object CREATOR : Parcelable.Creator<SmartToolType> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SmartToolType?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)
}
