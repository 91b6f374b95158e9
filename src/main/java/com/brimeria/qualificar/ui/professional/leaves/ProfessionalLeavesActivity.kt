/*
 * Lists the professional leaves for one course and training type, which are read from the intent
 * extras and fetched through Repository. The fetch result decides the screen, and the progress bar
 * is hidden in every case. A null result shows the no-internet toast, an empty array shows a
 * blocking dialog whose OK button closes the screen, and any other result fills the adapter. The
 * activity itself is the row click callback.
 */
package com.brimeria.qualificar.ui.professional.leaves

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.CursoSaidaProfissionalNivelEnsino
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.ui.MyDividerDecoration
import com.brimeria.qualificar.ui.base.BaseActivity

class ProfessionalLeavesActivity : BaseActivity(), (CursoSaidaProfissionalNivelEnsino) -> Unit {

    private lateinit var adapter: ProfessionalLeaveAdapter

    override operator fun invoke(item: CursoSaidaProfissionalNivelEnsino) {
    }

    override fun getMToolbar(): Toolbar? = findViewById(R.id.toolbar_default)

    override fun getLayoutResId(): Int = R.layout.activity_professional_leaves

    override fun setupViews() {
        // Passing this works because the class implements the function type the adapter expects,
        // so row taps reach invoke.
        adapter = ProfessionalLeaveAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_professional_leaves).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_professional_leaves).addItemDecoration(MyDividerDecoration(this))
        findViewById<RecyclerView>(R.id.recycler_professional_leaves).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys must match the ones the caller put into the intent; an absent extra gives null
        // here.
        val courseName = intent.getStringExtra("com.brimeria.qualificar.extras.QUERY_COURSE_KEY")
        val trainingType = intent.getStringExtra("com.brimeria.qualificar.ui.courses.QUERY_TRAINIG_TYPE__KEY")
        val repository = Repository()
        repository.getDadosSaidaProfisionalCurso(
                courseName,
                trainingType
        ) { list: Array<CursoSaidaProfissionalNivelEnsino>? ->
            findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.GONE
            if (null == list) {
                showNoInternetToast()
            }else if (list.isEmpty()) {
                showNoDataDialog()
            } else {
                // adapter is lateinit, so setupViews must have run before this callback fires.
                adapter.addAll(list)
            }
        }
    }

    private fun showNoDataDialog() {
        val view = layoutInflater
                .inflate(R.layout.component_custom_dialog, null, false)
        val btnOk = view.findViewById<Button>(R.id.btn_custom_dialog_ok)
        btnOk.setOnClickListener { finish() }
        AlertDialog
                .Builder(this)
                .setView(view)
                .setCancelable(false)
                .create()
                .show()
    }

}
