/*
 * Lists the provinces that offer a chosen course and passes the choice on to the institutions
 * screen. showData copies the filters (level of education, knowledge area, course, duration and
 * training type) from the intent into fields. It then queries Repository with all of them except
 * the training type and fills the adapter. Tapping a province calls invoke, which builds a bundle
 * from those same fields plus the province and starts CourseInstitutionsActivity, so the fields
 * must be set before any tap.
 */
package com.brimeria.qualificar.ui.provinces

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar

import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.MyDividerDecoration
import com.brimeria.qualificar.ui.base.BaseActivity
import com.brimeria.qualificar.ui.course.institutions.CourseInstitutionsActivity
import com.brimeria.qualificar.ui.main.ProvincesAdapter

class ProvincesActivity : BaseActivity(), (String) -> Unit {

    private lateinit var adapter: ProvincesAdapter

    /**
     * 0 matches the default used when the duration extra is missing.
     */
    private var selectedCourseDuration = 0

    private val repository = Repository()

    /**
     * These stay empty until showData copies the intent extras in. invoke reads them, so they only
     * hold the chosen filters after onCreate.
     */
    private var levelOfEducation = ""
    private var selectedKnowArea = ""
    private var selectedCourse = ""
    private var trainingType = ""

    override operator fun invoke(province: String) {
        val bundle = Bundle().apply {
            putString("com.brimeria.qualificar.ui.courses.QUERY_PROVINCE_KEY", province)
            putString("com.brimeria.qualificar.ui.courses.QUERY_TEACH_LEVEL__KEY", levelOfEducation)
            putString("com.brimeria.qualificar.ui.courses.QUERY_KNOW_AREA__KEY", selectedKnowArea)
            putString("com.brimeria.qualificar.extras.QUERY_COURSE_KEY", selectedCourse)
            // Duration is forwarded as an Int under the same key it was read from, so the next
            // screen can read it with getIntExtra.
            putInt("com.brimeria.qualificar.extras.QUERY_COURSE_DURATION_KEY", selectedCourseDuration)
            putString("com.brimeria.qualificar.ui.courses.QUERY_TRAINIG_TYPE__KEY", trainingType)
        }
        ActivityUtils.startWith(
                this,
                bundle,
                CourseInstitutionsActivity::class.java
        )
    }

    override fun getMToolbar(): Toolbar? {
        return findViewById(R.id.toolbar_default)
    }

    override fun getLayoutResId(): Int = R.layout.activity_provinces

    override fun setupViews() {
        adapter = ProvincesAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_provinces).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_provinces).addItemDecoration(MyDividerDecoration(this))
        findViewById<RecyclerView>(R.id.recycler_provinces).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showData()
    }

    private fun showData() {
        levelOfEducation = intent.getStringExtra("com.brimeria.qualificar.ui.courses.QUERY_TEACH_LEVEL__KEY")
        selectedKnowArea = intent.getStringExtra("com.brimeria.qualificar.ui.courses.QUERY_KNOW_AREA__KEY")
        selectedCourseDuration = intent.getIntExtra("com.brimeria.qualificar.extras.QUERY_COURSE_DURATION_KEY", 0)
        selectedCourse = intent.getStringExtra("com.brimeria.qualificar.extras.QUERY_COURSE_KEY")
        // Training type is not part of the province query; it is kept only so invoke can forward
        // it.
        trainingType = intent.getStringExtra("com.brimeria.qualificar.ui.courses.QUERY_TRAINIG_TYPE__KEY")
        repository.getProvinciasByAreaConhecimentoCursoNivelEnsino(
                selectedKnowArea,
                selectedCourse,
                levelOfEducation,
                selectedCourseDuration
        ) { _: Boolean, list: Array<String>? ->
            findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.GONE
            // Null is treated as a network failure. An empty array gets a toast instead of the
            // blocking dialog used on the leaves screen, and any other result is wrapped as a List
            // for the adapter.
            if (null == list) {
                showNoInternetToast()
            } else if (list.isEmpty()) {
                showNoDataToast()
            }else {
                adapter.addAll(list.asList())
            }
        }
    }
    /*
    * QUERY_KNOW_AREA__KEY -> Area de conhecimento
    * QUERY_TEACH_LEVEL__KEY -> Nivel de ensino
    * QUERY_COURSE_KEY -> Curso
    * QUERY_TRAINIG_TYPE__KEY -> Tipo de formação
    * + Training institution
    * */
}
