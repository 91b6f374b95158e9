/*
 * Tests the course search screen and the screen listing a course's professional outlets, using the
 * in-test API. Each test sets the JSON answer for an endpoint before starting a screen, because
 * the request goes out while the activity starts. waitLoaded returns only once the screen's
 * progress bar is hidden. Rows are read by laying out the RecyclerView, and a screen opened by a
 * click is read from the next Intent the activity started. Some tests also read
 * Qualificar.levelOfEducationDisplay, which is process-wide state set by the screen on a click.
 */
package com.brimeria.qualificar

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.data.InstituicaoEnsinoNome
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.institution.details.InstitutionDetailsActivity
import com.brimeria.qualificar.ui.professional.leaves.ProfessionalLeavesActivity
import com.brimeria.qualificar.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SearchTest : ApiTest() {

    /**
     * Builds one course object of a search answer. name and tipo are pasted in unescaped, so they
     * must not contain quotes. outlets goes in as a bare JSON boolean under the key
     * TemSaidaProfisisonal.
     */
    private fun course(name: String, tipo: String, outlets: Boolean) = """{"CursoNome":"$name","NivelEnsino":"II Ciclo Ensino Secundário",
        "TipoFormacao":"$tipo","InstituicaoEnsino":"Centro Palanca","Provincia":"HUAMBO","UnidadeOrganica":"Polo do Huambo","TemSaidaProfisisonal":$outlets}"""

    /**
     * The query rides in the SEARCH_QUERY extra. The answer for GetLastCursosNivelEnsinoAll must
     * already be set, or the server replies 404.
     */
    private fun search(query: String): SearchActivity {
        val screen = start(SearchActivity::class.java, Intent().putExtra(SearchActivity.SEARCH_QUERY, query))
        waitLoaded(screen)
        return screen
    }

    /**
     * The status line above the results, which holds the found-count, no-results or no-internet
     * text.
     */
    private fun state(screen: SearchActivity) = screen.findViewById<TextView>(R.id.tv_search_state).text.toString()

    @Test
    fun searchListsTheCoursesFoundAndOpensAnInstitutionOrTheOutlets() {
        // The first course is professional with outlets and the second is technical without
        // outlets. Rows come back in this order, which the destructuring in the following lines
        // relies on.
        api.answer("GetLastCursosNivelEnsinoAll", dados("RedeEscolarDadosCursosInstituicoesProvincias",
            course("Electricidade", "Formação Profissional", true), course("Técnico de Enfermagem", "Ensino Médio Técnico", false)))
        val screen = search(" enf ")

        // The request carries the query trimmed, "enf", while the status text keeps it as typed, "
        // enf ", spaces included.
        assertEquals("enf", api.form("GetLastCursosNivelEnsinoAll")["NomeCurso"])
        assertEquals("Encontrados 2 cursos para a sua pesquisa por :  enf ", state(screen))
        val (professional, technical) = rows(screen, R.id.recycler_search_courses)
        assertEquals("Electricidade", professional.findViewById<TextView>(R.id.tv_curso_name).text.toString())
        // The details line is institution, level and province on separate lines. The API's "Ensino
        // Médio Técnico" is shown as "Ensino Secundário Técnico".
        assertEquals("Centro Palanca\nEnsino Secundário Técnico\nHUAMBO", technical.findViewById<TextView>(R.id.tv_curso_details).text.toString())
        // A course whose outlet flag is false gets no outlets button at all.
        assertEquals(View.GONE, technical.findViewById<View>(R.id.btn_course_professional_out).visibility)

        // Clicking the row itself opens the institution screen, with a parcel holding the
        // institution and its organic unit.
        technical.performClick()
        val details = nextStarted(screen)
        assertEquals(InstitutionDetailsActivity::class.java.name, details.component!!.className)
        val institution = details.getParcelableExtra<InstituicaoEnsinoNome>(ActivityUtils.QUERY_INSTITUITION_KEY)!!
        assertEquals("Centro Palanca" to "Polo do Huambo", institution.nomeIE to institution.nomeUO)

        val button = professional.findViewById<Button>(R.id.btn_course_professional_out)
        assertEquals(View.VISIBLE, button.visibility)
        // The outlets screen gets the course name and training type. The same training type is
        // stored in Qualificar.levelOfEducationDisplay, which is checked after the click.
        button.performClick()
        val outlets = nextStarted(screen)
        assertEquals(ProfessionalLeavesActivity::class.java.name, outlets.component!!.className)
        assertEquals("Electricidade", outlets.getStringExtra(ActivityUtils.QUERY_COURSE_KEY))
        assertEquals("Formação Profissional", outlets.getStringExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY))
        assertEquals("Formação Profissional", Qualificar.levelOfEducationDisplay)
    }

    @Test
    fun aProfessionalCourseWithoutOutletsShowsTheNoDataDialog() {
        // A professional course whose outlet flag is false, so its button is pressed here only to
        // reach the dialog case.
        api.answer("GetLastCursosNivelEnsinoAll", dados("RedeEscolarDadosCursosInstituicoesProvincias", course("Apicultura", "Formação Profissional", false)))
        val screen = search("api")

        rows(screen, R.id.recycler_search_courses)[0].findViewById<Button>(R.id.btn_course_professional_out).performClick()
        // No screen is started; a dialog is shown instead.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * A null found makes the endpoint answer 500, and an empty string gives an empty Dados list.
     * The editor action stands in for the keyboard's search key.
     */
    private fun searchAgain(screen: SearchActivity, query: String, found: String?) {
        if (found == null) api.fail("GetLastCursosNivelEnsinoAll")
        else api.answer("GetLastCursosNivelEnsinoAll", dados("RedeEscolarDadosCursosInstituicoesProvincias", found))
        val field = screen.findViewById<EditText>(R.id.edt_search)
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitLoaded(screen)
    }

    @Test
    fun noResultsNoApiAndABlankSearchAreToldApartAndLeaveNoEarlierRows() {
        api.answer("GetLastCursosNivelEnsinoAll", dados("RedeEscolarDadosCursosInstituicoesProvincias", course("Apicultura", "Formação Profissional", false)))
        val screen = search("api")
        // An empty Dados list gives the no-results text and clears the earlier row.
        searchAgain(screen, "xyz", "")
        assertEquals(screen.getString(R.string.sem_resultados), state(screen))
        assertEquals(0, rows(screen, R.id.recycler_search_courses).size)

        // Refilling one row first lets the failing search below prove that it clears rows too.
        searchAgain(screen, "api", course("Apicultura", "Formação Profissional", false))
        assertEquals(1, rows(screen, R.id.recycler_search_courses).size)
        // A 500 gives the no-internet text, yet the request with "abc" was still sent.
        searchAgain(screen, "abc", null)
        assertEquals(screen.getString(R.string.no_internet), state(screen))
        assertEquals("abc", api.form("GetLastCursosNivelEnsinoAll")["NomeCurso"])
        assertEquals(0, rows(screen, R.id.recycler_search_courses).size)

        val field = screen.findViewById<EditText>(R.id.edt_search)

        // No waitLoaded is used here: right after the action the progress bar is already hidden,
        // and the status still reads no-internet.
        field.setText("  ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progress_bar_default).visibility)
        assertEquals(screen.getString(R.string.no_internet), state(screen))
    }

    @Test
    fun outletsOfACourseAreListed() {
        // Two outlets of one course, which should show as rows in this order.
        api.answer("GetDadosSaidaProfisionalCurso", dados("RedeEscolarDadosCursosInstituicoesProvincias",
            """{"CursoNome":"Electricidade","SaidaProfissional":"Electricista","NivelEnsino":"II Ciclo Ensino Secundário"}""",
            """{"CursoNome":"Electricidade","SaidaProfissional":"Técnico de manutenção","NivelEnsino":"II Ciclo Ensino Secundário"}"""))
        val screen = start(ProfessionalLeavesActivity::class.java, Intent()
            .putExtra(ActivityUtils.QUERY_COURSE_KEY, "Electricidade")
            .putExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY, "Formação Profissional"))
        waitLoaded(screen)

        // The request is compared without its fields whose names start with "Credenciais", which
        // leaves only the course name and the training type, sent as NivelEnsino.
        assertEquals(mapOf("NomeCurso" to "Electricidade", "NivelEnsino" to "Formação Profissional"),
            api.form("GetDadosSaidaProfisionalCurso").filterKeys { !it.startsWith("Credenciais") })
        assertEquals(listOf("Electricista", "Técnico de manutenção"),
            rows(screen, R.id.recycler_professional_leaves).map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
    }

    @Test
    fun noOutletsShowADialogWhoseOkClosesTheScreen() {
        // An empty Dados list, meaning the course has no outlets.
        api.answer("GetDadosSaidaProfisionalCurso", dados("RedeEscolarDadosCursosInstituicoesProvincias"))
        val screen = start(ProfessionalLeavesActivity::class.java, Intent()
            .putExtra(ActivityUtils.QUERY_COURSE_KEY, "Apicultura")
            .putExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY, "Formação Profissional"))
        waitLoaded(screen)

        // The dialog is open after loading, and the screen finishes only once its OK button is
        // pressed.
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(screen.isFinishing)
        dialog.findViewById<Button>(R.id.btn_custom_dialog_ok).performClick()
        assertTrue(screen.isFinishing)
    }
}
