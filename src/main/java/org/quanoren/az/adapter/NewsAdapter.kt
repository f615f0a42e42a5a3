/*
 * Binds a list of NewsModel items to RecyclerView rows, using a grid or a list row layout chosen
 * once by the view string given to the constructor. Each bind hands the item to its holder and
 * loads the image with Picasso. Tapping a row's title stores the row position and the item's
 * stream in StaticData, then opens NewsDescriptionActivity with the item as JSON under "data".
 * Only the title TextView has a click listener, so taps elsewhere on the row do nothing.
 */
package org.quanoren.az.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.util.ArrayList

import org.quanoren.az.NewsDescriptionActivity
import org.quanoren.az.R
import org.quanoren.az.data.StaticData
import org.quanoren.az.model.NewsModel

class NewsAdapter(context: Context, private val nData: ArrayList<NewsModel>, view: String): RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    var nContext: Context = context
    var viewTypeNews: String = view

    /**
     * Not inner, so it cannot see the adapter's fields; it learns its item only through
     * setterItem.
     */
    class ViewHolder constructor(v: View):RecyclerView.ViewHolder(v), View.OnClickListener {

        var txt_item_news: TextView? = null
        var txt_item_date: TextView? = null
        var img_news: ImageView? = null
        var all_data:NewsModel?=null

        init {
            txt_item_news = v.findViewById(R.id.txt_item_news)
            txt_item_date = v.findViewById(R.id.txt_item_date)
            img_news = v.findViewById(R.id.img_news)

            txt_item_news?.setOnClickListener(this)

        }



        override fun onClick(v: View?) {

            val gson = Gson()
            when (v?.id){
                R.id.txt_item_news->{
                    // adapterPosition is read at click time, so it reflects the row's current
                    // place in the adapter.
                    StaticData.newsAdapterPosition = adapterPosition
                    // The !! relies on onBindViewHolder having called setterItem before the row
                    // could be tapped.
                    StaticData.pagerSelectedNameNews = all_data!!.stream
                  val intent = Intent(v.context, NewsDescriptionActivity::class.java)
                        intent.putExtra("data", gson.toJson(all_data))
                        v.context.startActivity(intent)
                    }
                }
            }

        fun setterItem(item:NewsModel){
            all_data = item
        }

    }

    init {
       notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return nData.size
    }

    override fun onBindViewHolder(holder: NewsAdapter.ViewHolder?, position: Int) {
        // The item is set first so that a recycled holder's click handler sees the row now shown.
        holder?.setterItem(nData.get(position))
        holder?.txt_item_news?.setText(nData[position].title)
        holder?.txt_item_date?.setText(nData[position].pubDate)
        try {

            // List and grid rows both use a 150 by 80 crop; an exception while building the
            // request falls back to the placeholder.
            Picasso.get()
                    .load(nData[position].image)
                    .resize(150, 80)
                    .centerCrop()
                    .into(holder?.img_news)

        }catch (ex:Exception){
            holder?.img_news?.setImageResource(R.drawable.newsitem_placeholder)
        }
    }




    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): NewsAdapter.ViewHolder {


        // The comparison is exact and case-sensitive: "grid" gives item_grid_recycler, while any
        // other value, such as "Grid" or "list", gives item_recycler.
        if (viewTypeNews == "grid") {
            val grid = LayoutInflater.from(nContext).inflate(R.layout.item_grid_recycler, parent, false)
            return ViewHolder(grid)
        } else {
            val list = LayoutInflater.from(nContext).inflate(R.layout.item_recycler, parent, false)
            return ViewHolder(list)

        }
    }
}
