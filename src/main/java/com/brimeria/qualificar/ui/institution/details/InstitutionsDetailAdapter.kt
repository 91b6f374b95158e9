/*
 * Holds a growing list of institution records and renders each one as a detail card. The activity
 * appends records through add, which refreshes the whole list. RecyclerView then inflates a row
 * per record, and the inner holder fills it, hiding each optional section whose value is null or
 * empty. Taps on the phone and mail sections go back through the clickAction function given to the
 * constructor, with an action code from InstitutionDetailsActivity and the tapped text.
 */
package com.brimeria.qualificar.ui.institution.details

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.InstituicaoEnsino

/**
 * clickAction receives the action type first and the raw field value second; the holder can reach
 * it because MyViewHolder is an inner class.
 */
class InstitutionsDetailAdapter(private val clickAction: (actionType: Int, value: String) -> Unit) : RecyclerView.Adapter<InstitutionsDetailAdapter.MyViewHolder>() {

    /**
     * Display order is insertion order, and nothing here removes items, so they only accumulate.
     */
    private val data: MutableList<InstituicaoEnsino> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_institution_detail, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // RecyclerView passes a position in 0 until getItemCount(), so it indexes data directly.
        val detalhe = data[position]
        holder.bindView(detalhe)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Appends to the end and refreshes every row rather than just the new one; after the
     * activity's two calls the count goes from 0 to 1, then to 2.
     */
    fun add(input: InstituicaoEnsino){
        data.add(input)
        notifyDataSetChanged()
    }
    /**
     * Each optional field is hidden when null or empty; otherwise it is shown again, its text is set
     * and, for phones and mail, a tap passes the value on.
     */
    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        fun bindView(ie: InstituicaoEnsino) {
           itemView.findViewById<TextView>(R.id.tv_header).text = ie.headerText
            itemView.findViewById<TextView>(R.id.tv_institution_name).text = ie.nome
            itemView.findViewById<TextView>(R.id.tv_institution_address).text = ie.morada
           // Verificar Endereço e ocultar se nulo
            if (ie.morada.isNullOrEmpty()) {
                // Both branches set visibility because holders are recycled, so a row hidden for
                // one record would otherwise stay hidden when it is rebound to a record that has
                // the field.
                itemView.findViewById<LinearLayout>(R.id.layout_institution_address).visibility = View.GONE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layout_institution_address).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_institution_address).text = ie.morada
            }

           // Verificar Número de Telefone Nº 1 e ocultar se nulo
            if (ie.telefone.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.layout_institution_phone).visibility = View.GONE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layout_institution_phone).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_institution_phone_number).text = ie.telefone
                // The listener is only attached in this branch; if a later record lacks a phone,
                // the old listener stays, but the section is gone and cannot be tapped.
                itemView.findViewById<LinearLayout>(R.id.layout_institution_phone).setOnClickListener { clickAction(InstitutionDetailsActivity.ACTION_CALL, ie.telefone!!) }
            }

           // Verificar Número de Telefone Nº 2 e ocultar se nulo
            if (ie.telefone2.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.layout_institution_phone2).visibility = View.GONE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layout_institution_phone2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_institution_phone_number2).text = ie.telefone2
                // The second phone also sends ACTION_CALL, so the activity dials it the same way
                // as the first.
                itemView.findViewById<LinearLayout>(R.id.layout_institution_phone2).setOnClickListener { clickAction(InstitutionDetailsActivity.ACTION_CALL, ie.telefone2!!) }
            }

          // Verificar  Email e ocultar se nulo
            if (ie.mail.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.layout_institution_email).visibility = View.GONE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layout_institution_email).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_institution_email).text = ie.mail
                // Sends ACTION_MAIL with the address as its value; what follows is decided only by
                // the activity's invoke.
                itemView.findViewById<LinearLayout>(R.id.layout_institution_email).setOnClickListener { clickAction(InstitutionDetailsActivity.ACTION_MAIL, ie.mail!!) }
            }

          // Verificar  Facebook e ocultar se nulo
            if (ie.facebook.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.layout_institution_facebook).visibility = View.GONE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layout_institution_facebook).visibility = View.VISIBLE
                // The Facebook and website sections only show text and get no listener, so tapping
                // them does nothing here.
                itemView.findViewById<TextView>(R.id.tv_institution_facebook).text = ie.facebook
            }

           // Verificar WebSite e ocultar se nulo
            if (ie.webSite.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.layout_institution_website).visibility = View.GONE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layout_institution_website).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_institution_website).text = ie.webSite
            }

        }

    }
}
