package web

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alnelin.superstrong.R
import ui.CloseClickListener

/** The web view of an H5 ad; page is the page of its placement. */
class AdWebView(context: Context, val page: String) : WebView(context)

/** Loads the ad page into the web view that the ad screen holds; the bar's close button ends it. */
fun loadH5Ad(activity: Activity) {
    val web = activity.findViewById<ViewGroup>(R.id.webviewContainer).getChildAt(0) as AdWebView
    web.webViewClient = WebViewClient()
    web.loadUrl(web.page)
    activity.findViewById<android.view.View>(R.id.btnAdClose).setOnClickListener(CloseClickListener(activity))
}
