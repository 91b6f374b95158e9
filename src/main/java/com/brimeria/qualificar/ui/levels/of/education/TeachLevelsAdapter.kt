/*
 * Shows a list of NivelEnsino entries as rows with a name and an icon, and passes the tapped entry
 * to the constructor's callback. addAll replaces the whole list and redraws every row, while
 * remove drops a single row.
 */
package com.brimeria.qualificar.ui.levels.of.education

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.NivelEnsino
import kotlinx.android.synthetic.main.row_teach_level.view.*

class TeachLevelsAdapter(val clickCallback: (data: NivelEnsino) -> Unit): RecyclerView.Adapter<TeachLevelsAdapter.MyViewHolder>() {

    // Owned by the adapter: addAll copies the input's elements in, so later changes to the
    // caller's list don't show here.
    private var data = ArrayList<NivelEnsino>()

    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {

        // Fills the row from nomeDisplay and from foto, which is used as a drawable resource id.
        fun bindView(data: NivelEnsino) {
            itemView.tv_province.text = data.nomeDisplay
            itemView.img_icon.setImageResource(data.foto)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_teach_level, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]
        holder.bindView(item)
        // The listener is set again on every bind, so a recycled view always reports its current
        // item.
        holder.itemView.setOnClickListener{
            clickCallback(data[position])
        }
    }

    override fun getItemCount(): Int = data.size

    // Clears first, so the input replaces the current rows rather than adding to them.
    fun addAll(input: ArrayList<NivelEnsino>) {
        data.clear()
        data.addAll(input)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }
}
