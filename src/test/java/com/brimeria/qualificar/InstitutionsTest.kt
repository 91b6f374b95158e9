/*
 * Tests the screens that follow a course choice: the provinces offering the course, the
 * institutions offering it in a province, and one institution's details. Each test stubs one
 * endpoint, starts its screen with the extras CoursesActivity passes on and waits for loading. It
 * then checks the form fields sent, which rows show and hide, and what a tap starts.
 */
package com.brimeria.qualificar

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brimeria.qualificar.data.InstituicaoEnsinoNome
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.course.institutions.CourseInstitutionsActivity
import com.brimeria.qualificar.ui.institution.details.InstitutionDetailsActivity
import com.brimeria.qualificar.ui.provinces.ProvincesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class InstitutionsTest : ApiTest() {

    /**
     * The extras a course tap produces, with the province or knowledge area added under key; the
     * duration is an Int extra.
     */
    private fun offer(key: String, value: String) = Intent()
        .putExtra(key, value)
        .putExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY, "Ensino Superior")
        .putExtra(ActivityUtils.QUERY_COURSE_KEY, "Enfermagem")
        .putExtra(ActivityUtils.QUERY_COURSE_DURATION_KEY, 4)
        .putExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY, "Formação Graduada - Bacharelato")

    /**
     * Reads the text of one TextView inside a row.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun provincesOfferingACourseOpenItsInstitutions() {
        // Province names come back as JSON strings, hence the escaped quotes.
        api.answer("GetLastProvinciasByAreaConhecimentoCursoNivelEnsino", dados("RedeEscolarDadosInstituicoes", "\"LUANDA\"", "\"BENGUELA\""))
        val screen = start(ProvincesActivity::class.java, offer(ActivityUtils.QUERY_KNOW_AREA__KEY, "Saúde"))
        waitLoaded(screen)

        // Duracao goes over the form as the string "4" although it arrived as an Int extra;
        // credential fields are left out of the comparison.
        assertEquals(mapOf("AreaConhecimento" to "Saúde", "NivelEnsino" to "Ensino Superior", "Curso" to "Enfermagem", "Duracao" to "4"),
            api.form("GetLastProvinciasByAreaConhecimentoCursoNivelEnsino").filterKeys { !it.startsWith("Credenciais") })
        val rows = rows(screen, R.id.recycler_provinces)
        // The answer lists LUANDA before BENGUELA, yet the rows read BENGUELA, LUANDA, so the
        // screen sorts them by name.
        assertEquals(listOf("BENGUELA", "LUANDA"), rows.map { text(it, R.id.tv_province) })

        // After that sort, index 1 is LUANDA, which is why the province passed on is LUANDA.
        rows[1].performClick()
        val next = nextStarted(screen)
        assertEquals(CourseInstitutionsActivity::class.java.name, next.component!!.className)
        assertEquals("LUANDA", next.getStringExtra(ActivityUtils.QUERY_PROVINCE_KEY))
        assertEquals("Enfermagem", next.getStringExtra(ActivityUtils.QUERY_COURSE_KEY))
        assertEquals(4, next.getIntExtra(ActivityUtils.QUERY_COURSE_DURATION_KEY, 0))
        assertEquals("Formação Graduada - Bacharelato", next.getStringExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY))
    }

    @Test
    fun institutionsOfferingACourseFallBackToTheirOtherNamesAndOpenTheirDetails() {
        // The three institutions exercise the name fallbacks. The first has NomeIE and NomeUO, the
        // second only Nome and GrandeGrupo, and the third only NomeIE.
        api.answer("GetLastInstituicoesEnsino", dados("RedeEscolarDadosInstituicoes",
            """{"NomeIE":"Universidade Mulemba","NomeUO":"Faculdade de Saúde","Nome":"","GrandeGrupo":"Público"}""",
            """{"NomeIE":"","NomeUO":"","Nome":"Instituto Sol","GrandeGrupo":"Privado"}""",
            """{"NomeIE":"Escola Aurora","NomeUO":"","Nome":"","GrandeGrupo":""}"""))
        val screen = start(CourseInstitutionsActivity::class.java, offer(ActivityUtils.QUERY_PROVINCE_KEY, "LUANDA"))
        waitLoaded(screen)

        // The Bacharelato training type of the graduate level is asked for by its short form.
        assertEquals(mapOf("Provincia" to "LUANDA", "Curso" to "Enfermagem", "NivelEnsino" to "Ensino Superior",
            "TipoFormacao" to "Formação Graduada -", "Duracao" to "4"),
            api.form("GetLastInstituicoesEnsino").filterKeys { !it.startsWith("Credenciais") })
        assertEquals("Enfermagem", screen.findViewById<TextView>(R.id.tv_selected_course).text.toString())
        val rows = rows(screen, R.id.recycler_institutions)
        // The name shown is NomeIE, or Nome when NomeIE is empty.
        assertEquals(listOf("Universidade Mulemba", "Instituto Sol", "Escola Aurora"), rows.map { text(it, R.id.tv_institution_name) })
        // The description is NomeUO, or GrandeGrupo when NomeUO is empty, so the second row shows
        // its group.
        assertEquals(listOf("Faculdade de Saúde", "Privado"), rows.take(2).map { text(it, R.id.tv_institution_description) })
        // With NomeUO and GrandeGrupo both empty, the description view is hidden rather than left
        // blank.
        assertEquals(View.GONE, rows[2].findViewById<View>(R.id.tv_institution_description).visibility)

        rows[0].performClick()
        val next = nextStarted(screen)
        assertEquals(InstitutionDetailsActivity::class.java.name, next.component!!.className)
        // The tapped institution travels whole as a Parcelable, keeping both its IE and UO names.
        val institution = next.getParcelableExtra<InstituicaoEnsinoNome>(ActivityUtils.QUERY_INSTITUITION_KEY)!!
        assertEquals("Universidade Mulemba" to "Faculdade de Saúde", institution.nomeIE to institution.nomeUO)
    }

    @Test
    fun noInstitutionsInTheProvinceSaysSo() {
        // An empty answer, this time with a secondary teaching level instead of the graduate one.
        api.answer("GetLastInstituicoesEnsino", dados("RedeEscolarDadosInstituicoes"))
        val screen = start(CourseInstitutionsActivity::class.java,
            offer(ActivityUtils.QUERY_PROVINCE_KEY, "BENGO").putExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY, "II Ciclo Ensino Secundário"))
        waitLoaded(screen)

        // Only the graduate level shortens the Bacharelato training type.
        assertEquals("Formação Graduada - Bacharelato", api.form("GetLastInstituicoesEnsino")["TipoFormacao"])
        // The empty-result toast names the province taken from the extras.
        assertEquals("Desculpe! mas não foi possível localizar na Provincia de BENGO oferta formativa para o nivel selecionado",
            ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun institutionDetailsShowTheInstitutionAndItsUnitHideEmptyRowsAndDialAPhone() {
        // The IE block leaves Telefone2 empty and Facebook null; the UO block fills only Telefone2
        // and Facebook, so the two rows hide opposite fields.
        api.answer("GetDadosInstituicoesEnsino", """{"RedeEscolarDadosInstituicao":{"Resposta":{"Resposta":1,"Descricao":"OK"},
            "DadosIE":{"Nome":"Universidade Mulemba","Morada":"Rua A, Luanda","Telefone":"+244 222 000 111","Telefone2":"","Mail":"geral@mulemba.example","Facebook":null,"Website":"mulemba.example"},
            "DadosUO":{"Nome":"Faculdade de Saúde","Morada":"","Telefone":"","Telefone2":"+244 222 000 222","Mail":"","Facebook":"fsaude","Website":""}}}""")
        val institution = InstituicaoEnsinoNome("Universidade Mulemba", "Faculdade de Saúde", "", "")
        val screen = start(InstitutionDetailsActivity::class.java, Intent().putExtra(ActivityUtils.QUERY_INSTITUITION_KEY, institution))
        waitLoaded(screen)

        // The institution is sent as two nested form fields, Instituicao.NomeIE and
        // Instituicao.NomeUO.
        assertEquals(mapOf("Instituicao.NomeIE" to "Universidade Mulemba", "Instituicao.NomeUO" to "Faculdade de Saúde"),
            api.form("GetDadosInstituicoesEnsino").filterKeys { !it.startsWith("Credenciais") })
        assertEquals("Universidade Mulemba", screen.findViewById<TextView>(R.id.tv_selected_institution_name).text.toString())
        // Exactly two rows come back, the institution first and its organic unit second, each with
        // its own header.
        val (ie, uo) = rows(screen, R.id.recycler_institutions_detail)
        assertEquals("Dados da Instituição de Ensino", text(ie, R.id.tv_header))
        assertEquals("Dados da Unidade Orgânica", text(uo, R.id.tv_header))
        assertEquals("Faculdade de Saúde", text(uo, R.id.tv_institution_name))
        assertEquals("mulemba.example", text(ie, R.id.tv_institution_website))
        val shown = listOf(R.id.layout_institution_address, R.id.layout_institution_phone, R.id.layout_institution_phone2,
            R.id.layout_institution_email, R.id.layout_institution_facebook, R.id.layout_institution_website)
        // Empty strings and null both hide a field's layout; for the IE row, the second phone and
        // Facebook are hidden and the rest are shown.
        assertEquals(listOf(true, true, false, true, false, true), shown.map { ie.findViewById<View>(it).visibility == View.VISIBLE })
        // The UO row is the mirror image, showing only the second phone and Facebook.
        assertEquals(listOf(false, false, true, false, true, false), shown.map { uo.findViewById<View>(it).visibility == View.VISIBLE })

        // Tapping a phone layout opens the dialer with a tel: URI of that number rather than
        // placing a call.
        uo.findViewById<View>(R.id.layout_institution_phone2).performClick()
        val dial = nextStarted(screen)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+244 222 000 222", dial.data.toString())
    }
}
