/*
 * Opens a URI through a system chooser titled with OpenUri's title, letting the user pick the app.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenUri(val uri: Uri, val title: String)

class Router(private val context: Context) {
    fun navigateTo(screen: OpenUri) =
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, screen.uri), screen.title))
}
