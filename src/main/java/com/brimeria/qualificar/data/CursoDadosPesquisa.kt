/*
 * Maps one course search result from JSON. Every field carries Expose and has its own
 * SerializedName key. As a result, a Gson configured to require Expose still reads all seven.
 */
package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CursoDadosPesquisa(
    @Expose
    @SerializedName("CursoNome")
    var cursoNome: String,

    @Expose
    @SerializedName("NivelEnsino")
    var nivelEnsino: String,

    @Expose
    @SerializedName("TipoFormacao")
    var tipoFormacao: String,

    @Expose
    @SerializedName("InstituicaoEnsino")
    var instituicaoEnsino: String,

    @Expose
    @SerializedName("Provincia")
    var provincia: String,

    @Expose
    @SerializedName("UnidadeOrganica")
    var unidadeOrganica: String,

    @Expose
    @SerializedName("TemSaidaProfisisonal")
    var temSaidaProfisisonal: Boolean)
