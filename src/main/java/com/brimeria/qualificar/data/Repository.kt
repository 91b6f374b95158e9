/*
 * Serves the app's lookup data through IRepository. The province list comes synchronously from a
 * fixed in-memory map, while every other query is handed unchanged to RemoteRepository together
 * with the caller's callback, so results arrive however that class delivers them. The companion
 * object holds static tables shared by all instances: one pairs drawable ids with province names
 * and one lists know-area icons. No call order is required; each method stands alone.
 */
package com.brimeria.qualificar.data

import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.preferences.PreferencesHelper
import com.brimeria.qualificar.enums.TeachLevelsAccessType

class Repository(
    private val remoteRepository: RemoteRepository = RemoteRepository(),
    private val preferencesHelper: PreferencesHelper = PreferencesHelper()
) : IRepository {

    /**
     * Both tables live in the companion, so they are built once and can be read as
     * Repository.provinces or Repository.knowAreaIcons without an instance.
     */
    companion object {
        // value: province name key: drawable resource
        val provinces = mapOf(
            R.drawable.bengo to "BENGO",
            R.drawable.benguela to "BENGUELA",
            R.drawable.bie to "BIÉ",
            R.drawable.cabinda to "CABINDA",
            R.drawable.cuando_cubango to "CUANDO CUBANGO",
            R.drawable.cuanza_norte to "CUANZA NORTE",
            R.drawable.cuanza_sul to "CUANZA SUL",
            R.drawable.cunene to "CUNENE",
            R.drawable.huambo to "HUAMBO",
            R.drawable.huila to "HUÍLA",
            R.drawable.luanda to "LUANDA",
            R.drawable.lunda_norte to "LUNDA NORTE",
            R.drawable.lunda_sul to "LUNDA SUL",
            R.drawable.malanje to "MALANJE",
            R.drawable.moxico to "MOXICO",
            R.drawable.namibe to "NAMIBE",
            R.drawable.uige to "UÍGE",
            R.drawable.zaire to "ZAIRE"
        )

        /**
         * Ten drawable ids in fixed order, so index 0 yields R.drawable._1 and index 9 yields
         * R.drawable._10; any index outside 0..9 throws.
         */
        val knowAreaIcons = intArrayOf(
            R.drawable._1,
            R.drawable._2,
            R.drawable._3,
            R.drawable._4,
            R.drawable._5,
            R.drawable._6,
            R.drawable._7,
            R.drawable._8,
            R.drawable._9,
            R.drawable._10
        )
    }


    /**
     * Never fails and never touches the network: the callback runs before this method returns, on
     * the caller's thread, with true and a fresh array of the 18 province names.
     */
    override fun getProvinces(callback: (Boolean, Array<String>?) -> Unit) {
        callback(true, provinces.values.toTypedArray())
    }

    override fun getProvinciasByAreaConhecimentoCursoNivelEnsino(
        knowArea: String,
        course: String,
        teachLevel: String,
        selectedCourseDuration: Int,
        callback: (Boolean, Array<String>?) -> Unit
    ) {
        // Pure delegation: the success flag and the array both come from RemoteRepository,
        // including any null it passes.
        remoteRepository.getProvinciasByAreaConhecimentoCursoNivelEnsino(
            knowArea,
            course,
            teachLevel,
            selectedCourseDuration,
            callback
        )
    }


    /**
     * Expression body, so the return value is whatever the remote call returns.
     */
    override fun getCursosProvinciaNivelEnsino(
        provincia: String,
        nivelEnsino: String,
        tipoFormacao: String,
        callback: (Array<CursoDados>?) -> Unit
    ) = remoteRepository.getCursosProvinciaNivelEnsino(provincia, nivelEnsino, tipoFormacao, callback)

    override fun getCursosAreaConhecimento(
        nivelEnsino: String,
        areaConhecimento: String,
        tipoFormacao: String,
        callback: (Array<CursoDados>?) -> Unit
    ) = remoteRepository.getCursosAreaConhecimento(
        nivelEnsino,
        areaConhecimento,
        tipoFormacao,
        callback
    )

    override fun getInstituicoesEnsino(
        province: String,
        teachLevel: String,
        course: String,
        tipoFormacao: String,
        duracao: Int,
        callback: (Array<InstituicaoEnsinoNome>?) -> Unit
    ) {
        remoteRepository.getInstituicoesEnsino(
            province,
            teachLevel,
            course,
            tipoFormacao,
            duracao,
            callback
        )
    }

    override fun getDadosInstituicoesEnsino(
        instituicaoEnsinoNome: InstituicaoEnsinoNome,
        callback: (RedeEscolarDadosInstituicao?) -> Unit
    ) = remoteRepository.getDadosInstituicoesEnsino(instituicaoEnsinoNome, callback)

    override fun getAreasConhecimento(callback: (Array<InstituicaoEnsinoNome>?) -> Unit) =
        remoteRepository.getAreasConhecimento(callback)

    override fun getDadosSaidaProfisionalCurso(
        courseName: String,
        teachLevel: String,
        callback: (Array<CursoSaidaProfissionalNivelEnsino>?) -> Unit
    ) {
        remoteRepository.getDadosSaidaProfisionalCurso(courseName, teachLevel, callback)
    }

    override fun getLastCursosNivelEnsinoAll(
        query: String,
        callback: (Array<CursoDadosPesquisa>?) -> Unit
    ) {
        remoteRepository.getLastCursosNivelEnsinoAll(query, callback)
    }

    override fun getTeachLevels(
        query: String,
        teachLevelsAccessType: TeachLevelsAccessType,
        callback: (Array<String>?) -> Unit
    ) {
        remoteRepository.getTeachLevels(query, teachLevelsAccessType, callback)
    }

}
