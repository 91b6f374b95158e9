package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * dados defaults to an empty array when no list is passed.
 */
class RedeEscolarDados (
        @Expose
        @SerializedName("Resposta")
        var Resposta: RedeEscolarResposta,
        @Expose
        @SerializedName("Dados")
        var dados: Array<String> =  emptyArray()
)
