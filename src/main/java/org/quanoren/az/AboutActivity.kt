/*
 * Runs the settings screen and hands every choice to AboutPresenter, which answers through the
 * AboutView callbacks. onCreate creates the presenter, calls prepare and then asks for the channel
 * list. allSettings stores the saved push and widget indexes in fields. getAllStreams later reads
 * those fields to preselect both channel spinners, so the indexes only apply if the settings
 * arrive first. The language and text-size listeners are attached only after their saved positions
 * are set. The RSS button sends whatever address is typed for checking.
 */
package org.quanoren.az

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import org.quanoren.az.presenter.AboutPresenter
import org.quanoren.az.view.AboutView

/**
 * Settings: language, text size, push and widget channels and the own RSS channel. Each choice is
 * saved by AboutPresenter as soon as it is made.
 */
class AboutActivity : AppCompatActivity(), AboutView, View.OnClickListener {

    /**
     * Created in onCreate. Every later call goes through ?., so a callback that arrives without a
     * presenter does nothing.
     */
    private var presenter: AboutPresenter? = null
    /**
     * Saved push channel position from allSettings. It stays 0 until then and is read once by
     * getAllStreams.
     */
    private var pushIndex = 0
    /**
     * Saved widget channel position, set and read the same way as pushIndex.
     */
    private var widgetIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // The result carries data, so TabbedActivity rebuilds its tabs with these settings.
        setResult(RESULT_OK, Intent())
        presenter = AboutPresenter(this, this)
        // prepare answers at once, so the saved channel indexes are known before the channels come.
        presenter?.prepare()
        presenter?.getStreamListById()
        findViewById<Button>(R.id.about_rss_check).setOnClickListener(this)
    }

    /**
     * Passes each selection's index and shown name on. A spinner also reports its first selection.
     */
    private fun onSelected(spinner: Int, select: (Int, String) -> Unit) {
        // Assigning replaces any earlier listener, so calling this twice for one spinner keeps
        // only the last callback.
        findViewById<Spinner>(spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // If parent is null, the nullable result's toString gives the text "null" rather
                // than throwing.
                select(position, parent?.getItemAtPosition(position).toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Both spinners get the same list object. The listener is attached after the preselection, but
     * the first selection is still reported and passed to select.
     */
    private fun fillChannels(spinner: Int, list: ArrayList<String>, index: Int, select: (Int, String) -> Unit) {
        findViewById<Spinner>(spinner).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list)
        // An index past the end is ignored, so the spinner stays on its first item: index 5 with a
        // 3-item list leaves position 0.
        if (index < list.size) findViewById<Spinner>(spinner).setSelection(index)
        onSelected(spinner, select)
    }

    /**
     * The positions are indexes into each spinner's entries. They are applied before any listener
     * exists on these spinners.
     */
    override fun allSettings(language: Int, textSize: Int, pushChannel: Int, widgetChannel: Int, rssChannel: String) {
        findViewById<Spinner>(R.id.about_lang).setSelection(language)
        findViewById<Spinner>(R.id.about_text_size).setSelection(textSize)
        pushIndex = pushChannel
        widgetIndex = widgetChannel
        findViewById<EditText>(R.id.about_rss).setText(rssChannel)
        // Attached after setSelection. The spinner's first report still hands the restored
        // position to the presenter, which saves it again.
        onSelected(R.id.about_lang) { index, name -> presenter?.setLang(index, name) }
        onSelected(R.id.about_text_size) { index, name -> presenter?.setTextSize(index, name) }
    }

    override fun getAllStreams(streams: ArrayList<String>) {
        fillChannels(R.id.about_push_channel, streams, pushIndex) { index, name -> presenter?.setPushChannel(index, name) }
        fillChannels(R.id.about_widget_channel, streams, widgetIndex) { index, name -> presenter?.setWidgetChannel(index, name) }
    }

    /**
     * The Throwable is not shown. Any failure gives the same generic error text.
     */
    override fun errorInStreams(error: Throwable) {
        Toast.makeText(this, resources.getString(R.string.error), Toast.LENGTH_LONG).show()
    }

    override fun errorGettingNews(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }

    override fun successRSSChannel() {
        Toast.makeText(this, resources.getString(R.string.rss_saved), Toast.LENGTH_LONG).show()
    }

    /**
     * Only the about_rss_check button is given this listener, so every click here is a request to
     * check the typed text.
     */
    override fun onClick(p0: View?) {
        presenter?.checkRSSChannel(findViewById<EditText>(R.id.about_rss).text.toString())
    }
}
