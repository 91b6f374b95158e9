/*
 * Application subclass that stores itself in a companion field so any code can reach the
 * application context statically, logs info and errors under one shared tag, and starts
 * Crashlytics through Fabric during onCreate.
 */
package com.brimeria.qualificar.app

import android.app.Application
import android.content.Context
import android.util.Log

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric

class Qualificar : Application() {

    init {
        instance = this
    }

    companion object {
        private var instance: Qualificar? = null

        private const val TAG: String = "script"
        var levelOfEducationDisplay: String? = null

        fun applicationContext(): Context {
            // Throws if called before this Application is constructed, because instance is null
            // until then.
            return instance!!.applicationContext
        }

        fun logi(message: String): Int {
            return Log.i(TAG, message)
        }

        fun loge(message: String): Int {
            return Log.e(TAG, message)
        }

    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Fabric.with(this, Crashlytics())
    }
}
