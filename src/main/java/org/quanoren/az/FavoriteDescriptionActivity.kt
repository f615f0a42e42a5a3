/*
 * Shows one saved news item in full. onCreate creates SharedPreferencesData and
 * FavoriteDescriptionPresenter, then passes the "data" intent extra to getNewsItem, and the result
 * comes back through successNewsItem or errorNewsItem. successNewsItem fills the views and copies
 * the image address and link into the hidden TextViews hdn_link_image and hdn_link. onClick later
 * reads the link from hdn_link, and the title and description from their TextViews, instead of
 * keeping the item in a field. The three buttons close the screen, share the text, or open the
 * link in WebViewActivity.
 */
package org.quanoren.az

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.presenter.FavoriteDescriptionPresenter
import org.quanoren.az.view.FavoriteDescriptionView

class FavoriteDescriptionActivity : AppCompatActivity(), FavoriteDescriptionView, View.OnClickListener {
    private var data: SharedPreferencesData? = null
    var presenter: FavoriteDescriptionPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_description)
        data = SharedPreferencesData(this)
        presenter = FavoriteDescriptionPresenter(this, this)
        // With no "data" extra the presenter is never asked, and the views keep whatever the
        // layout gives them.
        intent?.getStringExtra("data")?.let { presenter?.getNewsItem(it) }
        findViewById<Button>(R.id.desc_link_more).setOnClickListener(this)
        findViewById<Button>(R.id.news_desc_share).setOnClickListener(this)
        findViewById<Button>(R.id.news_desc_back).setOnClickListener(this)
    }

    override fun successNewsItem(item: NewsModel) {
        findViewById<TextView>(R.id.hdn_link_image).text = item.image
        try {
            Picasso.get().load(item.image).fit().into(findViewById<ImageView>(R.id.img_news_description))
        }catch (ex: Exception)
        {
            findViewById<ImageView>(R.id.img_news_description).setImageResource(R.drawable.anewsplaceholderdesc)
        }
        // Apostrophes are removed from the title. The description is parsed as HTML, so its markup
        // shows as styled text rather than raw tags.
        findViewById<TextView>(R.id.txt_description_title).text = item.title.replace("'", "")
        findViewById<TextView>(R.id.txt_description).text = Html.fromHtml(item.description)
        // The size index is stored as a string: "0" gives 14sp, "1" gives 16sp and "2" gives 18sp.
        // A null preferences object or any other value falls to 16sp.
        when (data?.getTextSizeIndex()) {
            "0" -> findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            "1" -> findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            "2" -> findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            else -> findViewById<TextView>(R.id.txt_description).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        findViewById<TextView>(R.id.txt_description_time).text = item.pubDate
        // An empty link hides the more-link button and leaves hdn_link unset, so the click handler
        // has nothing to open.
        if (item.link.isEmpty()) {
            findViewById<Button>(R.id.desc_link_more).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.hdn_link).text = item.link
        }
    }

    /**
     * The error text is discarded; the user sees only the generic error toast.
     */
    override fun errorNewsItem(error: String) {
        Toast.makeText(this, resources.getString(R.string.error), Toast.LENGTH_LONG).show()
    }


    override fun onClick(p0: View?) {
        when {
            p0?.id == R.id.news_desc_back -> finish()
            // The subject is the displayed title and the body is the description TextView's text,
            // so the HTML has already been turned into plain characters and spans. createChooser
            // lets the user pick the receiving app.
            p0?.id == R.id.news_desc_share -> {
                val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, findViewById<TextView>(R.id.txt_description_title)?.text)
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, findViewById<TextView>(R.id.txt_description)?.text)
                startActivity(android.content.Intent.createChooser(shareIntent, resources.getString(R.string.share)))
            }
            p0?.id == R.id.desc_link_more -> {
                // WebViewActivity is opened only when hdn_link holds text, which successNewsItem
                // sets only for a non-empty link.
                if (findViewById<TextView>(R.id.hdn_link)?.text?.length!! > 0) {
                    val intent = Intent(this, WebViewActivity::class.java)
                    // The link is passed under the extra key "linkurk" exactly as spelled, so the
                    // receiving activity must read that same key.
                    intent.putExtra("linkurk",findViewById<TextView>(R.id.hdn_link)?.text.toString())
                    startActivity(intent)
                }
            }
        }
    }
}
