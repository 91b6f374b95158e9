/*
 * Holds a pair of mutable strings named Ok and Error.
 */
package com.brimeria.qualificar.data

class TipoResposta(
        var Ok: String,
        var Error: String
)
