/*
 * Holds lambdas that start an activity by its class, either plain or with a Bundle of extras, plus
 * the string keys that screens use to pass query values to each other in those bundles.
 */
package com.brimeria.qualificar.extras

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

object ActivityUtils {

    /**
     * Start the given activity
     */
    val start = start@{ context: Context?, activity: Class<out AppCompatActivity> ->
        if (context != null)
            // A null context makes the call return without starting anything.
            context.startActivity(Intent(context, activity))
        else return@start
    }

    /**
     * The bundle's entries are added to the intent as extras, so the started activity can read
     * them from its intent.
     */
    val startWith = { context: Context, bundle: Bundle, activity: Class<out AppCompatActivity> ->
        val intent = Intent(context, activity)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Query Keys
     */
    const val QUERY_PROVINCE_KEY = "com.brimeria.qualificar.ui.courses.QUERY_PROVINCE_KEY"
    /**
     * A sender and a receiver have to use the same constant for a value to be found, because
     * extras are looked up by exact key string.
     */
    const val QUERY_KNOW_AREA__KEY = "com.brimeria.qualificar.ui.courses.QUERY_KNOW_AREA__KEY"
    const val QUERY_TRAINIG_TYPE__KEY = "com.brimeria.qualificar.ui.courses.QUERY_TRAINIG_TYPE__KEY"
    const val QUERY_TEACH_LEVEL__KEY = "com.brimeria.qualificar.ui.courses.QUERY_TEACH_LEVEL__KEY"
    const val QUERY_COURSE_KEY = "com.brimeria.qualificar.extras.QUERY_COURSE_KEY"
    const val QUERY_COURSE_DURATION_KEY = "com.brimeria.qualificar.extras.QUERY_COURSE_DURATION_KEY"
    const val QUERY_INSTITUITION_KEY = "com.brimeria.qualificar.extras.QUERY_INSTITUITION_KEY"

}
