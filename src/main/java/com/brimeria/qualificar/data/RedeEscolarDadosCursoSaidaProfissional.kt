/*
 * Pairs a RedeEscolarResposta with CursoSaidaProfissionalNivelEnsino items, and the array defaults
 * to empty.
 */
package com.brimeria.qualificar.data

class RedeEscolarDadosCursoSaidaProfissional (
    var Resposta: RedeEscolarResposta,
    var Dados: Array<CursoSaidaProfissionalNivelEnsino> =  emptyArray()
)
