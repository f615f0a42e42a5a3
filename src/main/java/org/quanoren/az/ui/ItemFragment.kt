/*
 * Shows the news list for one title passed in the fragment arguments. The list comes either from
 * the shared map StaticData.pagerItem, keyed by that title, or from an ItemPresenter request.
 * onCreateView sets up the RecyclerView and finds the progress bar. onViewCreated then creates the
 * presenter, reads the title and picks the cache or the request. The presenter answers through the
 * ItemView callbacks newsItem or errorGettingNews, and both hide the progress bar.
 */
package org.quanoren.az.ui

import android.support.v4.app.Fragment
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.Toast
import org.quanoren.az.R
import org.quanoren.az.adapter.NewsAdapter
import org.quanoren.az.data.StaticData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.presenter.ItemPresenter
import org.quanoren.az.view.ItemView

class ItemFragment : Fragment(),ItemView{

    private var presenter:ItemPresenter?=null
    private var newsList:RecyclerView?=null
    private var loadingBar:ProgressBar?=null
    /**
     * Stays empty until onViewCreated reads it from the arguments. With an empty title, neither
     * the cache nor the presenter is used, so the list stays empty.
     */
    private var argumentTitle:String=""

    /**
     * Stores the list under the current title before showing it. Because of this, a later view for
     * the same title takes the cache branch in onViewCreated. When called from the cache branch,
     * it writes the same list back under the same key.
     */
    override fun newsItem(item: ArrayList<NewsModel>) {

        StaticData.pagerItem.put(argumentTitle,item)

        val controller = AnimationUtils.loadLayoutAnimation(context,R.anim.layout_animation_fall_down)

        this.newsList?.adapter= NewsAdapter(context,item,"list")
        // The layout animation is set along with a new adapter, so the fall-down effect runs on
        // the rows of each list shown.
        this.newsList?.layoutAnimation=controller

        loadingBar?.visibility=View.GONE

    }


    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val view = inflater?.inflate(R.layout.item_fragment, container, false)

        this.newsList=view?.findViewById(R.id.rclc_news_list)

        this.newsList?.layoutManager=LinearLayoutManager(context)

        this.newsList?.itemAnimator=DefaultItemAnimator()

        this.newsList?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL ));

        loadingBar=view?.findViewById(R.id.loading_bar_main_news)

        return view
    }

    /**
     * The Throwable is not logged, only a fixed message. Hiding the bar here keeps it from
     * spinning after a failed request.
     */
    override fun errorGettingNews(ex: Throwable) {
        Log.e("Error", "Getting News")
        loadingBar?.visibility=View.GONE
        Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        // A request still running is dropped with the view; onViewCreated asks again.
        presenter?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter= ItemPresenter(activity,this)


        // The presenter is built before the title is read, so it exists for both the cache branch
        // and the request branch below.
        argumentTitle=arguments.getString("title").toString()

        if (argumentTitle!="")
        {

            // Reuse news already loaded for this title instead of requesting again
            if (StaticData.pagerItem.containsKey(argumentTitle))
            {
                // The !! cannot fail on a missing key, because containsKey returned true just
                // above.
                val data= StaticData.pagerItem[argumentTitle]!!
                newsItem(data)
            }
            else
            {
                presenter?.makeRequestNews(argumentTitle)
            }
        }
    }


}
