/*
 * Shows each professional leave as a one-line row of its saidaProfissional text and reports the
 * tapped row's item through the callback given at construction.
 */
package com.brimeria.qualificar.ui.professional.leaves

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.CursoSaidaProfissionalNivelEnsino

class ProfessionalLeaveAdapter(val clickCallback: (CursoSaidaProfissionalNivelEnsino) -> Unit) : RecyclerView.Adapter<ProfessionalLeaveAdapter.MyViewHolder>() {

    /**
     * Empty until addAll is called, so the list shows no rows at first.
     */
    private var data: Array<CursoSaidaProfissionalNivelEnsino> = emptyArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater
                .from(parent.context).inflate(R.layout.row_professional_leave, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindView(this.data[position])
        // The listener looks up data at tap time, using the position captured at bind. addAll's
        // full refresh rebinds every row, so positions match the new array.
        holder.itemView.setOnClickListener { clickCallback(this.data[position]) }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun addAll(input: Array<CursoSaidaProfissionalNivelEnsino>) {
        // The array is replaced, not merged, so a second call drops earlier rows.
        data = input
        this.notifyDataSetChanged()
    }

    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        fun bindView(data: CursoSaidaProfissionalNivelEnsino) {
            val view = itemView.findViewById<TextView>(R.id.tv_title)
            view.text = data.saidaProfissional
        }
    }

}
