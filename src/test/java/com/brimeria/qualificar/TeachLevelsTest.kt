/*
 * Tests the screen that lists training levels for a province or a knowledge area. It starts the
 * screen with one of the two extras and checks which API endpoint and form field were asked. It
 * then checks how the API's training types become displayed level rows, and which extras a row
 * click passes on to CoursesActivity. It also checks getCourseTitleDisplay directly, with no
 * screen.
 */
package com.brimeria.qualificar

import android.content.Intent
import android.widget.TextView
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.courses.CoursesActivity
import com.brimeria.qualificar.ui.levels.of.education.TeachLevelsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TeachLevelsTest : ApiTest() {

    /**
     * Each level row shows its name in a view with the id tv_province.
     */
    private fun levels(screen: TeachLevelsActivity) =
        rows(screen, R.id.recycler_levels).map { it.findViewById<TextView>(R.id.tv_province).text.toString() }

    @Test
    fun provinceLevelsFromTheApiFollowTheCatalogueAndOpenTheirCourses() {
        // Five training types are sent, each as a JSON string. Both Bacharelato types collapse
        // into one row, and "Formação desconhecida" yields no row, leaving three rows. Their order
        // differs from the order of the answer.
        api.answer("GetLastTipoFormacaoByProvincia", dados("RedeEscolarDadosInstituicoes",
            "\"Formação Profissional\"", "\"Ensino Médio Técnico\"", "\"Formação Graduada - Bacharelato\"",
            "\"Formação Graduada - Bacharelato em Regime Pós-Laboral\"", "\"Formação desconhecida\""))
        val screen = start(TeachLevelsActivity::class.java, Intent().putExtra(ActivityUtils.QUERY_PROVINCE_KEY, "LUANDA"))
        waitLoaded(screen)

        assertEquals("LUANDA", api.form("GetLastTipoFormacaoByProvincia")["Provincia"])
        assertEquals("LUANDA", screen.findViewById<TextView>(R.id.tv_province).text.toString())
        // Both Bacharelato variants map onto the catalogue's graduate level, which is shown once.
        assertEquals(listOf("Ensino Secundário Técnico", "Ensino Superior", "Formação Profissional"), levels(screen))

        // Row 2 is "Formação Profissional". Its click sends the province, the level "II Ciclo
        // Ensino Secundário" and the training type, but no area extra, because the screen was
        // opened by province.
        rows(screen, R.id.recycler_levels)[2].performClick()
        val next = nextStarted(screen)
        assertEquals(CoursesActivity::class.java.name, next.component!!.className)
        assertEquals("LUANDA", next.getStringExtra(ActivityUtils.QUERY_PROVINCE_KEY))
        assertFalse(next.hasExtra(ActivityUtils.QUERY_KNOW_AREA__KEY))
        assertEquals("II Ciclo Ensino Secundário", next.getStringExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY))
        assertEquals("Formação Profissional", next.getStringExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY))
        // The click also stores the level in the process-wide Qualificar.levelOfEducationDisplay.
        assertEquals("Formação Profissional", Qualificar.levelOfEducationDisplay)
    }

    @Test
    fun knowAreaLevelsAreAskedByAreaAndPassTheAreaOn() {
        // "Formação Profissionalizante" is shown as "Formação para a Administração".
        api.answer("GetLastTipoFormacaoByAreaConhecimento", dados("RedeEscolarDadosInstituicoes", "\"Formação Profissionalizante\""))
        val screen = start(TeachLevelsActivity::class.java, Intent().putExtra(ActivityUtils.QUERY_KNOW_AREA__KEY, "Saúde"))
        waitLoaded(screen)

        assertEquals("Saúde", api.form("GetLastTipoFormacaoByAreaConhecimento")["AreaConhecimento"])
        assertEquals(listOf("Formação para a Administração"), levels(screen))
        rows(screen, R.id.recycler_levels)[0].performClick()
        // A screen opened by area hands that same area on to the courses screen.
        assertEquals("Saúde", nextStarted(screen).getStringExtra(ActivityUtils.QUERY_KNOW_AREA__KEY))
    }

    @Test
    fun courseTitleDisplayNamesAKnownLevelAndKeepsAnUnknownOne() {
        // The lowercase first argument still matches, and the pedagogical training type turns it
        // into "Ensino Superior Pedagógico". With an unrelated type, the first argument comes back
        // unchanged.
        assertEquals("Ensino Superior Pedagógico",
            TeachLevelsActivity.getCourseTitleDisplay("ensino superior", "Formação Graduada Sequencial/Superior Pedagógico"))
        assertEquals("Ensino Superior", TeachLevelsActivity.getCourseTitleDisplay("Ensino Superior", "Formação Profissional"))
    }
}
