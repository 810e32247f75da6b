/*
 * Keeps one shared WebSocket connection to a TV at a given IP and sends it remote-control messages
 * as JSON text. openSocket builds the connection on a background thread, adding a token saved for
 * the device id when one exists, and swaps the new socket into the shared volatile field under the
 * instance lock. When the TV answers with an ms.channel.connect event, onTextMessage saves any
 * token it carries and sends a command queued by openSocketWithCommand, then 1.5 seconds later
 * either closes the socket or sends KEY_ENTER. Each send method starts its own thread, builds the
 * message and drops it if the socket is not open, except sendKeyCommand, which reopens the last
 * device instead.
 */
package remote.control.universal.tv.remotecontrol.utils.samsung;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;

import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketListener;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import remote.control.universal.tv.remotecontrol.utils.NaiveSSLContext;
import remote.control.universal.tv.remotecontrol.utils.TinyDB;

/**
 * Registered as the listener of every socket it opens, but only the String onTextMessage callback
 * acts; every other callback body is empty.
 */
public class SamsungWebSocket implements WebSocketListener {

    /**
     * Created on the first getInstance call; every later caller gets the same object, so the
     * socket, cached command and target fields are shared app-wide.
     */
    private static SamsungWebSocket instance;
    /**
     * Target fields from the last openSocket call; sendKeyCommand reuses them to reconnect, and
     * onTextMessage uses context and currentDeviceId to key the stored token.
     */
    private String deviceIp;
    /**
     * Set by openSocketWithCommand and consumed once by onTextMessage on the next connect event,
     * which clears it before sending commandCache.
     */
    private boolean haveCommandToExecute;
    private String commandCache;
    private String currentDeviceId;
    private Context context;
    /**
     * When true, the queued command is followed by closeSocket instead of KEY_ENTER; the timer
     * resets it to false once used.
     */
    private boolean autoClose = false;
    /**
     * Volatile so sender threads see the latest socket without locking; code that replaces it does
     * so inside a block synchronized on this instance.
     */
    private volatile WebSocket ws;

    public static SamsungWebSocket getInstance() {
        if (instance == null)
            instance = new SamsungWebSocket();
        return instance;
    }

    /**
     * Disconnects the socket current at call time on a new thread, then clears ws only if it still
     * holds that same socket, so a socket installed meanwhile by openSocket is left in place. A
     * null or already closed socket is ignored and ws keeps its value.
     */
    public void closeSocket() {
        final WebSocket socket = ws;
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (socket != null && socket.isOpen()) {
                    socket.disconnect();
                    synchronized (SamsungWebSocket.this) {
                        if (ws == socket) ws = null;
                    }
                }
            }
        };

        authThread.start();
    }

    /**
     * The target fields are stored before the thread starts, so they stay set even if connecting
     * fails. Any exception inside the thread is printed and swallowed; the caller is never told.
     */
    public void openSocket(Context context, String currentDeviceId, String deviceIp) {
        this.deviceIp = deviceIp;
        this.context = context;
        this.currentDeviceId = currentDeviceId;
        Thread authThread = new Thread() {
            @Override
            public void run() {
                try {
                    WebSocketFactory factory = new WebSocketFactory();

                    // In milliseconds, so the connect attempt gives up after 10 seconds.
                    int timeout = 10000;
                    factory.setConnectionTimeout(timeout);

                    SSLContext sslContext = NaiveSSLContext.getInstance("TLS");
                    factory.setSSLContext(sslContext);
                    factory.setVerifyHostname(false);

                    // setThreadPolicy affects only the thread that calls it, so this lifts
                    // StrictMode checks for this worker thread alone.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    TinyDB db = TinyDB.getInstance(context);
                    // Token that onTextMessage saved under token_ plus the device id; when
                    // getString gives back nothing, the URL below carries no token parameter.
                    String token = db.getString("token_" + currentDeviceId);

                    // The app name goes Base64 encoded in the name query parameter; NO_WRAP keeps
                    // line breaks out of the URL.
                    String encoded = Base64.encodeToString("RemoteApp".getBytes("UTF-8"), Base64.NO_WRAP);

                    WebSocket socket;
                    if (token.length() == 0) {
                        socket = factory.createSocket("https://" + deviceIp + ":8002/api/v2/channels/samsung.remote.control?name=" + encoded);
                    } else {
                        socket = factory.createSocket("https://" + deviceIp + ":8002/api/v2/channels/samsung.remote.control?name=" + encoded + "&token=" + token);
                    }

                    // The swap is done under the lock so closeSocket's identity check sees a
                    // consistent value, and the old socket is disconnected outside it. The new
                    // socket is published before connect, so isConnected reports false until the
                    // handshake finishes.
                    WebSocket old;
                    synchronized (SamsungWebSocket.this) {
                        old = ws;
                        ws = socket;
                    }
                    if (old != null) old.disconnect();

                    // Added before connect so the connect event message cannot arrive before the
                    // listener is in place.
                    socket.addListener(SamsungWebSocket.this);
                    socket.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        authThread.start();
    }

    /**
     * openSocket returns right after starting its thread; the queued command is read only when the
     * connect event reaches onTextMessage. This overload leaves autoClose at whatever value it had
     * before.
     */
    public void openSocketWithCommand(Context context, String currentDeviceId, String deviceIp, String tempMessage) {
        openSocket(context, currentDeviceId, deviceIp);
        this.haveCommandToExecute = true;
        this.commandCache = tempMessage;
    }

    /**
     * Same as the four-argument form but also sets autoClose, so true closes the socket 1.5
     * seconds after the command instead of pressing KEY_ENTER.
     */
    public void openSocketWithCommand(Context context, String currentDeviceId, String deviceIp, String tempMessage, boolean autoClose) {
        openSocket(context, currentDeviceId, deviceIp);
        this.haveCommandToExecute = true;
        this.commandCache = tempMessage;
        this.autoClose = autoClose;
    }

    /**
     * Sends only the Press half of a key; sendCommandRelease differs only in Cmd, so a caller can
     * hold a key by sending one and later the other. Does nothing while not connected, and JSON
     * errors are ignored.
     */
    public void sendCommandPress(String commandText) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (isConnected()) {
                    // Builds {method: ms.remote.control, params: {Cmd: Press, DataOfCmd: key,
                    // Option: "false", TypeOfRemote: SendRemoteKey}}; Option is the string false,
                    // not a boolean.
                    JSONObject jsonObjectA = new JSONObject();
                    try {
                        jsonObjectA.put("method", "ms.remote.control");
                        JSONObject jsonObjectB = new JSONObject();
                        jsonObjectB.put("Cmd", "Press");
                        jsonObjectB.put("DataOfCmd", commandText);
                        jsonObjectB.put("Option", "false");
                        jsonObjectB.put("TypeOfRemote", "SendRemoteKey");
                        jsonObjectA.put("params", jsonObjectB);
                        sendMessage(jsonObjectA.toString());
                    } catch (JSONException ex) {
                    }
                }
            }
        };
        authThread.start();
    }

    /**
     * Same message as sendCommandPress with Cmd Release, except that a JSON error is printed here
     * rather than ignored.
     */
    public void sendCommandRelease(String commandText) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (isConnected()) {
                    JSONObject jsonObjectA = new JSONObject();
                    try {
                        jsonObjectA.put("method", "ms.remote.control");
                        JSONObject jsonObjectB = new JSONObject();
                        jsonObjectB.put("Cmd", "Release");
                        jsonObjectB.put("DataOfCmd", commandText);
                        jsonObjectB.put("Option", "false");
                        jsonObjectB.put("TypeOfRemote", "SendRemoteKey");
                        jsonObjectA.put("params", jsonObjectB);
                        sendMessage(jsonObjectA.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        authThread.start();
    }

    /**
     * Sends a pointer move with TypeOfRemote ProcessMouseDevice and a position object holding x, y
     * and the current epoch milliseconds as Time. No range check is applied to x or y.
     */
    public void sendCommandTouchMove(int x, int y) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (isConnected()) {
                    JSONObject jsonObjectA = new JSONObject();
                    try {
                        jsonObjectA.put("method", "ms.remote.control");
                        JSONObject jsonObjectB = new JSONObject();
                        jsonObjectB.put("Cmd", "Move");
                        jsonObjectB.put("TypeOfRemote", "ProcessMouseDevice");
                        JSONObject jsonObjectC = new JSONObject();
                        jsonObjectC.put("x", x);
                        jsonObjectC.put("y", y);
                        jsonObjectC.put("Time", System.currentTimeMillis());
                        jsonObjectB.put("position", jsonObjectC);
                        jsonObjectA.put("params", jsonObjectB);
                        sendMessage(jsonObjectA.toString());
                    } catch (JSONException ex) {
                    }
                }
            }
        };
        authThread.start();
    }

    /**
     * Sends a Click for the key. When not connected it only reopens the socket to the last device
     * and the key is dropped, not queued, so the caller must send again once connected; if
     * openSocket was never called, context and deviceIp are null and nothing happens.
     */
    public void sendKeyCommand(String commandText) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (isConnected()) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("method", "ms.remote.control");
                        JSONObject jsonDetail = new JSONObject();
                        jsonDetail.put("Cmd", "Click");
                        jsonDetail.put("DataOfCmd", commandText);
                        jsonDetail.put("Option", "false");
                        jsonDetail.put("TypeOfRemote", "SendRemoteKey");
                        json.put("params", jsonDetail);

                        sendMessage(json.toString());
                    } catch (JSONException err) {
                        // Rethrowing ends this worker thread with an uncaught exception instead of
                        // ignoring the error.
                        throw new RuntimeException(err);
                    }
                } else {
                    // not connected: reconnect to the last known device
                    if (context != null && deviceIp != null && deviceIp.length() > 0) {
                        openSocket(context, currentDeviceId, deviceIp);
                    }
                }
            }
        };
        authThread.start();
    }

    /**
     * Reads ws once into a local so the null check and the send use the same socket even if
     * another thread swaps ws meanwhile; the message is silently dropped when the socket is
     * closed.
     */
    public void sendMessage(String message) {
        WebSocket socket = ws;
        if (socket != null && socket.isOpen()) {
            socket.sendText(message);
        }
    }

    /**
     * A socket that is still connecting is not open, so this stays false until the handshake
     * succeeds.
     */
    private boolean isConnected() {
        WebSocket socket = ws;
        return socket != null && socket.isOpen();
    }

    /**
     * This callback and most of those below are empty, so state changes, connect errors and
     * disconnects are reported nowhere.
     */
    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {

    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {

    }

    public void onConnectError(WebSocket websocket, WebSocketException cause) throws Exception {

    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverFrame, WebSocketFrame clientFrame, boolean closedByServer) throws Exception {

    }

    @Override
    public void onFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onTextFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onCloseFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    /**
     * Every text message is parsed as JSON; one with no event field makes getString throw out of
     * this callback. Only ms.channel.connect is handled, and other events are ignored.
     */
    @Override
    public void onTextMessage(WebSocket websocket, String text) throws Exception {
        JSONObject json = new JSONObject(text);
        if (json.getString("event").equals("ms.channel.connect")) {
            JSONObject dataObj = json.getJSONObject("data");
            // The token is stored only when present and not JSON null, under the device id given
            // to openSocket, so the next openSocket for that device sends it.
            if (dataObj != null && !dataObj.isNull("token")) {
                String token = dataObj.getString("token");
                TinyDB db = TinyDB.getInstance(context);
                db.putString("token_" + currentDeviceId, token);
            }

            // The flag is cleared before sending so a second connect event does not resend the
            // cached command.
            if (haveCommandToExecute) {
                haveCommandToExecute = false;
                sendMessage(commandCache);

                // One-shot timer: after 1500 ms it cancels itself so its thread ends, then either
                // resets autoClose and closes the socket or sends KEY_ENTER through
                // sendKeyCommand.
                Timer exitTimer = new Timer();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitTimer.cancel();
                        if (autoClose) {
                            autoClose = false;
                            closeSocket();
                        } else {
                            sendKeyCommand("KEY_ENTER");
                        }
                    }
                }, 1500);

            }
        }
    }

    /**
     * Byte-array form of a text message; its body is empty, so only the String form drives the
     * connect handling.
     */
    public void onTextMessage(WebSocket websocket, byte[] data) throws Exception {

    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {

    }

    @Override
    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onFrameSent(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onFrameUnsent(WebSocket websocket, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {

    }

    @Override
    public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {

    }

    @Override
    public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {

    }

    @Override
    public void onError(WebSocket websocket, WebSocketException cause) throws Exception {

    }

    @Override
    public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) throws Exception {

    }

    @Override
    public void onMessageDecompressionError(WebSocket websocket, WebSocketException cause, byte[] compressed) throws Exception {

    }

    @Override
    public void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] data) throws Exception {

    }

    @Override
    public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {

    }

    @Override
    public void onUnexpectedError(WebSocket websocket, WebSocketException cause) throws Exception {

    }

    /**
     * Empty, so an exception thrown from another callback, such as a parse error in onTextMessage,
     * goes no further than this method.
     */
    @Override
    public void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception {

    }

    @Override
    public void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers) throws Exception {

    }
}
