/*
 * Stores strings in private shared preferences named prefs; a key never written reads as an empty
 * string.
 */
package prefs

import android.content.Context

class PrefManager(context: Context) {
    private val prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
