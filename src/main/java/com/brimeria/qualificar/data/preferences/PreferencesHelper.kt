/*
 * Caches three settings from the default SharedPreferences when constructed. Each property setter
 * updates the cached value and then queues the write with apply, so later reads never go back to
 * disk.
 */
package com.brimeria.qualificar.data.preferences

import android.content.Context
import android.preference.PreferenceManager

import com.brimeria.qualificar.app.Qualificar

class PreferencesHelper(context: Context = Qualificar.applicationContext()) {

    private val REMEMBER_PASSWORD = "REMEMBER_PASSWORD"
    private val IS_FIRST_TIME = "com.brimeria.qualificar.data.preferences.IS_FIRST_TIME"
    private val KEY_LMC_TOKEN = "KEY_TOKEN"

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * One editor is kept and reused by all three setters.
     */
    private val editor = preferences.edit()

    // Values are read once at construction; each setter keeps the new value and persists it
    var accessToken: String = preferences.getString(KEY_LMC_TOKEN, "")!!
        set(value) { field = value; editor.putString(KEY_LMC_TOKEN, value).apply() }

    var rememberPassword: Boolean = preferences.getBoolean(REMEMBER_PASSWORD, false)
        set(value) { field = value; editor.putBoolean(REMEMBER_PASSWORD, value).apply() }

    var isFirstTime:Boolean = preferences.getBoolean(IS_FIRST_TIME,true)
        set(value) { field = value; editor.putBoolean(IS_FIRST_TIME,value).apply() }

    /**
     * Uses a new editor to drop the token and the first-time flag, so a later instance reads an
     * empty token and isFirstTime true, while rememberPassword stays.
     */
    fun logout() {
        preferences.edit().apply {
            remove(KEY_LMC_TOKEN)
            remove(IS_FIRST_TIME)
        }.apply()
    }
}
