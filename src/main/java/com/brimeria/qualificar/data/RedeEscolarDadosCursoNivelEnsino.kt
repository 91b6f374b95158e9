/*
 * Wraps a RedeEscolarResposta with a CursoNivelEnsino array that defaults to empty.
 */
package com.brimeria.qualificar.data

class RedeEscolarDadosCursoNivelEnsino (
    var Resposta: RedeEscolarResposta,
    var Dados: Array<CursoNivelEnsino> =  emptyArray()
)
