/*
 * Lists courses by name and reports taps through the callback given at construction. addAll swaps
 * in a whole new array and redraws every row.
 */
package com.brimeria.qualificar.ui.courses

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.CursoDados

/**
 * One row per course, showing its name; a tap hands that course to clickCallback.
 */
class CoursesAdapter(private val clickCallback: (CursoDados) -> Unit) : RecyclerView.Adapter<CoursesAdapter.MyViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until addAll runs.
     */
    private var data: Array<CursoDados> = emptyArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_course, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) = holder.bindView(data[position])

    override fun getItemCount(): Int = data.size

    fun addAll(input: Array<CursoDados>) {
        // Replaces rather than appends, so a second call drops the first list.
        data = input
        notifyDataSetChanged()
    }

    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        fun bindView(course: CursoDados) {
            itemView.findViewById<TextView>(R.id.tv_course_name).text = course.CursoNome
            // Set on each bind, so a recycled row reports the course it now shows, not the one it
            // first held.
            itemView.setOnClickListener { clickCallback(course) }
        }
    }
}
