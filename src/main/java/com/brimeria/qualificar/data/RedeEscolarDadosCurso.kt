package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other wrappers, Dados here is nullable and defaults to null.
 */
class RedeEscolarDadosCurso (
        @Expose
        @SerializedName("Resposta")
        var Resposta: RedeEscolarResposta,
        @Expose
        @SerializedName("Dados")
        var Dados: Array<CursoDados>? = null
)
