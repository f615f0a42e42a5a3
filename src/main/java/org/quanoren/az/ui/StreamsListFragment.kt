/*
 * Shows a two-column grid of streams with a search filter in the options menu. onCreateView
 * creates StreamsListPresenter and starts loading right away. The presenter reports back through
 * getAllStreams or errorInStreams, and both hide the progress bar. Each text change is sent to
 * filterStreamList. Its results come back through filteredStreams, which reuses getAllStreams to
 * swap in a new adapter.
 */
package org.quanoren.az.ui

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import org.quanoren.az.R
import org.quanoren.az.adapter.StreamListAdapter
import org.quanoren.az.model.NewsList
import org.quanoren.az.presenter.StreamsListPresenter
import org.quanoren.az.view.StreamsListView

class StreamsListFragment:Fragment() , StreamsListView,
    SearchView.OnQueryTextListener {

    private var presenter:StreamsListPresenter?=null
    private var progressbar:ProgressBar?=null
    private var streamList:RecyclerView?=null
    private var search_view: SearchView? =null

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater?.inflate(R.layout.streams_list_fragment, container, false)

        setHasOptionsMenu(true)
        progressbar=view?.findViewById(R.id.loading_streams)
        // The as cast throws if the inflated view is null or lacks this id. It is not a safe cast,
        // so the following ?. on streamList never sees null from here.
        streamList=view?.findViewById<RecyclerView>(R.id.rcl_streams_list) as RecyclerView
        streamList?.layoutManager= GridLayoutManager(context,2)

        presenter= StreamsListPresenter(context,this)
        // The request starts before the view is returned. The callbacks rely on progressbar and
        // streamList having been set on the lines above.
        presenter?.getStreamListById()

        return view
    }


    override fun getAllStreams(list: ArrayList<NewsList>) {
        progressbar?.visibility=View.GONE
        streamList?.adapter= StreamListAdapter(context,list)
    }

    /**
     * Reading resources throws when the fragment is no longer attached. The catch then drops the
     * toast, so a late error only hides the bar.
     */
    override fun errorInStreams(ex: Throwable) {
        progressbar?.visibility=View.GONE
        try {
            val error = resources.getString(R.string.error)
            Toast.makeText(
                context,
                error,
                Toast.LENGTH_LONG
            ).show()
        }catch (e:Exception){}

    }




    /**
     * The menu setup matches StreamsFragment, except that query changes go to filterStreamList
     * here.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.filter_streams, menu)

        val searchItem = menu?.findItem(R.id.action_search)
        val searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        if (searchItem != null)search_view = searchItem.actionView as SearchView

        if (search_view!=null)
        {
            search_view?.setSearchableInfo(searchManager.getSearchableInfo(activity.componentName))
            search_view?.setOnQueryTextListener(this)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Submitting only consumes the event. Filtering is driven by onQueryTextChange alone.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {

        // Filtering starts from the first character. Clearing the text shows the whole list again.
        if (newText!=null)
        {
            presenter?.filterStreamList(newText!!)
        }
        return true
    }

    /**
     * Filtered results are shown exactly like the full list: the bar is hidden and a new adapter
     * is built from the given list.
     */
    override fun filteredStreams(list: ArrayList<NewsList>) {
        getAllStreams(list)
    }


}
