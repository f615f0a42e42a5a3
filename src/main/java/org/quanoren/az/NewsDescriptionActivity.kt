/*
 * Shows news details as swipeable pages, one per item in StaticData.pagerItem under the key
 * StaticData.pagerSelectedNameNews. onCreate passes the "data" extra to
 * NewsDescriptionPresenter.getNewsItem. A successful answer stores the item's index in
 * StaticData.newsAdapterPosition, and the pager later opens on that page. Because that value is
 * read at the end of onCreate, an answer that arrives after onCreate returns does not move the
 * pager, which then opens on whatever position was stored before. Each page is built the same way
 * as the favorite detail screen, plus a check that hides the add-to-favorite button for items
 * already saved.
 */
package org.quanoren.az

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import org.quanoren.az.adapter.NewsPager
import org.quanoren.az.data.DataBaseHelper
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.data.StaticData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.presenter.NewsDescriptionPresenter
import org.quanoren.az.view.NewsDescriptionView

class NewsDescriptionActivity : AppCompatActivity(), NewsDescriptionView {

    private var data: SharedPreferencesData? = null
    private var presenter: NewsDescriptionPresenter? = null
    private var news_views_: ViewPager? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_description)
        data = SharedPreferencesData(this)
        presenter = NewsDescriptionPresenter(this,this)
        // The pages below come from StaticData; the loaded item only picks the page to open.
        intent?.getStringExtra("data")?.let {  presenter?.getNewsItem(it)}
        news_views_ = findViewById(R.id.news_views)
        // one inflated page per news item of the selected category
        val list = ArrayList<View>()
        // Throws if no list is stored under the selected name.
        for (model in StaticData.pagerItem[StaticData.pagerSelectedNameNews]!!) {
            // Each page is inflated without a parent, and NewsPager receives the finished views.
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_pager, null)
            view.findViewById<TextView>(R.id.hdn_link_image).text = model.image
            try {
                Picasso.get().load(model.image).fit().into(view.findViewById<ImageView>(R.id.img_news_description))
            } catch (ex: Exception) {
                view.findViewById<ImageView>(R.id.img_news_description).setImageResource(R.drawable.anewsplaceholderdesc)
            }
            view.findViewById<TextView>(R.id.txt_description_title).text = model.title.replace("'", "")
            view.findViewById<TextView>(R.id.txt_description).text = Html.fromHtml(model.description)
            // "0" gives 14sp, "1" gives 16sp and "2" gives 18sp; a null preferences object or any
            // other index gives 16sp.
            when (data?.getTextSizeIndex()) {
                "0" -> view.findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                "1" -> view.findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                "2" -> view.findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                else -> view.findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            view.findViewById<TextView>(R.id.txt_description_time).text = model.pubDate
            // A new DataBaseHelper is made for each item, and the lookup is by title, so any item
            // whose title is already stored counts as saved and loses its add button.
            if (DataBaseHelper(this).checkDbForExist(model.title)) {
                view.findViewById<Button>(R.id.news_add_to_favorite).visibility = View.GONE
            }
            if (model.link.isEmpty()) {
                view.findViewById<Button>(R.id.desc_link_more).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.hdn_link).text = model.link
            }
            list.add(view)
        }
        // offscreenPageLimit 1 keeps one page on each side of the current page attached.
        news_views_?.adapter = NewsPager(list, this)
        // For example, an item at index 3 of the category opens page 3. If the item was not found,
        // indexOf stored -1, and ViewPager clamps that to the first page.
        news_views_?.currentItem = StaticData.newsAdapterPosition
        news_views_?.offscreenPageLimit = 1
    }

    override fun successNewsItem(item: NewsModel) {
        // The tapped list may start anywhere in its category, so the page is the item's own index.
        StaticData.newsAdapterPosition = StaticData.pagerItem[StaticData.pagerSelectedNameNews]!!.indexOf(item)
    }

    /**
     * The throwable is not logged, and newsAdapterPosition keeps its previous value.
     */
    override fun errorNewsItem(ex: Throwable) {
        Log.e("error", "getNewsItem")
    }


    /**
     * Confirms with a toast that the item was added to favorites.
     */
    override fun successSavedNews() {
        Toast.makeText(this, resources.getString(R.string.add_to_favorite), Toast.LENGTH_LONG).show()
    }

    override fun errorSavedNews() {
        Toast.makeText(this, resources.getString(R.string.error), Toast.LENGTH_LONG).show()
    }

    /**
     * The up arrow closes the pager; finish runs before the superclass handles the navigation.
     */
    override fun onSupportNavigateUp() :Boolean{
        finish()
        return super.onSupportNavigateUp()
    }
}
