// The stand-in TV's Samsung and LG (not part of the app). The Samsung answers its remote channel, a
// secure websocket on 8002 (its certificate made at start, as the Android TV's), with "ms.channel.connect" and the token
// it hands out, and records each key ("samsung key KEY_VOLUP"); an older Samsung's remote on TCP
// 55000 takes the authentication frame first, then records each key ("samsung legacy key
// KEY_VOLUP"). The LG webOS answers on 3000: an app that registers without the key it handed out is
// shown a PIN ("lg pin 1234") and gets a key once it sends that PIN; then its requests are recorded
// ("lg ssap://audio/volumeUp"), and the buttons on the pointer input socket that it names
// ("lg button UP"). Each closed websocket is recorded too ("samsung closed").
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

class SmartTvServers {
    private final StandInTv tv;
    private final SecureRandom random = new SecureRandom();
    private final String samsungToken = String.valueOf(10000000 + random.nextInt(90000000));
    private final String lgClientKey = Long.toHexString(random.nextLong());
    private volatile String lgPin;

    SmartTvServers(StandInTv tv) throws IOException {
        this.tv = tv;
        try {
            serve(new Server("samsung", 8002, this::samsungOpen, this::samsungMessage), AndroidTvServers.sslContext());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        serve(new Server("lg", 3000, (socket, path) -> {
        }, this::lgMessage), null);
        ServerSocket legacy = tv.keep(new ServerSocket());
        legacy.setReuseAddress(true);
        legacy.bind(new InetSocketAddress(StandInTv.LOOPBACK, 55000));
        daemon(() -> {
            while (!legacy.isClosed()) {
                try {
                    Socket socket = legacy.accept();
                    daemon(() -> samsungLegacy(socket));
                } catch (IOException e) {
                    if (!legacy.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "stand-in TV");
        thread.setDaemon(true);
        thread.start();
    }

    /** A websocket server for one TV, on loopback. */
    private final class Server extends WebSocketServer {
        interface Handler {
            void handle(WebSocket socket, String text) throws Exception;
        }

        final CountDownLatch started = new CountDownLatch(1);
        final String name;
        final Handler open;
        final Handler message;
        volatile Exception failure;

        Server(String name, int port, Handler open, Handler message) {
            super(new InetSocketAddress(StandInTv.LOOPBACK, port));
            this.name = name;
            this.open = open;
            this.message = message;
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            onMessage(socket, open, handshake.getResourceDescriptor());
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            onMessage(socket, message, text);
        }

        private void onMessage(WebSocket socket, Handler handler, String text) {
            try {
                handler.handle(socket, text);
            } catch (Exception e) {
                e.printStackTrace();
                socket.close();
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            tv.record(name + " closed");
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
            if (socket != null) return;
            failure = e;
            started.countDown();
        }
    }

    /** Starts the server (over TLS with the context, if one), once it listens. */
    private void serve(Server server, SSLContext tls) throws IOException {
        if (tls != null) server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        server.start();
        tv.keep(() -> {
            try {
                server.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            server.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (server.failure != null) throw new IOException(server.failure);
    }

    /** The remote channel only; an app without the token is allowed (as the TV's user would) and handed it. */
    private void samsungOpen(WebSocket socket, String path) throws Exception {
        if (!path.startsWith("/api/v2/channels/samsung.remote.control?")) {
            socket.close();
            return;
        }
        String name = "", token = "";
        for (String parameter : path.substring(path.indexOf('?') + 1).split("&")) {
            if (parameter.startsWith("name=")) name = new String(Base64.getDecoder().decode(parameter.substring(5)), StandardCharsets.UTF_8);
            if (parameter.startsWith("token=")) token = parameter.substring(6);
        }
        tv.record("samsung connect " + name + (token.equals(samsungToken) ? " with its token" : ", token handed out"));
        socket.send(new JSONObject().put("event", "ms.channel.connect")
                .put("data", new JSONObject().put("id", Integer.toHexString(socket.hashCode())).put("token", samsungToken)).toString());
    }

    private void samsungMessage(WebSocket socket, String text) throws Exception {
        JSONObject message = new JSONObject(text);
        JSONObject params = message.getJSONObject("params");
        if (message.getString("method").equals("ms.remote.control") && params.getString("Cmd").equals("Click")) {
            tv.record("samsung key " + params.getString("DataOfCmd"));
        }
    }

    /** Frames of an app id and a payload, each after its length (two bytes, low first); the first one authenticates. */
    private void samsungLegacy(Socket socket) {
        try (Socket connection = socket) {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            boolean authenticated = false;
            while (true) {
                in.readUnsignedByte();
                legacyString(in);
                byte[] payload = legacyString(in).getBytes(StandardCharsets.ISO_8859_1);
                if (!authenticated) {
                    authenticated = payload.length > 0 && payload[0] == 100;
                    tv.record("samsung legacy " + (authenticated ? "authenticated" : "refused a key before the authentication"));
                    if (!authenticated) return;
                } else {
                    String key = new String(payload, 5, payload.length - 5, StandardCharsets.ISO_8859_1);
                    tv.record("samsung legacy key " + new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    private static String legacyString(DataInputStream in) throws IOException {
        int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** The webOS requests, and the buttons of the pointer input socket (path /pointer). */
    private void lgMessage(WebSocket socket, String text) throws Exception {
        if (socket.getResourceDescriptor().startsWith("/pointer")) {
            for (String line : text.split("\n")) {
                if (line.startsWith("name:")) tv.record("lg button " + line.substring(5));
            }
            return;
        }
        JSONObject message = new JSONObject(text);
        String type = message.getString("type"), id = message.optString("id");
        JSONObject payload = message.optJSONObject("payload");
        String uri = message.optString("uri");
        if (type.equals("register")) {
            socket.setAttachment(id);
            if (payload != null && lgClientKey.equals(payload.optString("client-key"))) {
                lgRegistered(socket);
            } else {
                lgPin = String.valueOf(1000 + random.nextInt(9000));
                tv.record("lg pin " + lgPin);
                lgAnswer(socket, "response", id, new JSONObject().put("pairingType", "PIN").put("returnValue", true));
            }
        } else if (uri.equals("ssap://pairing/setPin")) {
            if (payload.getString("pin").equals(lgPin)) {
                lgAnswer(socket, "response", id, new JSONObject().put("returnValue", true));
                lgRegistered(socket);
            } else {
                tv.record("lg pin refused");
                socket.send(new JSONObject().put("type", "error").put("id", id).put("error", "401 wrong PIN").toString());
            }
        } else if (!"registered".equals(socket.getAttachment())) {
            socket.send(new JSONObject().put("type", "error").put("id", id).put("error", "401 insufficient permissions").toString());
        } else if (uri.equals("ssap://com.webos.service.networkinput/getPointerInputSocket")) {
            lgAnswer(socket, "response", id, new JSONObject().put("returnValue", true).put("socketPath", "ws://127.0.0.1:3000/pointer"));
        } else {
            tv.record("lg " + uri);
            lgAnswer(socket, "response", id, new JSONObject().put("returnValue", true));
        }
    }

    private void lgRegistered(WebSocket socket) throws Exception {
        tv.record("lg registered");
        lgAnswer(socket, "registered", socket.getAttachment(), new JSONObject().put("client-key", lgClientKey));
        socket.setAttachment("registered");
    }

    private static void lgAnswer(WebSocket socket, String type, String id, JSONObject payload) throws Exception {
        socket.send(new JSONObject().put("type", type).put("id", id).put("payload", payload).toString());
    }
}
