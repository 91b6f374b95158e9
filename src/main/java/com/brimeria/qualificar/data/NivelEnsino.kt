package com.brimeria.qualificar.data

import android.support.annotation.DrawableRes

/**
 * Foto must be a drawable resource ID, not raw image data.
 */
class NivelEnsino (
    var NomeDisplay: String,
    @DrawableRes var Foto: Int,
    var Nivel: String,
    var Tipoensino: String
)
