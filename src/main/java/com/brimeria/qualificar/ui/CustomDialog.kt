package com.brimeria.qualificar.ui

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button

import com.brimeria.qualificar.R

/**
 * My custom dialog, used to show information if, for example, results
 * from certain search are empty
 */
class CustomDialog(private val context: Context) {

    fun showNoDataDialog() {

        // There is no parent, so layout params on the layout's root are ignored.
        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.component_custom_dialog_updating, null, false)

        val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create()

        val btnOk = view.findViewById<Button>(R.id.btn_custom_dialog_ok)

        // The button dismisses the dialog, and the back key can also cancel it.
        btnOk.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

}
