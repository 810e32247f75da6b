// The stand-in TV's Roku: the ECP requests the Roku remote sends to port 8060 (GET /query/apps, POST
// /keypress/<key>, POST /launch/<app id>), each recorded ("roku POST /keypress/Home").
package standin;

import com.sun.net.httpserver.HttpServer;

final class RokuEcp {
    static final String APPS = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<apps>"
            + "<app id=\"12\" type=\"appl\" version=\"5.1.0\">Netflix</app>"
            + "<app id=\"837\" type=\"appl\" version=\"2.21.0\">YouTube</app>"
            + "<app id=\"2285\" type=\"appl\" version=\"6.0.0\">Hulu</app></apps>";

    static void serve(StandInTv tv, HttpServer http) {
        for (String path : new String[] {"/query/apps", "/keypress/", "/launch/"}) {
            http.createContext(path, exchange -> {
                tv.record("roku " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath());
                boolean apps = path.startsWith("/query");
                boolean ok = exchange.getRequestMethod().equals(apps ? "GET" : "POST");
                StandInTv.respond(exchange, ok ? 200 : 405, ok && apps ? APPS : "");
            });
        }
    }
}
