/*
 * Declares the lookups the app needs for provinces, teaching levels, knowledge areas, courses,
 * institutions and institution details. Every method answers through a callback with a nullable
 * payload rather than a return value. Two province methods also pass a Boolean first.
 */
package com.brimeria.qualificar.data

import com.brimeria.qualificar.enums.TeachLevelsAccessType

interface IRepository {
    fun getProvinces(callback: (Boolean, Array<String>?) -> Unit)
    fun getTeachLevels(query: String, teachLevelsAccessType: TeachLevelsAccessType, callback: (Array<String>?) -> Unit)
    /**
     * Narrows provinces by knowledge area, course, teaching level and course duration in a single
     * request.
     */
    fun getProvinciasByAreaConhecimentoCursoNivelEnsino(knowArea: String, course: String, teachLevel:String,
                                                        selectedCourseDuration: Int, callback: (Boolean,  Array<String>?) -> Unit)

    /**
     * Knowledge areas arrive as InstituicaoEnsinoNome, the same type used for institution names.
     */
    fun getAreasConhecimento(callback: (Array<InstituicaoEnsinoNome>?) -> Unit)
    fun getCursosAreaConhecimento(nivelEnsino: String, areaConhecimento: String, tipoFormacao: String, callback: (Array<CursoDados>?) -> Unit)
    fun getCursosProvinciaNivelEnsino(provincia: String, nivelEnsino: String,
                                      tipoFormacao: String, callback: (Array<CursoDados>?) -> Unit)
    /**
     * Delivers search results as CursoDadosPesquisa, with institution, province and organic-unit
     * details.
     */
    fun getLastCursosNivelEnsinoAll(query: String, callback: (Array<CursoDadosPesquisa>?) -> Unit)
    fun getDadosSaidaProfisionalCurso(courseName: String, teachLevel: String,
                                      callback: (Array<CursoSaidaProfissionalNivelEnsino>?) -> Unit)
    fun getInstituicoesEnsino(province: String, teachLevel: String, course: String,
                              tipoFormacao:String, duracao: Int,
                              callback: (Array<InstituicaoEnsinoNome>?) -> Unit)
    /**
     * The lookup key is a whole InstituicaoEnsinoNome, such as one returned by
     * getInstituicoesEnsino, not a single string.
     */
    fun getDadosInstituicoesEnsino(instituicaoEnsinoNome: InstituicaoEnsinoNome,
                                   callback: (RedeEscolarDadosInstituicao?) -> Unit)
}
