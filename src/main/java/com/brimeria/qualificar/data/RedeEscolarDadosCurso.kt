package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other wrappers, dados here is nullable and defaults to null.
 */
class RedeEscolarDadosCurso (
        @Expose
        @SerializedName("Resposta")
        var Resposta: RedeEscolarResposta,
        @Expose
        @SerializedName("Dados")
        var dados: Array<CursoDados>? = null
)
