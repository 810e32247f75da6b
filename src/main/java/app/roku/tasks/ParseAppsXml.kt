/*
 * Turns the device's XML app list into AppInfo entries appended to the given list, then passes
 * that same list object to the callback.
 */
package app.roku.tasks

import android.util.Log
import model.AppInfo
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

internal fun parseAppsXml(xml: String?, apps: ArrayList<AppInfo>, callback: (Any?) -> Unit) {
    try {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()
        parser.setInput(StringReader(xml))
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "app") {
                // For each app start tag, the id comes from its id attribute and the name from the
                // element's text. nextText leaves the parser on the end tag, and next() then moves
                // past it.
                val id: String = parser.getAttributeValue(null, "id")
                val name: String = parser.nextText()
                Log.e("RokuViewModel", "parseXML: $name")
                apps.add(AppInfo(id, name))
            }
            parser.next()
        }
        // Any parse error is only printed, so the callback does not fire, and apps may already
        // hold some entries.
        callback(apps)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
