/*
 * Speaks a length-prefixed binary protocol to a TV over a raw TCP socket managed by AndroidAsync.
 * openSocket starts an AsyncServer and connects asynchronously. When the connection completes,
 * onSocketOpened keeps the socket and at once writes the authentication packet built by
 * authenticationData. sendKeyCommand reconnects if needed and writes a key packet from
 * remoteKeyCodeData. Both packets share one frame, built in a StringWriter and sent as the
 * string's bytes: a zero char, a length-prefixed identifier string and a length-prefixed payload.
 */
package remote.control.universal.tv.remotecontrol.utils.samsung;

import android.util.Base64;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.Util;
import com.koushikdutta.async.callback.ConnectCallback;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import remote.control.universal.tv.remotecontrol.utils.Utils;

public class SamsungLegacySocket {
    private static SamsungLegacySocket instance = null;

    private AsyncServer server;
    private AsyncSocket socket;
    private String tvIp;

    /**
     * Static bridge that lets the connect-callback lambda reach the private onSocketOpened.
     */
    public static void handleSocketOpened(SamsungLegacySocket legacySocket, Exception ex, AsyncSocket result) {
        legacySocket.onSocketOpened(ex, result);
    }

    /**
     * The payload is a char 100, a zero char, then the IP address, device id and device name, each
     * Base64-encoded and length-prefixed by writeString.
     */
    private String authenticationDataPayload(String iPv4, String deviceId, String deviceName) throws IOException {
        StringWriter writer = new StringWriter();
        writer.write(100);
        writer.write(0);
        this.writeBase64(writer, iPv4);
        this.writeBase64(writer, deviceId);
        this.writeBase64(writer, deviceName);

        writer.flush();
        return writer.toString();
    }

    public static SamsungLegacySocket getInstance() {
        if (SamsungLegacySocket.instance == null) {
            SamsungLegacySocket.instance = new SamsungLegacySocket();
        }

        return SamsungLegacySocket.instance;
    }

    /**
     * A failed connection gives a null socket and the exception is ignored, so the field keeps its
     * old value and no authentication is sent.
     */
    private void onSocketOpened(Exception ex, AsyncSocket socket){
        if(socket != null) {
            this.socket = socket;
            ByteBufferList payload = new ByteBufferList(this.authenticationData().getBytes());
            this.socket.write(payload);
        }
    }

    /**
     * The key payload is three zero chars, then the key code, Base64-encoded and length-prefixed.
     */
    private String remoteKeyCodeDataPayload(String keyCode) {
        StringWriter writer = new StringWriter();
        writer.write(0);
        writer.write(0);
        writer.write(0);
        writeBase64(writer, keyCode);
        return writer.toString();
    }

    private void writeBase64(Writer out, String str) {
        // Flag 2 is Base64.NO_WRAP, so the encoded text contains no line breaks that would change
        // the prefixed length.
        writeString(out, Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), 2));
    }

    // Writes the string prefixed by its length as a two-byte little-endian value
    private void writeString(Writer out, String str) {
        // A null string writes nothing, not even the prefix.
        if(str == null) {
            return;
        }

        try {
            out.write(str.length());
            out.write(0);
            out.write(str);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }

    public String authenticationData() {
        String iPv4 = Utils.getIPAddress(true);
        String deviceId = Utils.uniqueID();
        StringWriter writer = new StringWriter();
        writer.write(0);
        this.writeString(writer, "iphone.iapp.samsung");
        try {
            String deviceName = "RemoteApp";
            String payload = this.authenticationDataPayload(iPv4, deviceId, deviceName);
            this.writeString(writer, payload);
            return writer.toString();
        }
        catch(IOException e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Acts only while the server is running. The socket is closed and cleared only if it is still
     * open, and the server field is cleared last.
     */
    public void closeSocket() {
        if(this.server != null) {
            if(this.server.isRunning()) {
                this.server.stop();
                if(this.socket != null) {
                    if(this.socket.isOpen()) {
                        this.socket.close();
                        this.socket = null;
                    }
                }

                this.server = null;
            }
        }
    }

    public void openSocket(String tvIpAddres) {
        if(this.server != null) {
            if(this.server.isRunning()) {
                this.server.stop();
                if(this.socket != null) {
                    if(this.socket.isOpen()) {
                        this.socket.close();
                        this.socket = null;
                    }
                }

                this.server = null;
            }
        }

        this.tvIp = tvIpAddres;

        Util.SUPRESS_DEBUG_EXCEPTIONS = true;


        this.server = new AsyncServer();
        // The connection is asynchronous: this method returns before the socket exists, and the
        // callback later stores it and authenticates.
        ConnectCallback socketCompletionCallback = (ex, socket) -> handleSocketOpened(this, ex, socket);

        InetSocketAddress remote = InetSocketAddress.createUnresolved(this.tvIp, 55000);
        this.server.connectSocket(remote, socketCompletionCallback);
    }

    public String remoteKeyCodeData(String keyCode) {
        // Returns null for a null or empty key code instead of building a packet.
        if(keyCode != null) {
            if(keyCode.length() != 0) {
                StringWriter writer = new StringWriter();
                writer.write(0);
                this.writeString(writer, "iphone.iapp.samsung");
                String payload = this.remoteKeyCodeDataPayload(keyCode);
                this.writeString(writer, payload);
                return writer.toString();
            }

            return null;
        }

        return null;
    }

    public void sendCommandPress(String numeric_keyCode){

    }

    public void sendCommandRelease(String numeric_keyCode){

    }

    public void sendCommandTouchMove(int x, int y){

    }

    public void sendKeyCommand(String keyCode) {
        // Reconnects only when an address from an earlier openSocket is stored. Because that
        // connect completes later, the write below uses whatever socket the field holds now.
        if(this.socket == null || !this.socket.isOpen()) {
            if(this.tvIp != null) {
                if(this.tvIp.length() > 0) {
                    this.openSocket(this.tvIp);
                }
            }
        }

        if(this.socket != null) {
            String command = this.remoteKeyCodeData(keyCode);
            ByteBufferList socketCommand = new ByteBufferList(command.getBytes());
            AsyncSocket socket = this.socket;
            socket.write(socketCommand);
        }
    }

}
