package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Dados defaults to an empty array when no list is passed.
 */
class RedeEscolarDados (
        @Expose
        @SerializedName("Resposta")
        var Resposta: RedeEscolarResposta,
        @Expose
        @SerializedName("Dados")
        var Dados: Array<String> =  emptyArray()
)
