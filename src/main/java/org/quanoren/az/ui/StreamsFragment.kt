/*
 * Shows a grid of category icons and a search field for streams. Tapping an icon stores a category
 * key in StaticData.selectedStreamItem. It then replaces category_container with a
 * StreamsListFragment on the back stack, so Back returns to this grid. Typing at least three
 * characters shows a blocking loader dialog and asks StreamsPresenter to filter. The presenter
 * answers with successStream, errorInStreams or emptyResult. Each of these switches between the
 * results panel (searchable) and the category grid, and each dismisses the loader.
 */
package org.quanoren.az.ui

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import org.quanoren.az.R
import org.quanoren.az.adapter.StreamListAdapter
import org.quanoren.az.data.StaticData
import org.quanoren.az.model.NewsList
import org.quanoren.az.presenter.StreamsPresenter
import org.quanoren.az.view.StreamsView

class StreamsFragment : Fragment(),
    View.OnClickListener,
    SearchView.OnQueryTextListener,
    StreamsView{

    private var search_view: SearchView? =null
    private var presenter: StreamsPresenter? =null


    private var searchable: LinearLayout?=null
    private var grid_category: LinearLayout?=null
    private var filtered_byitem:RecyclerView?=null
    /**
     * Holds the last loader dialog shown. Each filtering text change dismisses it and replaces it.
     */
    private var loader:DialogFragment?=null


    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.streams_fragment, container, false)

        // Without this call, onCreateOptionsMenu is never invoked and the search view is never
        // wired up.
        setHasOptionsMenu(true)
        presenter= StreamsPresenter(context,this)

        grid_category=view?.findViewById(R.id.grid_category)
        searchable=view?.findViewById(R.id.searchable)

        filtered_byitem=view?.findViewById(R.id.filtered_byitem)
        // Filter results are laid out three per row.
        filtered_byitem?.layoutManager=GridLayoutManager(context,3)


        view?.findViewById<ImageView>(R.id.category_az)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.world_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.sport_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.game_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.oth_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.joke_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.tech_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.car_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.fashion_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.films_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.science_)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.travel_)?.setOnClickListener(this)


        return view
    }

    /**
     * Each of the twelve icons registered in onCreateView has a branch below. Whichever icon is
     * tapped, the same list fragment is opened, and only the stored key differs.
     */
    override fun onClick(v: View?) {

        // This cast requires the host context to be an AppCompatActivity. The transaction is begun
        // here but committed only after the key is chosen.
        val fragmentManager = (context as AppCompatActivity)
            .supportFragmentManager
            .beginTransaction()


        when(v?.id){
            R.id.category_az
            ->StaticData.selectedStreamItem="aznews"


            R.id.world_
            ->StaticData.selectedStreamItem="worldnews"

            R.id.sport_
            ->StaticData.selectedStreamItem="sport"

            R.id.game_
            ->StaticData.selectedStreamItem="games"

            R.id.oth_
            ->StaticData.selectedStreamItem= "other"

            R.id.joke_
            ->StaticData.selectedStreamItem= "jokes"

            R.id.tech_
            ->StaticData.selectedStreamItem= "tech"

            R.id.car_
            ->StaticData.selectedStreamItem="car"

            R.id.fashion_
            ->StaticData.selectedStreamItem= "fashion"

            R.id.films_
            ->StaticData.selectedStreamItem= "films"

            R.id.science_
            ->StaticData.selectedStreamItem= "science"

            R.id.travel_
            ->StaticData.selectedStreamItem= "travel"

        }

       // The key is written before this commit, so it is already set when StreamsListFragment
       // starts.
       fragmentManager
           .replace(R.id.category_container, StreamsListFragment())
           .addToBackStack("stream_list")
           .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.filter_streams, menu)

        val searchItem = menu?.findItem(R.id.action_search)
        // The SearchManager supplies the searchable configuration of the host activity to the
        // search view.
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
     * Submitting only consumes the event. All filtering happens in onQueryTextChange.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {

        return true
    }

    /**
     * Example: "ab" has length 2, so it falls through and shows the grid again. "abc" shows the
     * loader and calls filterCategory("abc"). An empty string also returns to the grid.
     */
    override fun onQueryTextChange(newText: String?): Boolean {


        // Filter only once more than two characters are typed
        if (newText!="") {
            if (newText!!.length > 2) {
                loaderMaker()
                presenter?.filterCategory(newText)
                return true
            }
        }
        searchable?.visibility=View.GONE
        grid_category?.visibility=View.VISIBLE

        return true
    }


    private fun loaderMaker(){
        // A loader still up from an earlier change goes before the next one is shown.
        loaderCancel()
        loader=LoaderFragment()
        loader?.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.CustomDialog)
        // The user cannot dismiss this dialog. It goes away only through loaderCancel, which a
        // presenter callback or the next qualifying text change calls.
        loader?.isCancelable=false
        // This is the Fragment's own fragmentManager property, not the transaction named
        // fragmentManager in onClick.
        loader?.show(fragmentManager,"Loading")
    }

    private fun loaderCancel(){
        loader?.dismiss()
    }


    /**
     * A new adapter is built for each result, replacing any earlier filter results.
     */
    override fun successStream(list: ArrayList<NewsList>) {

        filtered_byitem?.adapter= StreamListAdapter(context,list)
        searchable?.visibility=View.VISIBLE
        grid_category?.visibility=View.GONE
        loaderCancel()
    }

    /**
     * The message is not shown. The screen returns to the category grid, and the loader is closed.
     */
    override fun errorInStreams(error: String) {
        searchable?.visibility=View.GONE
        grid_category?.visibility=View.VISIBLE
        loaderCancel()
    }
    /**
     * An empty result takes the same path as an error, so the grid comes back and the loader
     * closes.
     */
    override  fun emptyResult(){
        val error = context.resources.getString(R.string.error)
        errorInStreams(error)
    }


}
