/**
 * Stand-in for Tencent's MMKV key-value store, whose native library cannot load on the JVM:
 * the calls the app makes, kept in the app's SharedPreferences file named by the id.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

class MMKV private constructor(private val prefs: SharedPreferences) {

    companion object {
        @JvmStatic
        fun mmkvWithID(id: String, mode: Int) = MMKV(Utils.getApp().getSharedPreferences(id, Context.MODE_PRIVATE))
    }

    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Long) = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeBool(key: String) = prefs.getBoolean(key, false)
}
