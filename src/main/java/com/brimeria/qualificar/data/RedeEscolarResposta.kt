/*
 * Holds an integer Resposta and a Descricao string, and Gson maps each to the key of that name.
 */
package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RedeEscolarResposta (
    @Expose
    @SerializedName("Resposta")
    var Resposta: Int,
    @Expose
    @SerializedName("Descricao")
    var Descricao: String
)
