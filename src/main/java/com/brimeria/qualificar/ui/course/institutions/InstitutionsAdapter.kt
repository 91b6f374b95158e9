/*
 * Binds an array of institutions to RecyclerView rows, each showing a name and an optional
 * subtitle, and reports row taps through the callback given to the constructor. addAll swaps in a
 * new array and refreshes every row. onBindViewHolder passes the item at each position, together
 * with the callback, to MyViewHolder.bindView, which picks the texts to show.
 */
package com.brimeria.qualificar.ui.course.institutions

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.InstituicaoEnsinoNome

import kotlinx.android.synthetic.main.row_institution.view.*

class InstitutionsAdapter(
    private val clickCallback: (InstituicaoEnsinoNome)-> Unit): RecyclerView.Adapter<InstitutionsAdapter.MyViewHolder>(){

    // Starts empty, so the list shows no rows until addAll is called.
    private var data = emptyArray<InstituicaoEnsinoNome>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = LayoutInflater.from( parent.context).inflate(R.layout.row_institution, parent, false)
        return MyViewHolder( view )
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.bindView( data[position], clickCallback)

    }


    inner class  MyViewHolder(mView: View): RecyclerView.ViewHolder(mView){
        fun bindView(data: InstituicaoEnsinoNome, clickCallback: (InstituicaoEnsinoNome)-> Unit){

            // Uses nomeIE, falling back to nome when nomeIE is null or empty.
            val institutionName = if ( data.nomeIE.isNullOrEmpty() ){
                data.nome
            }else{
                data.nomeIE
            }


            // Example: with nomeUO "" and a grandeGrupo value, the grandeGrupo value is shown as
            // the subtitle.
            val departamentoName = if (data.nomeUO.isNullOrEmpty()  ){
                data.grandeGrupo

            }else{
                data.nomeUO
            }

            itemView.tv_institution_name.text = institutionName
            itemView.tv_institution_description.text = departamentoName

            // The subtitle is hidden only when both sources are empty or null; VISIBLE is set
            // explicitly because a recycled row may have been hidden before.
            if (departamentoName.isNullOrEmpty()) {
                itemView.tv_institution_description.visibility = View.GONE
            } else {
                itemView.tv_institution_description.visibility = View.VISIBLE
            }
            // The listener is replaced on every bind, so a recycled row reports its current item,
            // not one it showed earlier.
            itemView.setOnClickListener { clickCallback.invoke( data ) }

        }
    }

    fun addAll( input: Array<InstituicaoEnsinoNome>){
        data = emptyArray()
        // Keeps the caller's array itself rather than a copy.
        data = input
        notifyDataSetChanged()
    }

}
