/*
 * Shows a "best news" screen made of a lead item with image and title, a vertical list, and a
 * two-column grid. onCreate binds the views, gives both lists their layout managers, then creates
 * BestNewsPresenter and calls getBestItem. The presenter answers through the BestNewsView
 * callbacks: newsItemMain fills the lead item, and secondNews and thirdNews attach the list
 * adapters. If there is nothing to show, emptyList or errorGettingNews is called instead. The
 * progress bar stays visible until one of newsItemMain, emptyList or errorGettingNews hides it and
 * shows the title view in its place.
 */
package org.quanoren.az

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.squareup.picasso.Picasso

import org.quanoren.az.adapter.NewsAdapter
import org.quanoren.az.model.NewsModel
import org.quanoren.az.presenter.BestNewsPresenter
import org.quanoren.az.view.BestNewsView

class BestNewsActivity : AppCompatActivity() , BestNewsView, View.OnClickListener {


    private var presenter: BestNewsPresenter? = null
    private var best_main_new_: ImageView? = null
    private var best_main_title_: TextView? = null
    private var best_title_: TextView? = null
    private var best_second_list_: RecyclerView? = null
    private var best_third_list_: RecyclerView? = null
    private var loading_bar_main_news_: ProgressBar? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_best_news)
        best_main_new_ = findViewById(R.id.best_main_new)
        best_main_title_ = findViewById(R.id.best_main_title)
        best_second_list_ = findViewById(R.id.best_second_list)
        best_third_list_ = findViewById(R.id.best_third_list)
        best_title_ = findViewById(R.id.best_title)
        loading_bar_main_news_ = findViewById(R.id.loading_bar_main_news)

        // Layout managers are set before the presenter is asked, so the lists can lay out as soon
        // as secondNews or thirdNews attaches an adapter.
        best_second_list_?.layoutManager = LinearLayoutManager(this)
        best_second_list_?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        best_third_list_?.layoutManager = GridLayoutManager(this, 2)

        // The activity is passed both as context and as the view that receives results, and the
        // request comes only after every view field is bound, because the callbacks write into
        // those fields through safe calls and would silently do nothing on a null.
        presenter = BestNewsPresenter(this, this)
        presenter?.getBestItem()

        findViewById<Button>(R.id.best_desc_back).setOnClickListener(this)

    }
    override fun thirdNews(list: ArrayList<NewsModel>) {
        // Freezing the layout after the adapter is set suppresses further layout passes and
        // scrolling on this list; secondNews does the same for the vertical list.
        best_third_list_?.adapter = NewsAdapter(this, list, "grid")
        best_third_list_?.isLayoutFrozen = true
    }

    override fun secondNews(list: ArrayList<NewsModel>) {
        best_second_list_?.adapter = NewsAdapter(this, list, "list")
        best_second_list_?.isLayoutFrozen = true
    }

    /**
     * If the Picasso call throws, the catch shows the placeholder; a null or empty image address
     * also ends on the placeholder through the explicit check.
     */
    override fun newsItemMain(item: NewsModel, title: String) {
        try {
            Picasso.get().load(item.image).fit().centerCrop().into(best_main_new_)
            if (item.image == null || item.image!!.isEmpty()) {
                best_main_new_?.setImageResource(R.drawable.newsitem_placeholder)
            }
        } catch (ex: Exception) {
            best_main_new_?.setImageResource(R.drawable.newsitem_placeholder)
        }

        loading_bar_main_news_?.visibility = View.GONE
        best_main_title_?.visibility = View.VISIBLE
        best_main_title_?.text = item.title
        // The lead view shows the item's own title, while the header shows the separate title
        // argument from the presenter.
        best_title_?.text = title

    }

    /**
     * Ends the loading state the same way newsItemMain does, but puts the generic error string in
     * the lead title.
     */
    override fun emptyList() {
        loading_bar_main_news_?.visibility = View.GONE
        best_main_title_?.visibility = View.VISIBLE
        best_main_title_?.text =   resources.getString(R.string.error)
    }

    /**
     * The error text passed in is not shown; the screen looks the same as for emptyList.
     */
    override fun errorGettingNews(error: String) {
        loading_bar_main_news_?.visibility = View.GONE
        best_main_title_?.visibility = View.VISIBLE
        best_main_title_?.text =   resources.getString(R.string.error)
    }

    /**
     * Only the back button is registered with this listener, so any other id falls through the
     * when.
     */
    override fun onClick(p0: View?) {
        when (p0?.id)
        {
            R.id.best_desc_back -> finish()
        }
    }


}
