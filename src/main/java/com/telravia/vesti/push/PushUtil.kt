/*
 * Reads the push-data extras that MyFirebaseMessagingService copied into the launch intent and
 * maps them to the content a notification points to.
 */
package com.telravia.vesti.push

import android.content.Intent
import kotlin.Pair

class PushUtil {
    companion object {
        enum class Content {
            CATALOG,
            QUOTE
        }

        fun handleIntent(intent: Intent): Pair<Content, String>? {
            val action = intent.extras?.get("action")
            val catalog = intent.extras?.get("catalog")
            val quote = intent.extras?.get("quotes")

            // The action must be the String "1". A catalog value takes priority over quotes. For
            // example, action "1" with catalog "" and quotes "42" returns (QUOTE, "42"). Any other
            // combination returns null.
            if (action is String && action == "1") {
                if (catalog is String && catalog.isNotEmpty())
                    return Pair(Content.CATALOG, catalog)
                else if (quote is String && quote.isNotEmpty())
                    return Pair(Content.QUOTE, quote)
            }
            return null
        }
    }
}
