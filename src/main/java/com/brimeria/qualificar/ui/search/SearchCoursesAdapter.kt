/*
 * Shows course search results in a RecyclerView and passes taps to the callback it was built with.
 * addAll replaces the whole list and redraws it. Each row shows the course name and a three-line
 * summary. Tapping the row calls the callback with false. The btn_course_professional_out button
 * appears only for professional training; it calls the callback with true when
 * temSaidaProfisisonal is set and otherwise opens a no-data dialog.
 */
package com.brimeria.qualificar.ui.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.CursoDadosPesquisa
import com.brimeria.qualificar.ui.CustomDialog
import com.brimeria.qualificar.ui.levels.of.education.TeachLevelsActivity

class SearchCoursesAdapter(private val clickCallback: (CursoDadosPesquisa,buttonClick : Boolean) -> Unit) : RecyclerView.Adapter<SearchCoursesAdapter.MyViewHolder>() {

    /**
     * Holds the rows on screen; only addAll changes it.
     */
    private var data = ArrayList<CursoDadosPesquisa>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_course_search,parent,false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) = holder.bindView(data[position],clickCallback)

    override fun getItemCount(): Int  =  data.size

    /**
     * The list is cleared before adding, so each call replaces the rows instead of appending, and
     * an empty list empties the view.
     */
    fun addAll(input : List<CursoDadosPesquisa>){
        data.clear()
        data.addAll(input)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        /**
         * The data parameter shadows the adapter's list, so here it means the single course of
         * this row.
         */
        fun bindView(data: CursoDadosPesquisa,clickCallback: (CursoDadosPesquisa, buttonClick: Boolean) -> Unit) {

            itemView.findViewById<TextView>(R.id.tv_curso_name).text = data.cursoNome

            // The three lines are instituicaoEnsino, the level text from TeachLevelsActivity, then
            // provincia.
            itemView.findViewById<TextView>(R.id.tv_curso_details).text = String.format(
                "%s\n%s\n%s",
                data.instituicaoEnsino,
                TeachLevelsActivity.getCourseTitleDisplay(data.nivelEnsino,data.tipoFormacao),
                data.provincia)


            itemView.setOnClickListener {
                clickCallback(data,false)
            }

            /// Only show the professional out button if the training type is of type Professional
            if(data.tipoFormacao=="Formação Profissional"){
                itemView.findViewById<Button>(R.id.btn_course_professional_out).visibility = View.VISIBLE
                itemView.findViewById<Button>(R.id.btn_course_professional_out).setOnClickListener {
                    // A course without temSaidaProfisisonal gets the dialog instead of navigation.
                    if(data.temSaidaProfisisonal){ //Allow access to detail
                        clickCallback(data,true)
                    }else if(data.temSaidaProfisisonal.not()){
                        CustomDialog(itemView.context).showNoDataDialog()
                    }
                }

            }else{ //hide the button
                itemView.findViewById<Button>(R.id.btn_course_professional_out).visibility = View.GONE
            }


        }

    }

}
