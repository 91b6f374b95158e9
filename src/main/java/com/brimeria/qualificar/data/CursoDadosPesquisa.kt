package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field is read from the JSON key named in its SerializedName, so renaming a property leaves
 * the mapping intact.
 */
class CursoDadosPesquisa(
    @Expose
    @SerializedName("CursoNome")
    var CursoNome: String,

    @Expose
    @SerializedName("NivelEnsino")
    var NivelEnsino: String,

    @Expose
    @SerializedName("TipoFormacao")
    var TipoFormacao: String,

    @Expose
    @SerializedName("InstituicaoEnsino")
    var InstituicaoEnsino: String,

    @Expose
    @SerializedName("Provincia")
    var Provincia: String,

    @Expose
    @SerializedName("UnidadeOrganica")
    var UnidadeOrganica: String,

    @Expose
    @SerializedName("TemSaidaProfisisonal")
    var TemSaidaProfisisonal: Boolean)
