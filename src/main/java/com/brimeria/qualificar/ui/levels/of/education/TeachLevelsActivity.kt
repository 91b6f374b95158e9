/*
 * Shows, as a two-column grid, the education levels offered for a province or a knowledge area
 * named in the launching intent. onCreate reads that name, asks Repository for the matching level
 * strings and keeps the entries of the levels catalog whose tipoensino matches. The activity is
 * itself the adapter's click callback. invoke forwards the query and the tapped level to
 * CoursesActivity. getCourseTitleDisplay lets other screens turn a level's nivel and tipoensino
 * back into its display name.
 */
package com.brimeria.qualificar.ui.levels.of.education

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View

import com.brimeria.qualificar.R
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.data.NivelEnsino
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.enums.TeachLevelsAccessType
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.base.BaseActivity
import com.brimeria.qualificar.ui.courses.CoursesActivity

import kotlinx.android.synthetic.main.activity_teach_levels.*

class TeachLevelsActivity : BaseActivity(), (NivelEnsino) -> Unit {
    // Assigned in setupViews. The repository callback in onCreate calls addAll on it and throws if
    // it is still unset.
    private lateinit var adapter: TeachLevelsAdapter
    override fun getLayoutResId(): Int = R.layout.activity_teach_levels
    // The province or knowledge-area name this screen was opened with. invoke passes it on
    // unchanged.
    private var query: String = ""

    override fun getMToolbar(): Toolbar? {
        return toolbar_default
    }

    companion object {
        /**
         * Fixed catalog of levels. A server value makes a level visible only when it equals that
         * level's tipoensino or matches the Bacharelato rule in onCreate.
         */
        val levels: ArrayList<NivelEnsino> = arrayListOf(
            NivelEnsino(
                "Ensino Secundário Técnico",
                R.drawable.em,
                "II Ciclo Ensino Secundário",
                "Ensino Médio Técnico"
            ),
            NivelEnsino(
                "Ensino Secundário Pedagógico",
                R.drawable.esp,
                "II Ciclo Ensino Secundário",
                "Ensino Médio Normal Integrado"
            ),
            NivelEnsino(
                "Ensino Superior",
                R.drawable.es,
                "Ensino Superior",
                "Formação Graduada -"
            ),
            NivelEnsino(
                "Ensino Superior Pedagógico",
                R.drawable.sp,
                "Ensino Superior",
                "Formação Graduada Sequencial/Superior Pedagógico"
            ),
            NivelEnsino(
                "Formação Profissional",
                R.drawable.fp,
                "II Ciclo Ensino Secundário",
                "Formação Profissional"
            ),
            NivelEnsino(
                "Formação para a Administração",
                R.drawable.fa,
                "Formação para a Administração",
                "Formação Profissionalizante"
            )
        )

        /**
         * Both fields are compared case-insensitively. When no entry matches both, first throws,
         * the exception is swallowed and displayedTitle is returned unchanged.
         */
        fun getCourseTitleDisplay(displayedTitle: String, technicalTitle: String): String {
            try {
                return levels.first { it.tipoensino.equals(technicalTitle, true) && it.nivel.equals(displayedTitle, true) }.nomeDisplay
            }catch (e: Exception){}
            return  displayedTitle
        }
    }

    override fun setupViews() {
        adapter = TeachLevelsAdapter(this)
        // The grid has two columns, and the adapter gets this activity as its click callback.
        recycler_levels.layoutManager = GridLayoutManager(this, 2)
        recycler_levels.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The province extra wins when present; otherwise the know-area extra is read. If neither
        // is present, getExtra throws.
        query = when (intent!!.hasExtra("com.brimeria.qualificar.ui.courses.QUERY_PROVINCE_KEY")) {
            true -> getExtra("com.brimeria.qualificar.ui.courses.QUERY_PROVINCE_KEY")
            false -> getExtra("com.brimeria.qualificar.ui.courses.QUERY_KNOW_AREA__KEY")
        }
        tv_province.text = query
        // Uses the same test as the query lookup, so the access type always names the extra the
        // query came from.
        val accessType = when (intent!!.hasExtra("com.brimeria.qualificar.ui.courses.QUERY_PROVINCE_KEY")) {
            true -> TeachLevelsAccessType.PROVINCE
            false -> TeachLevelsAccessType.KNOW_AREA
        }
        progress_bar_default.visibility = View.VISIBLE

        // A null result is treated as a failed network request; the progress bar is hidden in both
        // cases.
        Repository().getTeachLevels(query, accessType) { data: Array<String>? ->
            progress_bar_default?.visibility = View.GONE
            if (data == null) {
                showNoInternetToast()
            } else {
                val finalList: ArrayList<NivelEnsino> = arrayListOf()
                // The outer loop runs over levels, so results keep catalog order, not server
                // order. Each level is shown once, however many server values match it.
                levels.forEach { nivelEnsino ->
                    data.forEach { valueFromDB ->
                        if (nivelEnsino.tipoensino == valueFromDB) finalList.add(nivelEnsino)
                        // Every "Bacharelato" variant maps to the generic graduate level
                        if (valueFromDB.startsWith("Formação Graduada - Bacharelato") && nivelEnsino.tipoensino == "Formação Graduada -") finalList.add(nivelEnsino)
                    }
                }
                // For example, server values "Formação Graduada - Bacharelato A" and "Formação
                // Graduada - Bacharelato B" each add the graduate level, giving two equal entries;
                // distinct keeps the first.
                adapter.addAll(ArrayList(finalList.distinct()))
            }
        }
    }

    // The !! throws when the intent lacks the key, and the intent's presence is not checked.
    private fun getExtra(key: String): String {
        return intent?.getStringExtra(key)!!
    }

    // Passes the query under the know-area key if the intent has one, otherwise under the province
    // key, together with the tapped level's tipoensino and nivel. The display name goes into the
    // shared Qualificar.levelOfEducationDisplay before CoursesActivity starts.
    override fun invoke(level: NivelEnsino) {
        val bundle = Bundle()
        when (intent!!.hasExtra("com.brimeria.qualificar.ui.courses.QUERY_KNOW_AREA__KEY")) {
            true -> bundle.putString("com.brimeria.qualificar.ui.courses.QUERY_KNOW_AREA__KEY", query)
            false -> bundle.putString("com.brimeria.qualificar.ui.courses.QUERY_PROVINCE_KEY", query)
        }
        bundle.putString("com.brimeria.qualificar.ui.courses.QUERY_TRAINIG_TYPE__KEY", level.tipoensino)
        bundle.putString("com.brimeria.qualificar.ui.courses.QUERY_TEACH_LEVEL__KEY", level.nivel)
        Qualificar.levelOfEducationDisplay = level.nomeDisplay
        ActivityUtils.startWith(this, bundle, CoursesActivity::class.java)
    }

}
