/*
 * Main screen with one tab for each channel name saved in SharedPreferencesData. Each tab is an
 * ItemFragment that gets the name under "title". onCreate fills fragmentList and tabTitles side by
 * side, so the same index in both lists points to the same channel, and the inner adapter reads
 * both lists. The screen also loads an interstitial ad and shows it as soon as it loads. Screens
 * opened for a result rebuild the tabs through recreate() when they return data.
 */
package org.quanoren.az

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import java.util.ArrayList

import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.ui.ItemFragment

class TabbedActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Kept parallel with tabTitles: only onCreate adds to them, one entry each per channel.
     */
    private var fragmentList : ArrayList<Fragment> ? = ArrayList()
    private var tabTitles: ArrayList<String> ? = ArrayList()

    /**
     * The ad appears as soon as it loads, over whatever screen is showing.
     */
    fun addAdMob(){
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000")
        var ad = InterstitialAd(this)
        ad.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        ad.loadAd(AdRequest.Builder().build())
        ad.adListener = object : AdListener(){
            override fun onAdLoaded() {
                ad.show()
                super.onAdLoaded()
            }
        }
    }



    /**
     * Request and result codes are ignored. Any returned Intent rebuilds the activity, so channel
     * changes made in a child screen show up as new tabs. A null Intent, such as after a plain
     * back press, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            return
        }
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabbed)

        addAdMob()

        val channelList = SharedPreferencesData(this).retrieveNewsList()

        channelList.forEach {
            val bundle = Bundle()
            // ItemFragment reads this key to know which channel it shows.
            bundle.putString("title", it)
            val itemFragment = ItemFragment()
            itemFragment.arguments = bundle
            fragmentList?.add(itemFragment)
            tabTitles?.add(it)
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.container).adapter = mSectionsPagerAdapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.container))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_main2, menu)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        var intent = Intent()
        // Settings, streams and video screens start with request code 1, so their results reach
        // onActivityResult. Best news and favorites start without a result, so they can never
        // trigger recreate().
        when(id){
            R.id.action_settings -> {
                intent = Intent(this, AboutActivity::class.java)
                startActivityForResult(intent, 1)
            }
            R.id.action_streams -> {
                intent = Intent(this, StreamsActivity::class.java)
                startActivityForResult(intent, 1)
            }

            R.id.best_news -> {
                intent = Intent(this, BestNewsActivity::class.java)
                startActivity(intent)
            }
            R.id.action_favorites -> {
                intent = Intent(this, FavoritesActivity::class.java)
                startActivity(intent)
            }
            R.id.video_streams -> {
                intent = Intent(this, VideoNewsActivity::class.java)
                startActivityForResult(intent, 1)
            }
        }

        // Every item, handled or not, still goes through the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * A [android.support.v4.app.FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Hands back the fragment built in onCreate instead of making a new one, so its arguments
         * stay as set there.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return fragmentList!![position]
        }

        override fun getItemId(position: Int): Long {
            // Pages are told apart by channel, so after recreate() a restored fragment is taken back
            // only for its own channel.
            return tabTitles!![position].hashCode().toLong()
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Tab labels are the raw channel names.
            return tabTitles!![position]
        }

        override fun getCount(): Int {
            // Sized from fragmentList. Because tabTitles grows in step, the title and id lookups
            // stay in range.
            return fragmentList!!.size
        }

        override fun getItemPosition(`object`: Any?): Int {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever the adapter
            // is notified, so it asks for all pages again instead of keeping old positions.
            return POSITION_NONE
        }



    }
}
