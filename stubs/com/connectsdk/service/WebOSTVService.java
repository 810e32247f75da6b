// Stand-in for Connect SDK's service of an LG webOS TV (Connect SDK is not served here): its requests
// go over the TV's websocket (ws://<ip>:3000/) as JSON. Connecting registers with the client key that
// the TV handed out before; without one the TV asks to pair (it says how: "PIN" for a code that it
// shows, else a prompt on its screen) and hands out a key once paired. The remote's keys go over
// the pointer input socket that the TV names; volume, media, channel and power are requests.
package com.connectsdk.service;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WebOSTVService extends DeviceService implements KeyControl, MouseControl, MediaControl, VolumeControl, TVControl, PowerControl {
    /** The client key each TV (host:port) handed out, for as long as the app runs. */
    private static final Map<String, String> clientKeys = new ConcurrentHashMap<>();

    private final AtomicInteger nextId = new AtomicInteger();
    private ConnectableDevice device;
    private volatile WebSocket socket;
    private volatile WebSocket pointer;
    private volatile boolean ready;

    public WebOSTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    private String address() {
        return device.getIpAddress() + ":" + getServiceDescription().getPort();
    }

    @Override
    public void connect(ConnectableDevice device) {
        this.device = device;
        ready = false;
        try {
            socket = new WebSocketFactory().createSocket("ws://" + address() + "/");
            socket.addListener(new WebSocketAdapter() {
                @Override
                public void onConnected(WebSocket websocket, Map<String, java.util.List<String>> headers) throws Exception {
                    // The register payload carries only the pairing type and any stored key,
                    // unlike Connect SDK, whose register message also sends the app's manifest and
                    // the permissions it asks for.
                    JSONObject payload = new JSONObject().put("pairingType", "PROMPT");
                    String key = clientKeys.get(address());
                    if (key != null) payload.put("client-key", key);
                    websocket.sendText(new JSONObject().put("type", "register").put("id", "register_0").put("payload", payload).toString());
                }

                @Override
                public void onTextMessage(WebSocket websocket, String text) throws Exception {
                    onMessage(new JSONObject(text));
                }

                @Override
                public void onConnectError(WebSocket websocket, WebSocketException cause) {
                    fail(cause.getMessage());
                }

                @Override
                public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
                    if (closedByServer && !ready) fail("the TV closed the connection");
                }
            });
            socket.connectAsynchronously();
        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    private void onMessage(JSONObject message) throws Exception {
        String type = message.optString("type");
        JSONObject payload = message.optJSONObject("payload");
        if (type.equals("error")) {
            fail(message.optString("error"));
        } else if (type.equals("response") && message.optString("id").equals("register_0") && payload != null && payload.has("pairingType")) {
            device.onPairingRequired(this, payload.getString("pairingType").equals("PIN") ? PairingType.PIN_CODE : PairingType.FIRST_SCREEN);
        } else if (type.equals("registered")) {
            // The key is kept only in this class's static map, unlike Connect SDK, which keeps it
            // in the service's config, where its device store can save it between runs.
            clientKeys.put(address(), payload.getString("client-key"));
            request("ssap://com.webos.service.networkinput/getPointerInputSocket", null);
        } else if (type.equals("response") && payload != null && payload.has("socketPath")) {
            pointer = new WebSocketFactory().createSocket(payload.getString("socketPath")).connect();
            ready = true;
            device.onServiceReady(this);
        }
    }

    private void fail(String why) {
        disconnect();
        if (device != null) device.onConnectionFailed(this, new ServiceCommandError(why));
    }

    private void request(String uri, JSONObject payload) {
        WebSocket current = socket;
        if (current == null) return;
        try {
            JSONObject message = new JSONObject().put("type", "request").put("id", "request_" + nextId.incrementAndGet()).put("uri", uri);
            if (payload != null) message.put("payload", payload);
            current.sendText(message.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void disconnect() {
        ready = false;
        if (pointer != null) pointer.disconnect();
        if (socket != null) socket.disconnect();
        pointer = null;
        socket = null;
    }

    @Override
    public void sendPairingKey(String key) {
        try {
            request("ssap://pairing/setPin", new JSONObject().put("pin", key));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void cancelPairing() {
        fail("pairing cancelled");
    }

    @Override
    public void button(String name) {
        WebSocket current = pointer;
        if (current != null) current.sendText("type:button\nname:" + name + "\n\n");
    }

    /**
     * The listener argument is never called here, unlike Connect SDK, whose control methods report
     * success or an error to the listener they are given.
     */
    @Override
    public void ok(Object listener) {
        button("ENTER");
    }

    @Override
    public void left(Object listener) {
        button("LEFT");
    }

    @Override
    public void right(Object listener) {
        button("RIGHT");
    }

    @Override
    public void up(Object listener) {
        button("UP");
    }

    @Override
    public void down(Object listener) {
        button("DOWN");
    }

    @Override
    public void back(Object listener) {
        button("BACK");
    }

    @Override
    public void home(Object listener) {
        button("HOME");
    }

    /** The key's button: NUM_5 is "5", KEY_HDMI "HDMI", INFO "INFO". */
    @Override
    public void sendUniversalKeyCode(UniversalKeyCode keyCode, Object listener) {
        button(keyCode.name().replaceFirst("^(NUM|KEY)_", ""));
    }

    @Override
    public void play(Object listener) {
        request("ssap://media.controls/play", null);
    }

    @Override
    public void pause(Object listener) {
        request("ssap://media.controls/pause", null);
    }

    @Override
    public void rewind(Object listener) {
        request("ssap://media.controls/rewind", null);
    }

    @Override
    public void fastForward(Object listener) {
        request("ssap://media.controls/fastForward", null);
    }

    @Override
    public void volumeUp(Object listener) {
        request("ssap://audio/volumeUp", null);
    }

    @Override
    public void volumeDown(Object listener) {
        request("ssap://audio/volumeDown", null);
    }

    @Override
    public void channelUp(Object listener) {
        request("ssap://tv/channelUp", null);
    }

    @Override
    public void channelDown(Object listener) {
        request("ssap://tv/channelDown", null);
    }

    @Override
    public void powerOff(Object listener) {
        request("ssap://system/turnOff", null);
    }
}
