package com.brimeria.qualificar.data

import android.support.annotation.DrawableRes

/**
 * foto must be a drawable resource ID, not raw image data.
 */
class NivelEnsino (
    var nomeDisplay: String,
    @DrawableRes var foto: Int,
    var nivel: String,
    var tipoensino: String
)
