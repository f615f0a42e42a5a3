/*
 * Page adapter for a ViewPager whose pages are views built in advance. Each page holds title,
 * description and time TextViews, plus hidden TextViews for the link and the image link, which the
 * click handler reads. instantiateItem attaches a page and wires its four buttons. setPrimaryItem
 * keeps currentPage pointing at the shown page, so every action reads from that page's views.
 * Favorite passes the page's texts to DataBaseHelper.addToDb, share sends title and description
 * through a chooser, and more opens WebViewActivity. Back and a successful favorite finish the
 * host, which must be a NewsDescriptionActivity for those casts.
 */
package org.quanoren.az.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import java.util.ArrayList

import org.quanoren.az.NewsDescriptionActivity
import org.quanoren.az.R
import org.quanoren.az.WebViewActivity
import org.quanoren.az.data.DataBaseHelper

/**
 * Pages are prebuilt views that share button ids. One listener serves all of them and uses
 * currentPage to pick the page.
 */
class NewsPager(var data: ArrayList<View>, var context: Context) : PagerAdapter(), View.OnClickListener {

    /**
     * Only detaches the view; it stays in data so that instantiateItem can attach it again later.
     */
    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
        container?.removeView(`object` as View?)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        val currentData = data[position]
        // addView throws for a child that already has a parent, so a view still attached to this
        // container is detached first.
        if (currentData.getParent() != null) {
            container?.removeView(currentData)
        }
        container?.addView(currentData, 0)

        currentData.findViewById<Button>(R.id.news_desc_back).setOnClickListener(this)
        currentData.findViewById<Button>(R.id.news_desc_share).setOnClickListener(this@NewsPager)
        currentData.findViewById<Button>(R.id.news_add_to_favorite).setOnClickListener(this@NewsPager)
        currentData.findViewById<Button>(R.id.desc_link_more).setOnClickListener(this@NewsPager)

        return currentData
    }

    /**
     * instantiateItem returns the page view itself as its key, so a page matches its key when the
     * two are equal.
     */
    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        return view!!.equals(`object`)
    }


    /**
     * Stays 0 until the pager first calls setPrimaryItem.
     */
    private var currentPage: Int = 0

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.news_add_to_favorite->{
                val dataBaseHelper = DataBaseHelper(context)
                // Arguments go in this order: title, description, link, image link, time; only a
                // true result leads to the toast, hiding the button and finishing.
                if (dataBaseHelper.addToDb(data[currentPage].findViewById<TextView>(
                                R.id.txt_description_title).text.toString(), data[currentPage].findViewById<TextView>(
                                R.id.txt_description).text.toString(), data[currentPage].findViewById<TextView>(
                                R.id.hdn_link)?.text.toString(), data[currentPage].findViewById<TextView>(R.id.hdn_link_image).text.toString(),
                                data[currentPage].findViewById<TextView>(R.id.txt_description_time).text.toString())) {
                    Toast.makeText(context, context.resources.getString(R.string.add_to_favorite), Toast.LENGTH_LONG).show()
                    data[currentPage].findViewById<Button>(R.id.news_add_to_favorite).visibility = View.GONE
                    (context as NewsDescriptionActivity).finish()

                }
            }
            R.id.news_desc_back-> (context as NewsDescriptionActivity).finish()
            R.id.news_desc_share->{
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    // The title is the subject and the description is the body, both read from the
                    // current page's TextViews.
                    putExtra(Intent.EXTRA_SUBJECT, this@NewsPager.data[currentPage].findViewById<TextView>(R.id.txt_description_title)?.text)
                    putExtra(Intent.EXTRA_TEXT, this@NewsPager.data[currentPage].findViewById<TextView>(R.id.txt_description)?.text)
                }
                context.startActivity(
                        Intent.createChooser(sendIntent, context.resources.getString(R.string.share))
                )
            }
            R.id.desc_link_more->{
                Log.e("----","more")
                // The link comes from the page's hidden TextView; when it is empty, the tap does
                // nothing.
                if (data[currentPage].findViewById<TextView>(R.id.hdn_link)?.text!!.isNotEmpty()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    // WebViewActivity receives the link under the "linkurk" key.
                    intent.putExtra("linkurk", data[currentPage].findViewById<TextView>(R.id.hdn_link)?.text.toString())
                    context.startActivity(intent)
                }
            }
        }
    }



    /**
     * The pager calls this with the page being shown, so a tap on any page's button acts on the
     * shown page.
     */
    override fun setPrimaryItem(container: ViewGroup?, position: Int, `object`: Any?) {
        currentPage = position
    }


}
