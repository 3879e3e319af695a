/*
 * Binds the web page screen: a toolbar over a WebView, a progress wheel wrapped in its own
 * binding, and an error block with its text and empty view. inflate creates the layout without a
 * parent and passes it to bind, which casts the root and looks up every child.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import org.melvorix.client.R
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyView

/** Binding of layout `web_page`. */
class WebPageBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbarNew: MaterialToolbar,
    @JvmField val webView: WebView,
    @JvmField val webProgress: WebProgressBinding,
    @JvmField val clErrorData: ViewGroup,
    @JvmField val errorText: TextView,
    @JvmField val errorView: LottieEmptyView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The page's progress wheel. */
    class WebProgressBinding(private val rootView: ProgressBar) : ViewBinding {
        /**
         * The ProgressBar is its own root; the nested binding exposes no other views.
         */
        override fun getRoot(): ProgressBar = rootView
    }

    companion object {

        /**
         * With no parent the root's layout params stay unset until it is added somewhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebPageBinding = bind(inflater.inflate(R.layout.web_page, null, false))

        /**
         * webProgress is wrapped in WebProgressBinding rather than kept as a raw ProgressBar;
         * rootView must be a LinearLayout or the cast throws.
         */
        @JvmStatic
        fun bind(rootView: View): WebPageBinding = WebPageBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.toolbarNew),
            rootView.findViewById(R.id.webView),
            WebProgressBinding(rootView.findViewById(R.id.webProgress)),
            rootView.findViewById(R.id.clErrorData),
            rootView.findViewById(R.id.errorText),
            rootView.findViewById(R.id.errorView),
        )
    }
}
