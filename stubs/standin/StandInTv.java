// The stand-in TV: a small program for runs and tests (not part of the app) that stands in for the
// TVs of a home network, on this machine's loopback alone. It answers SSDP M-SEARCH as a Roku, a
// Samsung, an LG and an Android TV, each with a LOCATION on 127.0.0.1 and its own HTTP port serving
// its device description, and prints and records every request it receives.
//   mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp
//   java -cp target/classes:$(cat target/cp) standin.StandInTv [ssdp port, 1900 by default]
// A TV's protocol is added on its `http` server (createContext) or on a server of its own, handed to
// keep(...) so that close() stops it, that calls record(...) for each request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StandInTv implements Closeable {
    public static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /** One TV: the SSDP search target it answers, its description and the HTTP server it is described on. */
    public final class Device {
        public final String name;
        public final String searchTarget;
        public final String friendlyName;
        public final String manufacturer;
        public final String modelName;
        public final int httpPort;
        public HttpServer http;

        Device(String name, String searchTarget, int httpPort, String friendlyName, String manufacturer, String modelName) {
            this.name = name;
            this.searchTarget = searchTarget;
            this.httpPort = httpPort;
            this.friendlyName = friendlyName;
            this.manufacturer = manufacturer;
            this.modelName = modelName;
        }

        String description() {
            return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>" + searchTarget + "</deviceType><friendlyName>" + friendlyName + "</friendlyName>"
                    + "<manufacturer>" + manufacturer + "</manufacturer><modelName>" + modelName + "</modelName>"
                    + "<UDN>uuid:stand-in-" + name + "</UDN></device></root>";
        }

        void start() throws IOException {
            http = HttpServer.create(new InetSocketAddress(LOOPBACK, httpPort), 0);
            http.createContext("/", exchange -> {
                record(name + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                boolean root = exchange.getRequestURI().getPath().equals("/");
                respond(exchange, root ? 200 : 404, root ? description() : "");
            });
            http.start();
        }
    }

    public final Device roku = new Device("roku", "roku:ecp", 8060, "Living Room Roku", "Roku", "Roku Express 3930X");
    public final Device samsung = new Device("samsung", "urn:schemas-upnp-org:device:MediaRenderer:1", 9197, "Samsung TV", "Samsung Electronics", "UE55TU7000");
    public final Device lg = new Device("lg", "urn:lge-com:service:webos-second-screen:1", 1914, "LG webOS TV", "LG Electronics", "OLED55C1");
    public final Device androidTv = new Device("androidtv", "_androidtvremote2._tcp.local.", 8008, "Android TV", "Google", "Chromecast Google TV");
    public final List<Device> devices = Arrays.asList(roku, samsung, lg, androidTv);

    private final List<String> record = new ArrayList<>();
    private final List<Closeable> servers = new ArrayList<>();
    private final DatagramSocket ssdp;

    /** Listens for SSDP on 127.0.0.1 at the given port (0: any free port, see ssdpPort()). */
    public StandInTv(int ssdpPort) throws IOException {
        ssdp = new DatagramSocket(new InetSocketAddress(LOOPBACK, ssdpPort));
        for (Device device : devices) device.start();
        RokuEcp.serve(this, roku.http);
        new AndroidTvServers(this);
        Thread thread = new Thread(this::answerSearches, "stand-in TV SSDP");
        thread.setDaemon(true);
        thread.start();
        new SmartTvServers(this);
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    /** A server that a TV's protocol adds, closed with the stand-in. */
    public <T extends Closeable> T keep(T server) {
        servers.add(server);
        return server;
    }

    /** Prints a request and keeps it in the record. */
    public void record(String line) {
        System.out.println("stand-in TV: " + line);
        synchronized (record) {
            record.add(line);
        }
    }

    /** What the TVs have received so far, oldest first ("roku GET /", "ssdp M-SEARCH roku:ecp"...). */
    public List<String> record() {
        synchronized (record) {
            return new ArrayList<>(record);
        }
    }

    public static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!request.startsWith("M-SEARCH")) continue;
                String target = "";
                for (String line : request.split("\r\n")) {
                    if (line.toUpperCase(Locale.ROOT).startsWith("ST:")) target = line.substring(3).trim();
                }
                record("ssdp M-SEARCH " + target);
                for (Device device : devices) {
                    if (!device.searchTarget.equals(target) && !target.equals("ssdp:all")) continue;
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nST: " + device.searchTarget
                            + "\r\nUSN: uuid:stand-in-" + device.name + "::" + device.searchTarget
                            + "\r\nLOCATION: http://127.0.0.1:" + device.httpPort + "/\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!ssdp.isClosed()) e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        ssdp.close();
        for (Closeable server : servers) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        servers.clear();
        for (Device device : devices) {
            if (device.http != null) device.http.stop(0);
            device.http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInTv tv = new StandInTv(args.length > 0 ? Integer.parseInt(args[0]) : 1900);
        System.out.println("stand-in TV: SSDP on 127.0.0.1:" + tv.ssdpPort() + "; Ctrl-C stops it");
    }
}
