/*
 * Wraps a RedeEscolarResposta, an InstituicaoEnsinoNome array and a Success flag under Gson key
 * names.
 */
package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * When built without them, dados starts empty and Success starts false.
 */
class RedeEscolarDadosInstituicoes (
        @Expose
        @SerializedName("Resposta")
        var Resposta: RedeEscolarResposta,
        @Expose
        @SerializedName("Dados")
        var dados: Array<InstituicaoEnsinoNome> =  emptyArray(),
        @Expose
        @SerializedName("Success")
        var Success: Boolean = false
)
