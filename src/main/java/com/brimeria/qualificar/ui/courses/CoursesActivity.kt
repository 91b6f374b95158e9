/*
 * Shows the courses of one teaching level for either a province or a knowledge area, chosen by
 * which extra the starting intent carries. onCreate reads the extras into fields, asks Repository
 * for the matching list and feeds the answer to CoursesAdapter. Row taps in the adapter come back
 * through invoke, which forwards the same fields plus the chosen course to the next screen.
 * byKnowArea and query decide both the request and the next screen, so they must be set before any
 * tap.
 */
package com.brimeria.qualificar.ui.courses

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.brimeria.qualificar.R
import com.brimeria.qualificar.app.Qualificar
import com.brimeria.qualificar.data.CursoDados
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.MyDividerDecoration
import com.brimeria.qualificar.ui.base.BaseActivity
import com.brimeria.qualificar.ui.course.institutions.CourseInstitutionsActivity
import com.brimeria.qualificar.ui.provinces.ProvincesActivity

/**
 * The courses of one teaching level, in a province or in a knowledge area, whichever extra
 * TeachLevelsActivity sent. The activity is the adapter's click callback.
 */
class CoursesActivity : BaseActivity(), (CursoDados) -> Unit {

    private lateinit var adapter: CoursesAdapter
    /**
     * True when the intent carries the knowledge-area key; any province extra is then ignored.
     */
    private var byKnowArea = false
    /**
     * The province or the knowledge area, whichever byKnowArea selects; it is shown in tv_query
     * and passed on unchanged.
     */
    private var query = ""
    private var teachLevel = ""
    private var trainingType = ""

    override fun getLayoutResId(): Int = R.layout.activity_courses

    override fun getMToolbar(): Toolbar? = findViewById(R.id.toolbar_default)

    override fun setupViews() {
        // The adapter must exist before showCourses calls addAll on it.
        adapter = CoursesAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_courses).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_courses).addItemDecoration(MyDividerDecoration(this))
        findViewById<RecyclerView>(R.id.recycler_courses).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        byKnowArea = intent.hasExtra(ActivityUtils.QUERY_KNOW_AREA__KEY)
        // The query comes from the same key whose presence set byKnowArea; for example, a
        // knowledge-area extra of "Saúde" gives a query of "Saúde".
        query = intent.getStringExtra(if (byKnowArea) ActivityUtils.QUERY_KNOW_AREA__KEY else ActivityUtils.QUERY_PROVINCE_KEY)
        teachLevel = intent.getStringExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY)
        trainingType = intent.getStringExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY)
        findViewById<TextView>(R.id.tv_level_of_education).text = Qualificar.levelOfEducationDisplay
        findViewById<TextView>(R.id.tv_query).text = query

        // Hides the progress bar in every case. Null means the request failed and gives the
        // no-internet toast, an empty array gives the no-data toast, and only a non-empty array
        // fills the list.
        val showCourses = { courses: Array<CursoDados>? ->
            findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.GONE
            when {
                courses == null -> showNoInternetToast()
                courses.isEmpty() -> showNoDataToast()
                else -> adapter.addAll(courses)
            }
        }
        if (byKnowArea) {
            // The two repository calls take the teaching level and the query in opposite order.
            Repository().getCursosAreaConhecimento(teachLevel, query, trainingType, showCourses)
        } else {
            Repository().getCursosProvinciaNivelEnsino(query, teachLevel, trainingType, showCourses)
        }
    }

    /**
     * From a knowledge area the course's provinces come next; from a province, its institutions.
     */
    override fun invoke(course: CursoDados) {
        // Both branches carry the teaching level, course name, duration and training type; only
        // the query's key differs.
        val bundle = Bundle().apply {
            putString(ActivityUtils.QUERY_TEACH_LEVEL__KEY, teachLevel)
            putString(ActivityUtils.QUERY_COURSE_KEY, course.CursoNome)
            putInt(ActivityUtils.QUERY_COURSE_DURATION_KEY, course.Duracao)
            putString(ActivityUtils.QUERY_TRAINIG_TYPE__KEY, trainingType)
        }
        // The query goes on under the key it arrived with, so the next screen sees the same kind
        // of filter.
        if (byKnowArea) {
            bundle.putString(ActivityUtils.QUERY_KNOW_AREA__KEY, query)
            ActivityUtils.startWith(this, bundle, ProvincesActivity::class.java)
        } else {
            bundle.putString(ActivityUtils.QUERY_PROVINCE_KEY, query)
            ActivityUtils.startWith(this, bundle, CourseInstitutionsActivity::class.java)
        }
    }
}
