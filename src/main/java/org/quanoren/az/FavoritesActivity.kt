/*
 * Lists the saved news items. onCreate turns on the up arrow, sets the bar title, and asks
 * FavoritesPresenter for all favorites. The answer arrives through getFavoritesList, which
 * configures and fills the RecyclerView, or through getFavoritesException, which shows the "no
 * favorites" message instead.
 */
package org.quanoren.az

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import org.quanoren.az.adapter.FavoritesAdapter
import org.quanoren.az.model.NewsModel
import org.quanoren.az.presenter.FavoritesPresenter
import org.quanoren.az.view.FavoritesView

class FavoritesActivity : AppCompatActivity() , FavoritesView {


    private var presenter: FavoritesPresenter? = null



    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setTitle(resources.getString(R.string.action_favorites))
        presenter = FavoritesPresenter(this,this)
        presenter?.getAllFavorites()
    }

    override fun getFavoritesList(list: ArrayList<NewsModel>) {
        // The RecyclerView is set up here rather than in onCreate, so the layout manager, animator
        // and divider are applied only when a list actually arrives.
        findViewById<RecyclerView>(R.id.list_favorites)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list_favorites)?.itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.list_favorites)?.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        findViewById<RecyclerView>(R.id.list_favorites).adapter = FavoritesAdapter(this, list)
        // Once the adapter is attached, the empty-state message is hidden.
        findViewById<TextView>(R.id.fav_no_favorites).visibility = View.GONE
    }

    /**
     * No adapter is set on this path, so the list stays empty under the visible message.
     */
    override fun getFavoritesException() {

        findViewById<TextView>(R.id.fav_no_favorites).visibility = View.VISIBLE
    }

    /**
     * The up arrow closes the screen; finish runs before the superclass handles the navigation.
     */
    override fun onSupportNavigateUp() :Boolean{
        finish()
        return super.onSupportNavigateUp()
    }


}
