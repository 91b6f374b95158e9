/*
 * Shows the details of one institution passed in through the intent. Its name goes straight into a
 * header view, and the repository then fetches its data asynchronously. The callback hides the
 * progress bar and shows a toast when nothing came back. Otherwise it hands the institution
 * record, plus an organic unit record when one is present, to the list adapter. The activity is
 * itself the adapter's click handler: it receives an action code and a value through invoke, and
 * turns ACTION_CALL taps into the phone dialer.
 */
package com.brimeria.qualificar.ui.institution.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.InstituicaoEnsinoNome
import com.brimeria.qualificar.data.Repository
import com.brimeria.qualificar.ui.base.BaseActivity

class InstitutionDetailsActivity : BaseActivity(), (Int, String) -> Unit {


    /**
     * Called by the adapter's row listeners with the action code and the tapped text; an
     * ACTION_CALL code opens the dialer with that text.
     */
    override fun invoke(clickAction: Int, value: String) {
        if (clickAction == ACTION_CALL){
            callNumber(value)
        }
    }

    companion object {
        const val ACTION_MAIL = 0
        const val ACTION_CALL = 9
    }
    private lateinit var adapter : InstitutionsDetailAdapter
    private lateinit var repository: Repository

    override fun getLayoutResId(): Int = R.layout.activity_institution_details


    override fun getMToolbar(): Toolbar? {
        return findViewById(R.id.toolbar_default)
    }

    override fun setupViews() {
      adapter = InstitutionsDetailAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_institutions_detail).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_institutions_detail).adapter = adapter


    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val selectedInstitution = intent.getParcelableExtra<InstituicaoEnsinoNome>("com.brimeria.qualificar.extras.QUERY_INSTITUITION_KEY")
        findViewById<TextView>(R.id.tv_selected_institution_name).text = selectedInstitution.nomeIE ?: "Não disponível"
        repository = Repository()


        // The adapter is lateinit, so setupViews must have created it before this callback runs;
        // rows are added institution first, then unit, which fixes their order in the list.
        repository.getDadosInstituicoesEnsino(selectedInstitution) {
            findViewById<ProgressBar>(R.id.progress_bar_default).visibility = View.GONE
            if (it == null ){showNoInternetToast()}
            it?.let {dados ->

                dados.dadosIE.headerText = "Dados da Instituição de Ensino"
                adapter.add(dados.dadosIE)
                dados.dadosUO?.let {
                    it.headerText = "Dados da Unidade Orgânica"
                        adapter.add(it)
                }

            }

        }

    }
    private fun callNumber(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only pre-fills the dialer with the tel: URI and places no call itself.
        intent.data = Uri.parse("tel:" + number)
        startActivity(intent)
    }

}
