package remote.control.universal.tv.remotecontrol.utils.samsung;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;

import factory.WebSocketFactory;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import websocket.AsciiIo;
import websocket.ConnectionState;
import websocket.ConnectionStatus;
import websocket.FrameWriter;
import websocket.ProtocolMessage;
import websocket.SocketHolder;
import websocket.ThreadType;
import websocket.WebSocketException;
import websocket.WebSocketListener;
import websocket.WebSocketThread;
import websocket.EndpointRole;

import org.json.JSONException;
import org.json.JSONObject;

import discovery2.FilterMatch;

import settings.ItemBinding;

import remote.control.universal.tv.remotecontrol.utils.NaiveSSLContext;
import remote.control.universal.tv.remotecontrol.utils.TinyDB;

import state.DelayedTask;

public class SamsungWebSocket implements WebSocketListener {

    private static SamsungWebSocket instance;
    private String deviceIp;
    private boolean haveCommandToExecute;
    private String commandCache;
    private String currentDeviceId;
    private Context context;
    private boolean autoClose = false;
    private ConnectionState ws;

    public static SamsungWebSocket getInstance() {
        if (instance == null)
            instance = new SamsungWebSocket();
        return instance;
    }

    public void closeSocket() {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (ws != null && ws.isStatus(ConnectionStatus.OPEN)) {
                    ConnectionState socket = ws;
                    boolean closing = false;
                    synchronized (socket.stateHolder) {
                        // ordinal 0: not connected yet, ordinal 2: open
                        int ordinal = ((ConnectionStatus) socket.stateHolder.state).ordinal();
                        if (ordinal == 0) {
                            WebSocketThread finishThread = new WebSocketThread("FinishThread", socket, ThreadType.FINISH_THREAD);
                            finishThread.notifyCreated();
                            finishThread.start();
                        } else if (ordinal == 2) {
                            DelayedTask stateHolder = socket.stateHolder;
                            stateHolder.state = ConnectionStatus.CLOSING;
                            if (stateHolder.closeInitiator == EndpointRole.NONE) {
                                stateHolder.closeInitiator = EndpointRole.CLIENT;
                            }
                            socket.sendFrame(ProtocolMessage.createCloseFrame(1000, null));
                            closing = true;
                        }
                    }
                    if (closing) {
                        socket.listenerManager.notifyStateChanged(ConnectionStatus.CLOSING);

                        SocketHolder readingThread;
                        FrameWriter writingThread;
                        synchronized (socket.threadsLock) {
                            readingThread = socket.readingThread;
                            writingThread = socket.writingThread;
                            socket.readingThread = null;
                            socket.writingThread = null;
                        }

                        if (readingThread != null) {
                            boolean alreadyStopping;
                            synchronized (readingThread) {
                                alreadyStopping = readingThread.stopRequested;
                                readingThread.stopRequested = true;
                            }
                            if (!alreadyStopping) {
                                readingThread.interrupt();
                                readingThread.closeDelay = 10000L;
                                readingThread.scheduleClose();
                            }
                        }

                        if (writingThread != null) {
                            synchronized (writingThread) {
                                writingThread.stopRequested = true;
                                writingThread.notifyAll();
                            }
                        }
                    }
                    ws = null;
                }
            }
        };

        authThread.start();
    }

    public void openSocket(Context context, String currentDeviceId, String deviceIp) {
        this.deviceIp = deviceIp;
        this.context = context;
        this.currentDeviceId = currentDeviceId;
        Thread authThread = new Thread() {
            @Override
            public void run() {
                try {
                    WebSocketFactory factory = new WebSocketFactory();

                    int timeout = 10000;
                    factory.connectionTimeout = timeout;

                    SSLContext sslContext = NaiveSSLContext.getInstance("TLS");
                    ItemBinding item = (ItemBinding) factory.config;

                    item.sslContext = sslContext;
                    factory.verifyHostname = false;

                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    TinyDB db = TinyDB.getInstance(context);
                    String token = db.getString("token_" + currentDeviceId);

                    String encoded = Base64.encodeToString("RemoteApp".getBytes("UTF-8"), Base64.NO_WRAP);

                    if (token.length() == 0) {
                        ws = factory.connect("https://" + deviceIp + ":8002/api/v2/channels/samsung.remote.control?name=" + encoded);
                    } else {
                        ws = factory.connect("https://" + deviceIp + ":8002/api/v2/channels/samsung.remote.control?name=" + encoded + "&token=" + token);
                    }

                    FilterMatch listenerManager = ws.listenerManager;
                    synchronized ((List) listenerManager.listeners) {
                        ((List) listenerManager.listeners).add(SamsungWebSocket.this);
                        listenerManager.syncNeeded = true;
                    }
                    ws.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        authThread.start();
    }

    public void openSocketWithCommand(Context context, String currentDeviceId, String deviceIp, String tempMessage) {
        openSocket(context, currentDeviceId, deviceIp);
        this.haveCommandToExecute = true;
        this.commandCache = tempMessage;
    }

    public void openSocketWithCommand(Context context, String currentDeviceId, String deviceIp, String tempMessage, boolean autoClose) {
        openSocket(context, currentDeviceId, deviceIp);
        this.haveCommandToExecute = true;
        this.commandCache = tempMessage;
        this.autoClose = autoClose;
    }

    public void sendCommandPress(String commandText) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (ws != null && ws.isStatus(ConnectionStatus.OPEN)) {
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

    public void sendCommandRelease(String commandText) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (ws != null && ws.isStatus(ConnectionStatus.OPEN)) {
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

    public void sendCommandTouchMove(int x, int y) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (ws != null && ws.isStatus(ConnectionStatus.OPEN)) {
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

    public void sendKeyCommand(String commandText) {
        Thread authThread = new Thread() {
            @Override
            public void run() {
                if (ws != null && ws.isStatus(ConnectionStatus.OPEN)) {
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

    public void sendMessage(String message) {
        if (ws != null && ws.isStatus(ConnectionStatus.OPEN)) {
            ProtocolMessage frame = new ProtocolMessage();
            frame.fin = true;
            // opcode 1: text frame
            frame.opcode = 1;
            if (message == null || message.length() == 0) {
                frame.setPayload(null);
            } else {
                frame.setPayload(AsciiIo.getBytesUtf8(message));
            }
            ws.sendFrame(frame);
        }
    }

    @Override
    public void onStateChanged(ConnectionState websocket, ConnectionStatus newState) throws Exception {

    }

    @Override
    public void onConnected(ConnectionState websocket, Map<String, List<String>> headers) throws Exception {

    }

    public void onConnectError(ConnectionState websocket, WebSocketException cause) throws Exception {

    }

    @Override
    public void onDisconnected(ConnectionState websocket, ProtocolMessage serverFrame, ProtocolMessage clientFrame, boolean closedByServer) throws Exception {

    }

    @Override
    public void onFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onContinuationFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onTextFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onBinaryFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onCloseFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onPingFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onPongFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onTextMessage(ConnectionState websocket, String text) throws Exception {
        JSONObject json = new JSONObject(text);
        if (json.getString("event").equals("ms.channel.connect")) {
            JSONObject dataObj = json.getJSONObject("data");
            if (dataObj != null && !dataObj.isNull("token")) {
                String token = dataObj.getString("token");
                TinyDB db = TinyDB.getInstance(context);
                db.putString("token_" + currentDeviceId, token);
            }

            if (haveCommandToExecute) {
                haveCommandToExecute = false;
                sendMessage(commandCache);

                Timer exitTimer = new Timer();
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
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

    public void onTextMessage(ConnectionState websocket, byte[] data) throws Exception {

    }

    @Override
    public void onBinaryMessage(ConnectionState websocket, byte[] binary) throws Exception {

    }

    @Override
    public void onSendingFrame(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onFrameSent(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onFrameUnsent(ConnectionState websocket, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onThreadCreated(ConnectionState websocket, ThreadType threadType, Thread thread) throws Exception {

    }

    @Override
    public void onThreadStarted(ConnectionState websocket, ThreadType threadType, Thread thread) throws Exception {

    }

    @Override
    public void onThreadStopping(ConnectionState websocket, ThreadType threadType, Thread thread) throws Exception {

    }

    @Override
    public void onError(ConnectionState websocket, WebSocketException cause) throws Exception {

    }

    @Override
    public void onFrameError(ConnectionState websocket, WebSocketException cause, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onMessageError(ConnectionState websocket, WebSocketException cause, List<ProtocolMessage> frames) throws Exception {

    }

    @Override
    public void onMessageDecompressionError(ConnectionState websocket, WebSocketException cause, byte[] compressed) throws Exception {

    }

    @Override
    public void onTextMessageError(ConnectionState websocket, WebSocketException cause, byte[] data) throws Exception {

    }

    @Override
    public void onSendError(ConnectionState websocket, WebSocketException cause, ProtocolMessage frame) throws Exception {

    }

    @Override
    public void onUnexpectedError(ConnectionState websocket, WebSocketException cause) throws Exception {

    }

    @Override
    public void handleCallbackError(ConnectionState websocket, Throwable cause) throws Exception {

    }

    @Override
    public void onSendingHandshake(ConnectionState websocket, String requestLine, List<String[]> headers) throws Exception {

    }
}
