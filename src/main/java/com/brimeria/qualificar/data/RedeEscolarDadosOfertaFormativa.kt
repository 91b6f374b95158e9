/*
 * Wraps a RedeEscolarResposta with an OfertaFormativaDados array that defaults to empty.
 */
package com.brimeria.qualificar.data

class RedeEscolarDadosOfertaFormativa (
    var Resposta: RedeEscolarResposta,
    var Dados: Array<OfertaFormativaDados> =  emptyArray()
)
