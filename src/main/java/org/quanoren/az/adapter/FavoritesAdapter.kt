/*
 * Shows the saved favorite news items as a RecyclerView list, one row per NewsModel in fData, and
 * lets each row be deleted or opened in FavoriteDescriptionActivity. onBindViewHolder fills a
 * row's title, date and image, then gives its holder the item's title and the item itself, which
 * the holder's click handler uses later. The title is the key for deleting from the favorite_news
 * table, and the item is sent to the detail screen as JSON. A delete never changes fData; the host
 * activity is recreated instead, so the context must be an AppCompatActivity.
 */
package org.quanoren.az.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.util.ArrayList

import org.quanoren.az.FavoriteDescriptionActivity
import org.quanoren.az.R
import org.quanoren.az.data.DataBaseHelper
import org.quanoren.az.model.NewsModel

class FavoritesAdapter(private val fContext: Context, private val fData: ArrayList<NewsModel>) : RecyclerView.Adapter<FavoritesAdapter.ViewHolder>() {

    /**
     * Inner so the click handler can reach the adapter's fContext for database access and the
     * recreate call.
     */
    inner class ViewHolder constructor(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        var fav_img_news: ImageView? = null
        var fav_txt_item_news: TextView? = null
        var fav_txt_item_date: TextView? = null
        /**
         * Title of the bound item, used as the delete key; while it is empty, a delete tap does
         * nothing.
         */
        var itemDelete: String = ""
        /**
         * Null until onBindViewHolder calls setterItem; replaced each time a recycled holder is
         * bound again.
         */
        var allData: NewsModel? = null

        init {
            fav_img_news = v.findViewById(R.id.fav_img_news)
            fav_txt_item_news = v.findViewById(R.id.fav_txt_item_news)
            fav_txt_item_date = v.findViewById(R.id.fav_txt_item_date)

            // Both buttons share this holder as listener, and onClick tells them apart by view id.
            v.findViewById<Button>(R.id.fav_delete).setOnClickListener(this)
            v.findViewById<Button>(R.id.fav_more).setOnClickListener(this)

        }

        fun setterId(id: String) {
            itemDelete = id
        }

        fun setterItem(item: NewsModel) {
            allData = item
        }

        override fun onClick(view: View?) {
            val gson = Gson()

            when (view?.id) {
                R.id.fav_delete -> {
                    if (itemDelete.isNotEmpty()) {
                        // A new helper is opened for each delete tap rather than being kept by the
                        // adapter.
                        val dataBaseHelper = DataBaseHelper(fContext)
                        try {
                            val db = dataBaseHelper.writableDatabase
                            // Only the row whose news_title equals the shown title is removed.
                            db.delete("favorite_news", "news_title = ?", arrayOf(itemDelete))
                            dataBaseHelper.close()
                            // After the toast, the activity is recreated so the list is rebuilt
                            // from the database rather than from the stale fData.
                            Toast.makeText(fContext, fContext.resources.getString(R.string.deleted), Toast.LENGTH_LONG).show()
                            (fContext as AppCompatActivity).recreate()
                        } catch (e: Exception) {

                        }
                    }
                }
                R.id.fav_more -> {
                    val intent = Intent(view.context, FavoriteDescriptionActivity::class.java)
                    // The whole bound item travels as a Gson JSON string under the "data" extra.
                    intent.putExtra("data", gson.toJson(allData))
                    view.context.startActivity(intent)
                }
            }
        }


    }

    override fun getItemCount(): Int {
            return fData.size
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself.
            val v = LayoutInflater.from(fContext).inflate(R.layout.favorites_recycler, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
            holder?.fav_txt_item_news?.setText(fData[position].title)
            holder?.fav_txt_item_date?.setText(fData[position].pubDate)
            try {
                // The image is cropped to 150 by 110; an exception thrown while building the
                // request shows the placeholder instead.
                Picasso.get()
                        .load(fData[position].image)
                        .resize(150, 110)
                        .centerCrop()
                        .into(holder?.fav_img_news)
            } catch (ex: Exception) {
                holder?.fav_img_news?.setImageResource(R.drawable.newsitem_placeholder)
            }

            // Set on every bind so a recycled holder deletes and opens the item it now shows, not
            // an earlier one.
            holder?.setterId(fData[position].title!!)
            holder?.setterItem(fData[position])
        }
    }
