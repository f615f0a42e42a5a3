/*
 * Displays one web page whose address arrives in the "linkurk" intent extra, with a progress bar
 * that is hidden once the page finishes loading. Back and share buttons are handled by onClick.
 */
package org.quanoren.az

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar

class WebViewActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * The address being shown. It stays empty when no link was given, and in that case share does
     * nothing.
     */
    private var link = ""
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.webview_back -> {
                finish()
            }
            R.id.webview_share -> {
                if (link != "") {
                    val i = Intent(android.content.Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsAz")
                    i.putExtra(android.content.Intent.EXTRA_TEXT, link)
                    startActivity(Intent.createChooser(i, resources.getString(R.string.share)))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        if (intent.getStringExtra("linkurk").toString() != "") {
            link = intent.getStringExtra("linkurk")!!
            findViewById<WebView>(R.id.web_page).loadUrl(link)
            // The client is set right after loadUrl. Its onPageFinished hides the spinner for each
            // finished page, and setting GONE again has no further effect.
            findViewById<WebView>(R.id.web_page).webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    findViewById<ProgressBar>(R.id.webview_loading).visibility =
                        View.GONE
                }
            }
        }
        // Registered whether or not a link was loaded, so back works in every case.
        findViewById<Button>(R.id.webview_back).setOnClickListener(this)
        findViewById<Button>(R.id.webview_share).setOnClickListener(this)
    }

}
