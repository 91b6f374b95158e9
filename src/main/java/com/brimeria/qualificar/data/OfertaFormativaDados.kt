/*
 * Holds one mutable integer count, Vagas, and nothing else.
 */
package com.brimeria.qualificar.data

class OfertaFormativaDados (
        var Vagas: Int
)
