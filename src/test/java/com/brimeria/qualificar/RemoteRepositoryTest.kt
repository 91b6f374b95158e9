/*
 * Checks how Repository turns answers into callback values: a failed request or a missing body
 * gives null, while an empty list gives an empty array.
 */
package com.brimeria.qualificar

import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.enums.TeachLevelsAccessType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RemoteRepositoryTest : ApiTest() {

    private val repository = Repository()

    /** Runs one query and waits for its callback's result. */
    private fun <T> result(query: ((T?) -> Unit) -> Unit): T? {
        // done, not result, ends the wait, because null is a valid answer.
        var done = false
        var result: T? = null
        query { result = it; done = true }
        waitFor { done }
        return result
    }

    @Test
    fun anHttpErrorGivesNull() {
        api.fail("GetLastTipoFormacaoByProvincia")
        api.fail("GetDadosSaidaProfisionalCurso")

        // Both endpoints fail, and each query reports null.
        assertNull(result<Array<String>> { repository.getTeachLevels("LUANDA", TeachLevelsAccessType.PROVINCE, it) })
        assertNull(result<Any> { repository.getDadosSaidaProfisionalCurso("Electricidade", "Formação Profissional", it) })
    }

    @Test
    fun aMissingBodyGivesNullAndAnEmptyListStaysEmpty() {
        api.answer("GetLastCursosNivelEnsinoAll", "{}")
        // A reply holding only a Resposta block and no data also gives null.
        api.answer("GetLastCursosByNivelEnsinoTipoFormacao", """{"RedeEscolarDadosCurso":{"Resposta":{"Resposta":0,"Descricao":"Sem dados"}}}""")
        api.answer("GetLastProvinciasByAreaConhecimentoCursoNivelEnsino", dados("RedeEscolarDadosInstituicoes"))

        assertNull(result<Any> { repository.getLastCursosNivelEnsinoAll("enf", it) })
        assertNull(result<Any> { repository.getCursosProvinciaNivelEnsino("LUANDA", "Ensino Superior", "Formação Graduada -", it) })
        // This query's callback has two arguments; the first is dropped, and only the list is
        // checked for size zero.
        assertEquals(0, result<Array<String>> { repository.getProvinciasByAreaConhecimentoCursoNivelEnsino("Saúde", "Enfermagem", "Ensino Superior", 4) { _, list -> it(list) } }!!.size)
    }
}
