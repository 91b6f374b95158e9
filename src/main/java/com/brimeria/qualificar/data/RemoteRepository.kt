/*
 * Fetches school-network reference data (provinces, courses, institutions, knowledge areas,
 * teaching levels) from a remote Retrofit API and hands each result to a caller-supplied Kotlin
 * callback. Each public fetch queues an asynchronous call with the stored username and password as
 * its first two arguments. On response it unwraps a nested result object down to its data array.
 * Network errors, null bodies and missing fields all collapse into a null result, or into (false,
 * null) where a success flag exists. The only state is two read-only fields, so calls are
 * independent and may be made in any order; getTeachLevels just routes to one of two private
 * helpers.
 */
package com.brimeria.qualificar.data

import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.data.ApiService.AreasConhecimentoDataResult
import com.brimeria.qualificar.data.ApiService.CoursesResult
import com.brimeria.qualificar.data.ApiService.DadosSaidaProfisionalCursoResult
import com.brimeria.qualificar.data.ApiService.InstitutionDataResult
import com.brimeria.qualificar.data.ApiService.InstitutionsResult
import com.brimeria.qualificar.data.ApiService.LastCursosNivelEnsinoAllResult
import com.brimeria.qualificar.data.ApiService.ProvinciasLastResult
import com.brimeria.qualificar.data.ApiService.ProvinciasResult
import com.brimeria.qualificar.data.ApiService.RedeEscolarDadosInstituicoesResult
import com.brimeria.qualificar.enums.TeachLevelsAccessType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements IRepository over the remote API with no mutable state, so one instance can serve
 * overlapping requests.
 */
class RemoteRepository(): IRepository {

    /**
     * Username and password pair sent as the first two arguments of every API call below; built
     * once per repository instance.
     */
    private val auth = RedeEscolarCredenciais("API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER")
    /**
     * Each method queues its call with enqueue, so none blocks the caller and results arrive only
     * through the callback.
     */
    private val api: ApiService = ApiClient.apiService

    /**
     * Reports provinces with an explicit success flag; on success the list comes back in natural
     * String order, e.g. ["Luanda", "Benguela"] becomes ["Benguela", "Luanda"].
     */
    override fun getProvinces(callback: (success: Boolean, provinces: Array<String>?) -> Unit)
    {
        Qualificar.loge("getProvinces()...")
        api.getProvincias(auth.utilizador, auth.palavraChave).enqueue(object : Callback<ProvinciasResult>
        {
            // Transport-level failure such as no connection, a timeout or an unparsable body:
            // reported as false with no list.
            override fun onFailure(call: Call<ProvinciasResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()")
                Qualificar.loge(t?.printStackTrace().toString())
                Qualificar.loge("onFailure()")
                callback(false, null)
            }

            override fun onResponse(call: Call<ProvinciasResult>?, response: Response<ProvinciasResult>?)
            {
                Qualificar.loge("onResponse()")
                try {
                    // body() is null for a non-2xx response, so the !! throws and the catch turns
                    // HTTP errors into the same (false, null) result as a network failure.
                    val result = response!!.body()
                    val searchResults = result!!.redeEscolarDados.dados
                    // sortedArray returns a sorted copy and leaves the parsed array untouched; if
                    // the callback itself throws, the catch calls it a second time with (false,
                    // null).
                    callback(true, searchResults.sortedArray())
                } catch (e: Exception) {
                    callback(false, null)
                }
            }
        })
    }

    /**
     * Same contract as getProvinces, narrowed by knowledge area, course, teaching level and course
     * duration.
     */
    override fun getProvinciasByAreaConhecimentoCursoNivelEnsino(
        knowArea: String,
        course: String,
        teachLevel: String,
        selectedCourseDuration: Int,
        callback: (success: Boolean, provinces: Array<String>?) -> Unit
    )
    {
        // Arguments reach the API in the order knowArea, teachLevel, course, duration, which
        // differs from this method's own parameter order.
        api.getProvinciasByAreaConhecimentoCursoNivelEnsino(auth.utilizador, auth.palavraChave, knowArea, teachLevel, course, selectedCourseDuration).enqueue(object : Callback<ProvinciasLastResult>
        {
            override fun onFailure(call: Call<ProvinciasLastResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()")
                Qualificar.loge(t?.printStackTrace().toString())
                Qualificar.loge("onFailure()")
                callback(false, null)
            }

            override fun onResponse(call: Call<ProvinciasLastResult>?, response: Response<ProvinciasLastResult>?)
            {
                Qualificar.loge("onResponse()")

                try {
                    val result = response!!.body()

                    val searchResults = result!!.redeEscolarDados
                    // An empty dados still counts as success and yields an empty sorted array, not
                    // null.
                    Qualificar.loge("Size: ${searchResults.dados.size}")
                    val provinces = searchResults.dados
                    callback(true, provinces.sortedArray())
                }catch (e: Exception){
                    callback(false, null)
                }
            }
        })
    }

    /**
     * Reports only the array: null covers both failure and a missing dados field, while an empty
     * array means the request worked but matched nothing.
     */
    override fun getCursosProvinciaNivelEnsino(
        provincia: String,
        nivelEnsino: String,
        tipoFormacao: String,
        callback: (courseResult: Array<CursoDados>?) -> Unit
    )
    {
        Qualificar.loge("getCursosProvinciaNivelEnsisno()...")
        Qualificar.loge("getCursosProvinciaNivelEnsisno(): provincia: $provincia && nivelEnsino: $nivelEnsino && tipoFormacao: $tipoFormacao")
        api.getLastCursosByNivelEnsinoTipoFormacao(auth.utilizador, auth.palavraChave, provincia, nivelEnsino, tipoFormacao)
            .enqueue(object : Callback<CoursesResult>
            {
                override fun onFailure(call: Call<CoursesResult>?, t: Throwable?)
                {
                    Qualificar.loge("ERROR")
                    Qualificar.loge(t?.printStackTrace().toString())
                    Qualificar.loge("ERROR")
                    callback(null)
                }

                override fun onResponse(call: Call<CoursesResult>?, response: Response<CoursesResult>?)
                {
                    Qualificar.loge("SUCCESS")
                    try {
                        // Safe call on the response, but result!! below still throws for a null
                        // body, which lands in the catch.
                        val result = response?.body()
                        Qualificar.loge("result: ${result}")

                        val courses = result!!.redeEscolarDados.dados
                        Qualificar.loge("result: ${result.redeEscolarDados}")
                        // dados is nullable here, so courses!! rejects a response without it
                        // instead of passing null as a success.
                        Qualificar.loge("Size: ${courses!!.size}")
                        callback(courses)
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                        callback(null)
                    }
                }
            })
    }

    /**
     * Same contract as getCursosProvinciaNivelEnsino but filtered by knowledge area; the list is
     * read from resultKnowArea rather than redeEscolarDados of the same CoursesResult type.
     */
    override fun getCursosAreaConhecimento(
        nivelEnsino: String,
        areaConhecimento: String,
        tipoFormacao: String,
        callback: (Array<CursoDados>?) -> Unit
    )
    {
        Qualificar.loge("getCursosAreaConhecimento()...")
        Qualificar.loge("getCursosAreaConhecimento(): Level: ${nivelEnsino} && areaConhecimento: ${areaConhecimento} && tipoFormacao: ${tipoFormacao}")
        api.getLastCursosByAreaConhecimentoNivelEnsino(auth.utilizador, auth.palavraChave, nivelEnsino, areaConhecimento, tipoFormacao)
            .enqueue(object : Callback<CoursesResult>
            {
                override fun onFailure(call: Call<CoursesResult>?, t: Throwable?)
                {
                    Qualificar.loge("ERROR")
                    Qualificar.loge(t?.printStackTrace().toString())
                    Qualificar.loge("ERROR")
                    callback(null)
                }

                override fun onResponse(call: Call<CoursesResult>?, response: Response<CoursesResult>?)
                {
                    Qualificar.loge("SUCCESS")
                    try {
                        val result = response!!.body()

                        val cursos = result!!.resultKnowArea.dados
                        Qualificar.loge("Size: ${cursos!!.size}")
                        callback(cursos)
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                        callback(null)
                    }
                }
            }
        )
    }

    /**
     * Lists institutions matching province, level, course, training type and duration; null
     * signals any failure.
     */
    override fun getInstituicoesEnsino(
        province: String,
        teachLevel: String,
        course: String,
        tipoFormacao: String,
        duracao: Int,
        callback: (instituicoes: Array<InstituicaoEnsinoNome>?) -> Unit
    ) {
        Qualificar.loge("getInstituicoesEnsino()...")

        // course is passed before teachLevel here, the opposite of the parameter order.
        api.getInstituicoesEnsino(auth.utilizador, auth.palavraChave, province, course, teachLevel, tipoFormacao, duracao)
            .enqueue(object : Callback<InstitutionsResult> {
                // Unlike most other methods in this class, the throwable is not logged here.
                override fun onFailure(call: Call<InstitutionsResult>?, t: Throwable?) {
                    Qualificar.loge("onFailure()...")

                    callback(null)
                }

                override fun onResponse(
                    call: Call<InstitutionsResult>?,
                    response: Response<InstitutionsResult>?
                ) {
                    Qualificar.loge("onResponse()...")

                    try {
                        val result = response?.body()
                        val redeEscolarDados: RedeEscolarDadosInstituicoes = result!!.redeEscolarDados
                        val instituicoes = redeEscolarDados.dados

                        callback(instituicoes)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                        callback(null)
                    }
                }
            })
    }

    /**
     * Precondition: both nomeIE and nomeUO of the given InstituicaoEnsinoNome must be non-null.
     */
    override fun getDadosInstituicoesEnsino(
        instituicaoEnsinoNome: InstituicaoEnsinoNome,
        callback: (redeEscolarDadosInstituicao: RedeEscolarDadosInstituicao?) -> Unit
    )
    {
        Qualificar.loge("getDadosInstituicoesEnsino()...")

        // Both !! checks run while the request is built, before enqueue, so a null name throws to
        // the caller synchronously and the callback is never invoked.
        api.getDadosInstituicoesEnsino(auth.utilizador, auth.palavraChave, instituicaoEnsinoNome.nomeIE!!, instituicaoEnsinoNome.nomeUO!!).enqueue(object : Callback<InstitutionDataResult>
        {
            override fun onFailure(call: Call<InstitutionDataResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()...")

                callback(null)
            }

            override fun onResponse(call: Call<InstitutionDataResult>?, response: Response<InstitutionDataResult>?)
            {
                Qualificar.loge("onResponse()...")

                try {
                    val result: InstitutionDataResult? = response?.body()

                    // Either a null body or a null redeEscolarDadosInstituicao throws into the
                    // catch, so the callback never receives null as a success.
                    callback(result!!.redeEscolarDadosInstituicao!!)
                } catch (e: Exception) {
                    callback(null)
                }
            }
        })
    }

    /**
     * Knowledge areas arrive typed as InstituicaoEnsinoNome items and need no filter arguments
     * beyond the credentials.
     */
    override fun getAreasConhecimento(callback: (areas: Array<InstituicaoEnsinoNome>?) -> Unit)
    {
        Qualificar.loge("getAreasConhecimento()...")

        api.getAreasConhecimento(auth.utilizador, auth.palavraChave).enqueue(object : Callback<AreasConhecimentoDataResult>
        {
            override fun onFailure(call: Call<AreasConhecimentoDataResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()")
                Qualificar.loge(t?.printStackTrace().toString())
                Qualificar.loge("onFailure()")
                callback(null)
            }

            override fun onResponse(call: Call<AreasConhecimentoDataResult>?, response: Response<AreasConhecimentoDataResult>?)
            {
                Qualificar.loge("onResponse()")

                try {
                    val result = response!!.body()
                    // Both the body and its redeEscolarDadosInstituicoes must be non-null; either
                    // one missing throws into the catch and yields callback(null).
                    val searchResults: RedeEscolarDadosInstituicoes = result!!.redeEscolarDadosInstituicoes!!
                    val instituicoes = searchResults.dados
                    callback(instituicoes)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    callback(null)
                }
            }
        })
    }

    /**
     * Fetches CursoSaidaProfissionalNivelEnsino rows for a course name and teaching level.
     */
    override fun getDadosSaidaProfisionalCurso(
        courseName: String,
        teachLevel: String,
        callback: (result: Array<CursoSaidaProfissionalNivelEnsino>?) -> Unit
    )
    {
        Qualificar.loge("getDadosSaidaProfisionalCurso()...")

        api.getDadosSaidaProfisionalCurso(auth.utilizador, auth.palavraChave, courseName, teachLevel).enqueue(object : Callback<DadosSaidaProfisionalCursoResult>
        {
            override fun onFailure(call: Call<DadosSaidaProfisionalCursoResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()")
                Qualificar.loge(t?.printStackTrace().toString())
                Qualificar.loge("onFailure()")
                callback(null)
            }

            override fun onResponse(call: Call<DadosSaidaProfisionalCursoResult>?, response: Response<DadosSaidaProfisionalCursoResult>?)
            {
                Qualificar.loge("onResponse()")

                try {
                    val result = response!!.body()
                    // result and data are nullable: a body without them reaches the callback as
                    // null through the safe calls, not through the catch, so null here does not
                    // tell a missing payload apart from an error.
                    val searchResults = result!!.result
                    val resultData = searchResults?.data

                    // Logs "null" as the size when data is absent.
                    Qualificar.loge("Data Size: ${resultData?.size}")
                    callback(resultData)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    callback(null)
                }
            }
        })
    }

    /**
     * Free-text course search; query is passed through unchanged, and the same null rules as
     * getDadosSaidaProfisionalCurso apply.
     */
    override fun getLastCursosNivelEnsinoAll(query: String, callback: (result: Array<CursoDadosPesquisa>?) -> Unit)
    {
        Qualificar.loge("getLastCursosNivelEnsinoAll()...")
        Qualificar.loge("Search(): query: ${query}")

        api.getLastCursosNivelEnsinoAll(auth.utilizador, auth.palavraChave, query).enqueue(object : Callback<LastCursosNivelEnsinoAllResult>
        {
            override fun onFailure(call: Call<LastCursosNivelEnsinoAllResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()")
                Qualificar.loge(t?.printStackTrace().toString())
                Qualificar.loge("onFailure()")
                callback(null)
            }

            override fun onResponse(call: Call<LastCursosNivelEnsinoAllResult>?, response: Response<LastCursosNivelEnsinoAllResult>?)
            {
                Qualificar.loge("onResponse()")

                try {
                    val result = response!!.body()
                    // Only the body is required; a missing result or data gives callback(null)
                    // without an exception.
                    val searchResults = result!!.result
                    val resultData = searchResults?.data

                    Qualificar.loge("Data Size: ${resultData?.size}")
                    callback(resultData)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    callback(null)
                }
            }
        })
    }

    /**
     * query means a province name for PROVINCE and a knowledge-area name for KNOW_AREA; both
     * branches report through the same nullable array callback.
     */
    override fun getTeachLevels(query: String, teachLevelsAccessType: TeachLevelsAccessType, callback: (levels: Array<String>?) -> Unit)
    {
        Qualificar.loge("getTeachLevels()...")

        // PROVINCE and KNOW_AREA each queue their own request.
        when (teachLevelsAccessType)
        {
            TeachLevelsAccessType.PROVINCE -> getTeachLevelsByProvince(province = query, callback)
            TeachLevelsAccessType.KNOW_AREA -> getTeachLevelsByKnowArea(query, callback)
        }
    }

    /**
     * Levels offered in a province, unwrapped from resultados.dados of the response.
     */
    private fun getTeachLevelsByProvince(province: String, callback: (levels: Array<String>?) -> Unit)
    {
        Qualificar.loge("getTeachLevelsByProvince()...")

        api.getTeachLevelsByProvince(auth.utilizador, auth.palavraChave, province).enqueue(object : Callback<RedeEscolarDadosInstituicoesResult>
        {
            override fun onFailure(call: Call<RedeEscolarDadosInstituicoesResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()")
                Qualificar.loge(t?.printStackTrace().toString())
                Qualificar.loge("onFailure()")
                callback(null)
            }

            override fun onResponse(call: Call<RedeEscolarDadosInstituicoesResult>?, response: Response<RedeEscolarDadosInstituicoesResult>?)
            {
                Qualificar.loge("onResponse()")
                // No try block here: a null body or a missing resultados flows through the safe
                // calls and reaches the callback as null, so HTTP errors and empty payloads look
                // alike.
                val result = response!!.body()
                val resultData = result?.resultados?.dados

                callback(resultData)
            }
        })
    }

    /**
     * Same request shape and unwrapping as getTeachLevelsByProvince, keyed by knowledge area
     * instead of province.
     */
    private fun getTeachLevelsByKnowArea(knowArea: String, callback: (levels: Array<String>?) -> Unit)
    {
        Qualificar.loge("getTeachLevelsByKnowArea()...")

        api.getTeachLevelsByKnowArea(auth.utilizador, auth.palavraChave, knowArea).enqueue(object : Callback<RedeEscolarDadosInstituicoesResult>
        {
            override fun onFailure(call: Call<RedeEscolarDadosInstituicoesResult>?, t: Throwable?)
            {
                Qualificar.loge("onFailure()")
                Qualificar.loge(t?.printStackTrace().toString())
                Qualificar.loge("onFailure()")
                callback(null)
            }

            override fun onResponse(call: Call<RedeEscolarDadosInstituicoesResult>?, response: Response<RedeEscolarDadosInstituicoesResult>?)
            {
                Qualificar.loge("onResponse()")
                // Same null handling as the province variant: a missing body, resultados or dados
                // gives callback(null), and an exception thrown by the callback is not caught
                // here.
                val result = response!!.body()
                val resultData = result?.resultados?.dados

                callback(resultData)
            }
        })
    }
}
