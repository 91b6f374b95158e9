/*
 * Tests MainActivity's two tabs and its search field. The provinces tab fills without the API,
 * while the knowledge-areas tab loads from a stubbed endpoint on each tap. A search action opens
 * SearchActivity only for a non-blank query. Each test gets a fresh main screen.
 */
package com.brimeria.qualificar

import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.levels.of.education.TeachLevelsActivity
import com.brimeria.qualificar.ui.main.MainActivity
import com.brimeria.qualificar.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : ApiTest() {

    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        main = start(MainActivity::class.java)
    }

    @Test
    fun provincesTabListsAllProvincesAndOpensTheirTeachingLevels() {
        val rows = rows(main, R.id.recycler_provinces)
        // Eighteen provinces starting with BENGO, shown without any stubbed answer.
        assertEquals(18, rows.size)
        assertEquals("BENGO", rows[0].findViewById<TextView>(R.id.tv_province).text.toString())

        // Row 2 is the third province, BIÉ, which travels under the province key.
        rows[2].performClick()
        val next = nextStarted(main)
        assertEquals(TeachLevelsActivity::class.java.name, next.component!!.className)
        assertEquals("BIÉ", next.getStringExtra(ActivityUtils.QUERY_PROVINCE_KEY))
    }

    @Test
    fun knowAreasTabListsTheApiAreasAndOpensTheirTeachingLevels() {
        // Areas come back as objects with a Nome field.
        api.answer("GetAreasConhecimento", dados("RedeEscolarDadosInstituicoes", """{"Nome":"Saúde"}""", """{"Nome":"Educação"}"""))
        main.findViewById<Button>(R.id.btn_tab_know_areas).performClick()
        waitLoaded(main)

        val rows = rows(main, R.id.recycler_provinces)
        // Areas reuse the provinces recycler and keep the API order.
        assertEquals(listOf("Saúde", "Educação"), rows.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        // Requests carry the credentials as form fields, here Credenciais.Utilizador.
        assertEquals("API_USER_PLACEHOLDER", api.form("GetAreasConhecimento")["Credenciais.Utilizador"])

        rows[1].performClick()
        val next = nextStarted(main)
        assertEquals(TeachLevelsActivity::class.java.name, next.component!!.className)
        assertEquals("Educação", next.getStringExtra(ActivityUtils.QUERY_KNOW_AREA__KEY))
    }

    @Test
    fun anEmptyKnowAreasAnswerIsAskedAgainOnTheNextTap() {
        // An empty answer leaves the list with zero rows.
        api.answer("GetAreasConhecimento", dados("RedeEscolarDadosInstituicoes"))
        val tab = main.findViewById<Button>(R.id.btn_tab_know_areas)
        tab.performClick()
        waitLoaded(main)
        assertEquals(0, rows(main, R.id.recycler_provinces).size)

        api.answer("GetAreasConhecimento", dados("RedeEscolarDadosInstituicoes", """{"Nome":"Saúde"}"""))
        // The second tap sends a new request and shows its answer, so an empty result is not kept
        // as loaded.
        tab.performClick()
        waitLoaded(main)
        assertEquals(listOf("Saúde"), rows(main, R.id.recycler_provinces).map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
    }

    @Test
    fun knowAreasTabWithoutTheApiShowsTheNoInternetToast() {
        // A failed request makes the tab show the no_internet toast.
        api.fail("GetAreasConhecimento")
        main.findViewById<Button>(R.id.btn_tab_know_areas).performClick()
        waitLoaded(main)

        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun toolbarSearchOpensTheSearchScreenAndIgnoresABlankQuery() {
        val search = main.findViewById<EditText>(R.id.edt_search)
        // A query of only spaces starts nothing.
        search.setText("   ")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertNull(shadowOf(main).nextStartedActivity)

        search.setText("enfermagem")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val next = nextStarted(main)
        assertEquals(SearchActivity::class.java.name, next.component!!.className)
        // The query passes unchanged under SearchActivity.SEARCH_QUERY.
        assertEquals("enfermagem", next.getStringExtra(SearchActivity.SEARCH_QUERY))
    }
}
