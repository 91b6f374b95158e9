/*
 * Shows InstituicaoEnsinoNome items in a RecyclerView, one row_know_area row each, with the item's
 * nome as the title and an icon taken from Repository.knowAreaIcons. Callers swap in a whole new
 * array through addAll, which redraws the full list. Each row's click hands its own item to the
 * callback given at construction. The icon is chosen by the row's adapter position, and a random
 * icon is used once the positions run past the end of the icon array.
 */
package com.brimeria.qualificar.ui.main

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.InstituicaoEnsinoNome
import com.brimeria.qualificar.data.Repository
import java.util.Random

class KnowAreaAdapter(private val clickCallback: (InstituicaoEnsinoNome) -> Unit) :
    RecyclerView.Adapter<KnowAreaAdapter.MyViewHolder>() {

    /**
     * Swapped as a whole by addAll rather than changed in place, so the adapter reads the caller's
     * array directly.
     */
    private var data: Array<InstituicaoEnsinoNome> = emptyArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.row_know_area, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindView(data[position], clickCallback)
    }

    override fun getItemCount(): Int = data.size

    fun addAll(input: Array<InstituicaoEnsinoNome>) {
        data = emptyArray()
        data = input
        notifyDataSetChanged()
    }

    fun clear() {
        data = emptyArray()
    }

    inner class MyViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        fun bindView(data: InstituicaoEnsinoNome, clickCallback: (InstituicaoEnsinoNome) -> Unit) {
            mView.findViewById<TextView>(R.id.tv_title).text = data.nome
            try {
                // The icon index is the row's adapterPosition, so row 0 gets the first icon; a
                // position at or past knowAreaIcons.size throws and lands in the catch. For
                // example, with 5 icons, row 5 gets a random icon from indices 0 to 4.
                mView.findViewById<ImageView>(R.id.img_icon).setImageResource(Repository.knowAreaIcons[this.adapterPosition])
            } catch (e: ArrayIndexOutOfBoundsException) {
                // More rows than icons: pick any icon
                val random = Random()
                // nextInt(size) returns a value from 0 to size-1, so it needs a positive icon
                // count.
                val index = random.nextInt(Repository.knowAreaIcons.size)
                mView.findViewById<ImageView>(R.id.img_icon).setImageResource(Repository.knowAreaIcons[index])
            }
            // A new listener is set on each bind and captures that bind's item, so a recycled
            // holder reports the item it now shows.
            mView.setOnClickListener {
                clickCallback(data)
            }
        }

    }

}
