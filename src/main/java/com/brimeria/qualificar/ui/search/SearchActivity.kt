/*
 * Runs a course search for a query passed in the launching intent, lists the results and opens a
 * detail screen when one is tapped. onCreate puts the intent's query in the search field and
 * starts the first search. onResume lets the keyboard's search action start later searches.
 * startSearching asks Repository for courses and, in its callback, sets the status text and loads
 * the rows into a SearchCoursesAdapter. The activity is itself that adapter's click callback, so
 * the taps the adapter forwards arrive in invoke.
 */
package com.brimeria.qualificar.ui.search

import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.brimeria.qualificar.R
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.data.CursoDadosPesquisa
import com.brimeria.qualificar.data.InstituicaoEnsinoNome
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.MyDividerDecoration
import com.brimeria.qualificar.ui.base.BaseActivity
import com.brimeria.qualificar.ui.institution.details.InstitutionDetailsActivity
import com.brimeria.qualificar.ui.professional.leaves.ProfessionalLeavesActivity

/**
 * Implementing the function type lets `this` be handed straight to SearchCoursesAdapter as its
 * click callback.
 */
class SearchActivity : BaseActivity(), (CursoDadosPesquisa, Boolean) -> Unit {

    companion object {
        /**
         * Intent extra key whose string value onCreate uses as the first query; the activity
         * expects it to be present.
         */
        const val SEARCH_QUERY = "com.brimeria.qualificar.ui.search.SEARCH_QUERY"
    }

    private lateinit var adapter: SearchCoursesAdapter
    private lateinit var repository: Repository

    /**
     * buttonClick is true when the row's professional button was pressed and false when the row
     * itself was tapped.
     */
    override fun invoke(courseData: CursoDadosPesquisa, buttonClick: Boolean) {

        if (buttonClick) {
            //Professional details
            Qualificar.levelOfEducationDisplay = courseData.tipoFormacao
            // The training type goes into the shared Qualificar field before the next screen
            // starts, and it is also put in the bundle next to the course name.
            val bundle = Bundle()
            bundle.putString("com.brimeria.qualificar.extras.QUERY_COURSE_KEY", courseData.cursoNome)
            bundle.putString("com.brimeria.qualificar.ui.courses.QUERY_TRAINIG_TYPE__KEY", courseData.tipoFormacao)
            ActivityUtils.startWith(this, bundle, ProfessionalLeavesActivity::class.java)
        } else {
            //Instituition details
            val nome = InstituicaoEnsinoNome(courseData.instituicaoEnsino, courseData.unidadeOrganica, "", "")
            val bundle = Bundle()
            // Only instituicaoEnsino and unidadeOrganica come from the row; the name object, with
            // its last two fields left empty, travels as a Parcelable.
            bundle.putParcelable("com.brimeria.qualificar.extras.QUERY_INSTITUITION_KEY", nome)
            ActivityUtils.startWith(this, bundle, InstitutionDetailsActivity::class.java)
        }

    }

    override fun getLayoutResId(): Int = R.layout.activity_search

    override fun getMToolbar(): Toolbar? = findViewById(R.id.toolbar_default)

    override fun setupViews() {

        // This first adapter holds no rows; each search that returns courses swaps in a new one.
        adapter = SearchCoursesAdapter(this)

        val recycler = findViewById<RecyclerView>(R.id.recycler_search_courses)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = Repository()
        val query = intent.getStringExtra(SEARCH_QUERY)
        findViewById<AppCompatEditText>(R.id.edt_search).setText(query)

        // The `!!` throws if the activity was started without the SEARCH_QUERY extra.
        startSearching(query!!)
    }

    override fun onResume() {
        super.onResume()

        // The listener is set again on every resume. A blank query returns false, so the action is
        // not consumed, and any action other than search is consumed with no effect.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { v, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = v.text.toString()
                return@setOnEditorActionListener if (search.trim().isEmpty()) { //Ignore blank queries
                    false
                } else {
                    startSearching(search)
                    true
                }
            }

            return@setOnEditorActionListener true
        }

    }

    override fun startSearching(query: String) {
        val progress = findViewById<ProgressBar>(R.id.progress_bar_default)
        progress.visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_search_state).text = getString(R.string.pesquisando)

        // Repository gets the trimmed query, while the status text shows it as typed. The callback
        // treats a null result as no connection and an empty one as no matches.
        repository.getLastCursosNivelEnsinoAll(query.trim()) {
            findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.GONE
            // An empty or failed answer leaves no rows of the search before it.
            if (it.isNullOrEmpty()) adapter.addAll(listOf())
            if (it == null) {
                findViewById<TextView>(R.id.tv_search_state).text = getString(R.string.no_internet)
                showNoInternetToast()
            } else if (it.isEmpty()) {
                findViewById<TextView>(R.id.tv_search_state).text = getString(R.string.sem_resultados)
            } else {
                // For example, three results for "enfermagem" give "Encontrados 3 cursos para a
                // sua pesquisa por : enfermagem".
                findViewById<TextView>(R.id.tv_search_state).text = "Encontrados ${it.size} cursos para a sua pesquisa por : $query"

                // Every search that returns courses gets a new adapter and layout manager, so the
                // previous search's rows go away with the old adapter.
                adapter = SearchCoursesAdapter(this)
                val recycler = findViewById<RecyclerView>(R.id.recycler_search_courses)
                recycler.layoutManager = LinearLayoutManager(this)
                // One divider decoration serves every later search.
                if (recycler.itemDecorationCount == 0) recycler.addItemDecoration(MyDividerDecoration(this))
                recycler.adapter = adapter

                adapter.addAll(it.toList())
            }

        }

    }

}
