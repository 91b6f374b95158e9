/*
 * Pairs two strings that Gson reads and writes under the JSON keys Utilizador and PalavraChave.
 */
package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RedeEscolarCredenciais (
        @Expose
        @SerializedName("Utilizador")
        var utilizador: String,
        @Expose
        @SerializedName("PalavraChave")
        var palavraChave: String
)
