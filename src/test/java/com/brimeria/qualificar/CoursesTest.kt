/*
 * Drives CoursesActivity against stubbed API answers for both ways of reaching it, a province or a
 * knowledge area. The tests check the form fields sent, the rows shown, the extras handed to the
 * next screen on a tap, and the toasts for empty and failed answers. Each test stubs the endpoint
 * first, then starts the screen through coursesIn and waits for loading to finish.
 */
package com.brimeria.qualificar

import android.content.Intent
import android.widget.TextView
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.course.institutions.CourseInstitutionsActivity
import com.brimeria.qualificar.ui.courses.CoursesActivity
import com.brimeria.qualificar.ui.provinces.ProvincesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class CoursesTest : ApiTest() {

    /**
     * Course JSON as the API returns it; only CursoNome and Duracao are read by the assertions
     * below.
     */
    private val enfermagem = """{"CursoNome":"Enfermagem","Duracao":4,"AnoInicio":2015,"DominioFormacao":"Saúde","TemSaidaProfisisonal":false}"""
    private val informatica = """{"CursoNome":"Informática","Duracao":3,"AnoInicio":2012,"DominioFormacao":null,"TemSaidaProfisisonal":false}"""

    private fun coursesIn(key: String, query: String): CoursesActivity {
        // Set before starting, because onCreate copies this value into tv_level_of_education.
        Qualificar.levelOfEducationDisplay = "Ensino Superior"
        val screen = start(CoursesActivity::class.java, Intent()
            .putExtra(key, query)
            .putExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY, "Ensino Superior")
            .putExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY, "Formação Graduada -"))
        // Rows and toasts exist only after the request's callback has run.
        waitLoaded(screen)
        return screen
    }

    private fun names(screen: CoursesActivity) =
        rows(screen, R.id.recycler_courses).map { it.findViewById<TextView>(R.id.tv_course_name).text.toString() }

    @Test
    fun provinceCoursesOpenTheirInstitutions() {
        api.answer("GetLastCursosByNivelEnsinoTipoFormacao", dados("RedeEscolarDadosCurso", enfermagem, informatica))
        val screen = coursesIn(ActivityUtils.QUERY_PROVINCE_KEY, "LUANDA")

        // Credential fields are filtered out so only the query fields are compared; a province
        // query sends Provincia, NivelEnsino and TipoFormacao.
        assertEquals(mapOf("Provincia" to "LUANDA", "NivelEnsino" to "Ensino Superior", "TipoFormacao" to "Formação Graduada -"),
            api.form("GetLastCursosByNivelEnsinoTipoFormacao").filterKeys { !it.startsWith("Credenciais") })
        assertEquals("Ensino Superior", screen.findViewById<TextView>(R.id.tv_level_of_education).text.toString())
        assertEquals("LUANDA", screen.findViewById<TextView>(R.id.tv_query).text.toString())
        // Rows keep the order of the API answer.
        assertEquals(listOf("Enfermagem", "Informática"), names(screen))

        // Tapping the first row, Enfermagem, from a province leads to its institutions, carrying
        // the province, course name, duration 4, teaching level and training type.
        rows(screen, R.id.recycler_courses)[0].performClick()
        val next = nextStarted(screen)
        assertEquals(CourseInstitutionsActivity::class.java.name, next.component!!.className)
        assertEquals("LUANDA", next.getStringExtra(ActivityUtils.QUERY_PROVINCE_KEY))
        assertEquals("Enfermagem", next.getStringExtra(ActivityUtils.QUERY_COURSE_KEY))
        assertEquals(4, next.getIntExtra(ActivityUtils.QUERY_COURSE_DURATION_KEY, 0))
        assertEquals("Ensino Superior", next.getStringExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY))
        assertEquals("Formação Graduada -", next.getStringExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY))
    }

    @Test
    fun knowAreaCoursesOpenTheirProvinces() {
        // The knowledge-area endpoint is used instead of the province one because the intent holds
        // the knowledge-area key.
        api.answer("GetLastCursosByAreaConhecimentoNivelEnsino", dados("RedeEscolarDadosInstituicoes", enfermagem))
        val screen = coursesIn(ActivityUtils.QUERY_KNOW_AREA__KEY, "Saúde")

        assertEquals("Saúde", api.form("GetLastCursosByAreaConhecimentoNivelEnsino")["AreaConhecimento"])
        assertEquals(listOf("Enfermagem"), names(screen))

        // From a knowledge area the tap leads to provinces, and the area travels under the
        // knowledge-area key.
        rows(screen, R.id.recycler_courses)[0].performClick()
        val next = nextStarted(screen)
        assertEquals(ProvincesActivity::class.java.name, next.component!!.className)
        assertEquals("Saúde", next.getStringExtra(ActivityUtils.QUERY_KNOW_AREA__KEY))
        assertEquals("Enfermagem", next.getStringExtra(ActivityUtils.QUERY_COURSE_KEY))
        assertEquals(4, next.getIntExtra(ActivityUtils.QUERY_COURSE_DURATION_KEY, 0))
        assertEquals("Ensino Superior", next.getStringExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY))
    }

    @Test
    fun noCoursesShowsTheNoDataToastAndNoApiTheNoInternetToast() {
        // An answer with no courses gives the no_data toast, and the failed request below gives
        // no_internet. Each check reads the latest toast, so the second check sees only the second
        // screen's toast.
        api.answer("GetLastCursosByNivelEnsinoTipoFormacao", dados("RedeEscolarDadosCurso"))
        val empty = coursesIn(ActivityUtils.QUERY_PROVINCE_KEY, "BENGO")
        assertEquals(empty.getString(R.string.no_data), ShadowToast.getTextOfLatestToast())

        api.fail("GetLastCursosByAreaConhecimentoNivelEnsino")
        val screen = coursesIn(ActivityUtils.QUERY_KNOW_AREA__KEY, "Saúde")
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
    }
}
