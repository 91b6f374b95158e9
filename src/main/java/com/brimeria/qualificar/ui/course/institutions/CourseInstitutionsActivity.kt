/*
 * Shows the institutions that offer a chosen course in a chosen province. onCreate reads the
 * search criteria from the launching intent, adjusts the training type, and asks Repository for
 * matches. The results go to InstitutionsAdapter, which setupViews creates. The activity is itself
 * the adapter's click callback, so tapping a row calls invoke, which opens the details screen for
 * that institution.
 */
package com.brimeria.qualificar.ui.course.institutions

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View

import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.InstituicaoEnsinoNome
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.extras.ActivityUtils
import com.brimeria.qualificar.ui.MyDividerDecoration
import com.brimeria.qualificar.ui.base.BaseActivity
import com.brimeria.qualificar.ui.institution.details.InstitutionDetailsActivity

import kotlinx.android.synthetic.main.activity_course_institutions.*

class CourseInstitutionsActivity : BaseActivity(), (InstituicaoEnsinoNome)-> Unit {

    // Declared lateinit and assigned in setupViews, so reading it before setupViews has run
    // throws; the repository callback depends on it through addAll.
    private lateinit var adapter : InstitutionsAdapter
    private var courseName = ""
    private var province = ""
    private var teachLevel =""
    private var tipoFormacao = ""
    // Stays 0 when the intent carries no duration extra, because getIntExtra falls back to the
    // given default.
    private var duracao = 0

    override fun getLayoutResId() = R.layout.activity_course_institutions
    override fun getMToolbar(): Toolbar? = findViewById(R.id.toolbar_default)


    override fun setupViews(){
        // Passes this because the activity implements (InstituicaoEnsinoNome) -> Unit, and the
        // adapter calls that function for row taps.
        adapter = InstitutionsAdapter( this )

        recycler_institutions.layoutManager = LinearLayoutManager( this )

        recycler_institutions.addItemDecoration(MyDividerDecoration(this))

        recycler_institutions.adapter =  adapter
    }


    // Called by the adapter with the tapped row's item, which is packed as a Parcelable and passed
    // to InstitutionDetailsActivity.
    override fun invoke(institution: InstituicaoEnsinoNome) {
        // avance to the next step
        val argumentsWithOffer = Bundle()
        argumentsWithOffer.putParcelable("com.brimeria.qualificar.extras.QUERY_INSTITUITION_KEY", institution)
        ActivityUtils.startWith( this, argumentsWithOffer, InstitutionDetailsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repository = Repository()

        // All criteria are read once here and passed to the repository, and only tipoFormacao is
        // rewritten before the query.
        province = intent.getStringExtra(ActivityUtils.QUERY_PROVINCE_KEY)
        courseName = intent.getStringExtra(ActivityUtils.QUERY_COURSE_KEY )
        teachLevel = intent.getStringExtra(ActivityUtils.QUERY_TEACH_LEVEL__KEY )
        tipoFormacao =  intent.getStringExtra(ActivityUtils.QUERY_TRAINIG_TYPE__KEY)
        duracao = intent.getIntExtra( "com.brimeria.qualificar.extras.QUERY_COURSE_DURATION_KEY",0)


        // higher education bachelor's degrees are looked up by the shortened training type
        val teachLevelGraduated = "Ensino Superior"
        val tipoformacaoBach =  "Formação Graduada - Bacharelato"


        // Example: teachLevel "Ensino Superior" with tipoFormacao "Formação Graduada -
        // Bacharelato" becomes "Formação Graduada -"; every other combination, including the same
        // training type at another level, passes through unchanged.
        tipoFormacao = if (teachLevel == teachLevelGraduated && tipoFormacao == tipoformacaoBach ) "Formação Graduada -" else tipoFormacao


        tv_selected_course.text = courseName

        // Results come back through the lambda, and the progress bar is hidden whatever the
        // outcome.
        repository.getInstituicoesEnsino(
            province,
            teachLevel,
            courseName,
            tipoFormacao,
            duracao,
            {institutions ->


                progress_bar_default.visibility = View.GONE

                when {

                    // A null result is treated as a failed fetch, while an empty array means the
                    // query worked but found no offer, so the message names the province instead.
                    institutions == null -> showNoInternetToast()

                    institutions.isEmpty() -> showToastLong("Desculpe! mas não foi possível localizar na Provincia de $province oferta formativa para o nivel selecionado")

                    else -> adapter.addAll( institutions )

                }

            }

        )

    }

}
