package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * webSite reads the JSON key "Website", and headerText has no Expose annotation, so Gson set to
 * require Expose skips it.
 */
class InstituicaoEnsino (
    @Expose
    @SerializedName("Nome")
    var nome: String,

    @Expose
    @SerializedName("Morada")
    var morada: String?,

    @Expose
    @SerializedName("Telefone")
    var telefone: String?,

    @Expose
    @SerializedName("Telefone2")
    var telefone2: String?,

    @Expose
    @SerializedName("Mail")
    var mail: String?,

    @Expose
    @SerializedName("Facebook")
    var facebook: String?,

    @Expose
    @SerializedName("Website")
    var webSite: String?,
    var headerText: String = "")
