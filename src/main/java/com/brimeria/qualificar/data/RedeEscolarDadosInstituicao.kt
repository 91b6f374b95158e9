package com.brimeria.qualificar.data

/**
 * dadosIE is required, but dadosUO is nullable, so callers must handle it being absent.
 */
class RedeEscolarDadosInstituicao (
    var Resposta: RedeEscolarResposta,
    var dadosIE: InstituicaoEnsino,
    var dadosUO: InstituicaoEnsino?
)
