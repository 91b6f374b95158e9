/*
 * Lists province names as row_province rows, each with an icon found by reverse lookup in
 * Repository.provinces, where the key is the image resource and the value is the name. addAll
 * replaces the contents of the adapter's own list and redraws it. Tapping a row passes its name to
 * the callback.
 */
package com.brimeria.qualificar.ui.main

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brimeria.qualificar.R
import com.brimeria.qualificar.data.Repository

class ProvincesAdapter(private val clickCallback: (String) -> Unit) :
    RecyclerView.Adapter<ProvincesAdapter.MyViewHolder>() {

    /**
     * Owned by the adapter; addAll copies the elements in, so later changes to the caller's list
     * do not reach it.
     */
    private val data: ArrayList<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.row_province, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentItem = data[position]
        holder.bindView(currentItem)
        // The listener is set on each bind and captures that position's name, so a recycled row
        // reports its current item.
        holder.itemView.setOnClickListener {
            clickCallback(currentItem)
        }
    }

    override fun getItemCount(): Int = data.size

    fun addAll(input: List<String>) {
        data.clear()
        data.addAll(input)
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
    }

    inner class MyViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        fun bindView(data: String) {
            mView.findViewById<TextView>(R.id.tv_province).text = data
            // The icon resource is the key whose value matches the province name
            val (key) = Repository.provinces.entries.first { it.value.equals(data, ignoreCase = true) }
            mView.findViewById<ImageView>(R.id.img_icon).setImageResource(key)
        }
    }
}
