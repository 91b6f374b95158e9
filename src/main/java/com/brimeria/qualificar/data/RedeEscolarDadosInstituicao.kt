package com.brimeria.qualificar.data

/**
 * DadosIE is required, but DadosUO is nullable, so callers must handle it being absent.
 */
class RedeEscolarDadosInstituicao (
    var Resposta: RedeEscolarResposta,
    var DadosIE: InstituicaoEnsino,
    var DadosUO: InstituicaoEnsino?
)
