// Stand-in for navigation's route builder (navigation 2.8's RouteBuilder; the build's navigation 2.3.5
// has no typed routes), whose argument appender is DeepLinkLambda's case 0; nothing in the app makes one.
package network

class DeepLinkBuilder(val serializer: Any) {
    var path = ""
    var query = ""
}
