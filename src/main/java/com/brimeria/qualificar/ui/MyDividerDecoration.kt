/*
 * Vertical RecyclerView divider that draws the app's divider drawable instead of the default one.
 */
package com.brimeria.qualificar.ui

import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.DividerItemDecoration

import com.brimeria.qualificar.R

/**
 * Custom divider decoration
 */
class MyDividerDecoration(val context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    init {

        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.divider, null)
        // If the drawable cannot be loaded, construction stops with an exception.
        setDrawable(drawable!!)
    }
}
