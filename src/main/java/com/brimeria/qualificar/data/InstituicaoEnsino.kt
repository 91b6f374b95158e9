package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * WebSite reads the JSON key "Website", and headerText has no Expose annotation, so Gson set to
 * require Expose skips it.
 */
class InstituicaoEnsino (
    @Expose
    @SerializedName("Nome")
    var Nome: String,

    @Expose
    @SerializedName("Morada")
    var Morada: String?,

    @Expose
    @SerializedName("Telefone")
    var Telefone: String?,

    @Expose
    @SerializedName("Telefone2")
    var Telefone2: String?,

    @Expose
    @SerializedName("Mail")
    var Mail: String?,

    @Expose
    @SerializedName("Facebook")
    var Facebook: String?,

    @Expose
    @SerializedName("Website")
    var WebSite: String?,
    var headerText: String = "")
