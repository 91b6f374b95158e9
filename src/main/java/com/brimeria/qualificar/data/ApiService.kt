/*
 * Declares the Retrofit endpoints of a remote school-network service and the Gson models their
 * responses are parsed into. Each method posts a form-encoded body whose first two fields are the
 * Credenciais.Utilizador and Credenciais.PalavraChave credentials, followed by that query's filter
 * values. Each method returns an unexecuted Call that the caller must enqueue or execute.
 * Responses are JSON objects with one envelope key, which the nested result classes map by
 * SerializedName onto typed fields. Several endpoints share a result class when their envelopes
 * match.
 */
package com.brimeria.qualificar.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {

    /**
     * Sends only the credentials; the knowledge areas come back under the
     * RedeEscolarDadosInstituicoes key.
     */
    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("GetAreasConhecimento")
    fun getAreasConhecimento(@Field("Credenciais.Utilizador") utilizador: String,
                             @Field("Credenciais.PalavraChave") palavraChave: String): Call<AreasConhecimentoDataResult>

    /**
     * Looks up one institution by the names passed as NomeIE and NomeUO.
     */
    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("GetDadosInstituicoesEnsino")
    fun getDadosInstituicoesEnsino(@Field("Credenciais.Utilizador") utilizador: String,
                                   @Field("Credenciais.PalavraChave") palavraChave: String,
                                   @Field("Instituicao.NomeIE") instituicaoEnsinoNomeIE: String,
                                   @Field("Instituicao.NomeUO") instituicaoEnsinoNomeUO: String): Call<InstitutionDataResult>


    /**
     * Sends only the credentials, so the service returns its full province list.
     */
    @FormUrlEncoded
    @POST("GetProvincias")
    fun getProvincias(
        @Field("Credenciais.Utilizador") auth: String,
        @Field("Credenciais.PalavraChave") pass: String
    ): Call<ProvinciasResult>

    /**
     * The constructor argument only matters when the object is built in code; when parsed, the
     * field is filled from the RedeEscolarDados key.
     */
    class ProvinciasResult(dados: RedeEscolarDados) {
        @SerializedName("RedeEscolarDados")
        @Expose
        var redeEscolarDados: RedeEscolarDados

        init {
            redeEscolarDados = dados
        }
    }


    /**
     * Retrofit sends duracao as its decimal text in the form body, for example 4 becomes
     * Duracao=4.
     */
    @FormUrlEncoded
    @POST("GetLastProvinciasByAreaConhecimentoCursoNivelEnsino")
    fun getProvinciasByAreaConhecimentoCursoNivelEnsino(
        @Field("Credenciais.Utilizador") auth: String,
        @Field("Credenciais.PalavraChave") pass: String,
        @Field("AreaConhecimento") areaConhecimento: String,
        @Field("NivelEnsino") nivelEnsino: String,
        @Field("Curso") curso: String,
        @Field("Duracao") duracao: Int
    ): Call<ProvinciasLastResult>


    /**
     * Same shape as ProvinciasResult, but the field is read from the RedeEscolarDadosInstituicoes
     * key, matching this endpoint's envelope.
     */
    class ProvinciasLastResult(dados: RedeEscolarDados) {
        @SerializedName("RedeEscolarDadosInstituicoes")
        @Expose
        var redeEscolarDados: RedeEscolarDados

        init {
            redeEscolarDados = dados
        }
    }

    /**
     * This query and getTeachLevelsByKnowArea return the same result type; they differ only in
     * filtering by Provincia or by AreaConhecimento.
     */
    @Headers("Content-type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("GetLastTipoFormacaoByProvincia")
    fun getTeachLevelsByProvince(
        @Field("Credenciais.Utilizador") utilizador: String,
        @Field("Credenciais.PalavraChave") palavraChave: String,
        @Field("Provincia") provincia: String
    ): Call<RedeEscolarDadosInstituicoesResult>

    @Headers("Content-type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("GetLastTipoFormacaoByAreaConhecimento")
    fun getTeachLevelsByKnowArea(
        @Field("Credenciais.Utilizador") utilizador: String,
        @Field("Credenciais.PalavraChave") palavraChave: String,
        @Field("AreaConhecimento") knowArea: String
    ): Call<RedeEscolarDadosInstituicoesResult>

    /**
     * The Kotlin parameter order, nivelEnsino before areaConhecimento, is what callers must follow
     * positionally; the form field names decide what the server receives.
     */
    @Headers("Content-type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("GetLastCursosByAreaConhecimentoNivelEnsino")
    fun getLastCursosByAreaConhecimentoNivelEnsino(
        @Field("Credenciais.Utilizador") utilizador: String,
        @Field("Credenciais.PalavraChave") palavraChave: String,
        @Field("NivelEnsino") nivelEnsino: String,
        @Field("AreaConhecimento") areaConhecimento: String,
        @Field("TipoFormacao") tipoFormacao: String
    ): Call<CoursesResult>

    /**
     * Searches by course name alone and returns the course and education-level records wrapped in
     * LastCursosNivelEnsinoAllResult.
     */
    @Headers("Content-type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("GetLastCursosNivelEnsinoAll")
    fun getLastCursosNivelEnsinoAll(
        @Field("Credenciais.Utilizador") utilizador: String,
        @Field("Credenciais.PalavraChave") palavraChave: String,
        @Field("NomeCurso") courseName: String
    ): Call<LastCursosNivelEnsinoAllResult>

    @Headers("Content-type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("GetLastCursosByNivelEnsinoTipoFormacao")
    fun getLastCursosByNivelEnsinoTipoFormacao(
        @Field("Credenciais.Utilizador") utilizador: String,
        @Field("Credenciais.PalavraChave") palavraChave: String,
        @Field("Provincia") provincia: String,
        @Field("NivelEnsino") nivelEnsino: String,
        @Field("TipoFormacao") tipoFormacao: String
    ): Call<CoursesResult>

    /**
     * teachLevel is sent as NivelEnsino; duracao is sent as text, as in
     * getProvinciasByAreaConhecimentoCursoNivelEnsino.
     */
    @Headers("Content-type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("GetLastInstituicoesEnsino")
    fun getInstituicoesEnsino(
        @Field("Credenciais.Utilizador") utilizador: String,
        @Field("Credenciais.PalavraChave") palavraChave: String,
        @Field("Provincia") provincia: String,
        @Field("Curso") curso: String,
        @Field("NivelEnsino") teachLevel: String,
        @Field("TipoFormacao") tipoFormacao: String,
        @Field("Duracao") duracao: Int
    ): Call<InstitutionsResult>

    @Headers("Content-type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("GetDadosSaidaProfisionalCurso")
    fun getDadosSaidaProfisionalCurso(
        @Field("Credenciais.Utilizador") utilizador: String,
        @Field("Credenciais.PalavraChave") palavraChave: String,
        @Field("NomeCurso") courseName: String,
        @Field("NivelEnsino") teachLevel: String
    ): Call<DadosSaidaProfisionalCursoResult>


    /**
     * Success is a non-null Boolean, so it reads false when the key is absent or false.
     */
    class RedeEscolarDadosInstituicoesResult(
        @field: Expose
        @field: SerializedName("RedeEscolarDadosInstituicoes")
        var resultados: RedeEscolarDados,
        @field: Expose
        @field: SerializedName("Success")
        var Success: Boolean = false
    )

    /**
     * Declares the same type under two keys, RedeEscolarDadosCurso and
     * RedeEscolarDadosInstituicoes, so a course response can be read whichever envelope key it
     * uses.
     */
    class CoursesResult(
        @field: Expose
        @field: SerializedName("RedeEscolarDadosCurso")
        var redeEscolarDados: RedeEscolarDadosCurso,

        @field: Expose
        @field: SerializedName("RedeEscolarDadosInstituicoes")
        var resultKnowArea: RedeEscolarDadosCurso
    )

    class InstitutionsResult(
        @field: Expose
        @field: SerializedName("RedeEscolarDadosInstituicoes")
        var redeEscolarDados: RedeEscolarDadosInstituicoes
    )

    /**
     * Both fields are nullable, so a missing key stays null and a missing Success can be told
     * apart from an explicit false.
     */
    class InstitutionDataResult(
        @field: Expose
        @field: SerializedName("RedeEscolarDadosInstituicao")
        var redeEscolarDadosInstituicao: RedeEscolarDadosInstituicao? = null,

        @field: Expose
        @field: SerializedName("Success")
        var success: Boolean? = null
    )

    /**
     * Same null rules as InstitutionDataResult; the areas list is read from the
     * RedeEscolarDadosInstituicoes envelope.
     */
    class AreasConhecimentoDataResult(
        @field: Expose
        @field: SerializedName("RedeEscolarDadosInstituicoes")
        var redeEscolarDadosInstituicoes: RedeEscolarDadosInstituicoes? = null,

        @field: Expose
        @field: SerializedName("Success")
        var success: Boolean? = null
    )


    /**
     * result stays null when the RedeEscolarDadosCursosInstituicoesProvincias key is absent, so
     * callers must check it before reading its data.
     */
    class DadosSaidaProfisionalCursoResult(
        @field: Expose
        @field: SerializedName("RedeEscolarDadosCursosInstituicoesProvincias")
        var result: RedeEscolarDadosCursosInstituicoesProvincias? = null
    )

    /**
     * data is null when the Dados key is absent, and an empty array when the key is present but
     * empty.
     */
    class RedeEscolarDadosCursosInstituicoesProvincias(
        @field: Expose
        @field: SerializedName("Dados")
        var data: Array<CursoSaidaProfissionalNivelEnsino>? = null
    )

    /**
     * Uses the same envelope key as DadosSaidaProfisionalCursoResult, but its inner list holds
     * CursoDadosPesquisa records.
     */
    class LastCursosNivelEnsinoAllResult(
        @field: Expose
        @field: SerializedName("RedeEscolarDadosCursosInstituicoesProvincias")
        var result: LastCursosNivelEnsinoAll? = null
    )

    /**
     * data follows the same absent-versus-empty rule as
     * RedeEscolarDadosCursosInstituicoesProvincias: null when Dados is missing and an empty array
     * when Dados is present but empty.
     */
    class LastCursosNivelEnsinoAll(
        @field: Expose
        @field: SerializedName("Dados")
        var data: Array<CursoDadosPesquisa>? = null
    )
}
