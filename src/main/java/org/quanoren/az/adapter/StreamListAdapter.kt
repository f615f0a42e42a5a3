/*
 * Binds each NewsList to a row showing its name, its logo and a check. The check is recomputed
 * from the saved channel list on every bind. A tap writes straight to SharedPreferencesData and
 * then rebinds that same row. As a result the check always shows what was stored, not whatever
 * state the CheckBox held before.
 */
package org.quanoren.az.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.util.ArrayList

import org.quanoren.az.R
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.model.NewsList

/**
 * Channels with their logos; the check shows whether a channel is among the tabs, and a tap adds
 * or removes it.
 */
class StreamListAdapter(private val sContext: Context, private val sData: ArrayList<NewsList>) : RecyclerView.Adapter<StreamListAdapter.ViewHolder>() {

    /**
     * Inner, so the holder can reach sContext, sData and notifyItemChanged.
     */
    inner class ViewHolder constructor(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        var stream_logo: ImageView = v.findViewById(R.id.stream_logo)
        var stream_name: TextView = v.findViewById(R.id.stream_name)
        var stream_added: CheckBox = v.findViewById(R.id.stream_added)

        init {
            v.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The negated check decides the action: an unchecked row is added and a checked one is
            // removed.
            SharedPreferencesData(sContext).addRemoveItemManipulate(sData[adapterPosition].name, !stream_added.isChecked)
            // Rebinding reads the saved list again, so the check changes only if the store
            // changed.
            notifyItemChanged(adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return sData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(sContext).inflate(R.layout.stream_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.stream_name?.text = sData[position].name
        // Reads the saved list anew for each bound row.
        holder?.stream_added?.isChecked = SharedPreferencesData(sContext).retrieveNewsList().contains(sData[position].name)
        // If load or into throws at once, the placeholder is set directly. Failures during the
        // download itself fall to the placeholder given here.
        try {
            Picasso.get().load(sData[position].logo).placeholder(R.drawable.newsitem_placeholder).into(holder?.stream_logo)
        } catch (ex: Exception) {
            holder?.stream_logo?.setImageResource(R.drawable.newsitem_placeholder)
        }
    }
}
