/*
 * Drives an Android TV over TLS, with every socket presenting one self-made client certificate.
 * connect starts a thread that opens the remote port and answers the TV's configure, set-active
 * and ping messages. On the first set-active that socket becomes remoteSocket, and keyPressed then
 * queues key messages onto a single sender thread. When the TV closes a connection before it turns
 * active, the thread runs one pairing exchange and retries. Outcomes reach the listener on the
 * main thread, and only while the thread that produced them is still the current one.
 */
package remote.control.universal.tv.remotecontrol.utils.androidRemote;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Configuration;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessage;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequest;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Secret;

/**
 * Android TV remote: pairs over TLS with the app's client certificate on the pairing port (the
 * remote port + 1), then sends key codes over the remote connection. A TV that knows the
 * certificate already takes the remote connection without a new pairing.
 */
public class AndroidTVControl {
    /**
     * Stored in the app's files dir; PASSWORD protects both this file and the private key entry
     * inside it.
     */
    private static final String CERTIFICATE_FILE = "androidtv_remote.p12";
    private static final char[] PASSWORD = "atvremote".toCharArray();
    /**
     * Every pairing message carries this status, and any answer without it makes exchange throw.
     */
    private static final int STATUS_OK = 200;
    /**
     * Sent both as the preferred role in the options and as the chosen role in the configuration.
     */
    private static final int ROLE_INPUT = 1;
    // RemoteMessage fields, and the values the TV expects in its handshake
    private static final int REMOTE_CONFIGURE = 1;
    private static final int REMOTE_SET_ACTIVE = 2;
    private static final int REMOTE_PING_REQUEST = 8;
    private static final int REMOTE_PING_RESPONSE = 9;
    private static final int REMOTE_KEY_INJECT = 10;
    /**
     * Sent back in both the configure reply and the set-active reply.
     */
    private static final int REMOTE_FEATURES = 622;
    /**
     * The only direction keyPressed ever sends.
     */
    private static final int DIRECTION_SHORT = 3;

    private static AndroidTVControl instance = null;

    /**
     * Static, and replaced with the application context on every getInstance call, so the pairing
     * thread and keyStore never hold on to an Activity.
     */
    private static Context ctx;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread for all key sends, so presses reach the TV in the order keyPressed was
     * called.
     */
    private final ExecutorService keySender = Executors.newSingleThreadExecutor();
    private SSLContext sslContext;
    private AndroidConnectionListener listener;
    private AndroidPairingThread pairingThread;
    /**
     * Written by the pairing thread and read on the caller's thread; null until the TV sets the
     * connection active and again after a drop or disconnect.
     */
    private volatile SSLSocket remoteSocket;

    /**
     * The instance is created on the first call without locking.
     */
    public static AndroidTVControl getInstance(Context context) {
        AndroidTVControl.ctx = context.getApplicationContext();
        if (AndroidTVControl.instance == null) {
            AndroidTVControl.instance = new AndroidTVControl();
        }
        return AndroidTVControl.instance;
    }

    /** Callbacks are posted to the main thread, so a listener set right after connect gets them. */
    public void setListener(AndroidConnectionListener listener) {
        this.listener = listener;
    }

    public void connect(String ip, int port, boolean isNewAndroidTV) {
        // Stops any running thread first; because pairingThread then points at the new thread,
        // notify drops anything the old thread still posts.
        disconnect();
        pairingThread = new AndroidPairingThread(ip, port, isNewAndroidTV);
        pairingThread.start();
    }

    /** The PIN the TV shows, as typed in the pairing prompt. */
    public void sendPin(String pin) {
        // Before connect the PIN is dropped; otherwise it queues for startPairing, which blocks in
        // take until one arrives.
        if (pairingThread != null) {
            pairingThread.pins.offer(pin);
        }
    }

    public void keyPressed(int keyCode) {
        // The field is read once, so a concurrent disconnect cannot null it between the check and
        // the send; a press before activation or after a drop is silently ignored.
        SSLSocket socket = remoteSocket;
        if (socket == null) {
            return;
        }
        keySender.execute(() -> {
            try {
                // For keyCode 19 the message is 52 04 08 13 10 03: tag 0x52 is field 10 as
                // length-delimited, and its 4-byte body holds key 19 and direction 3. send then
                // adds the length byte 06 in front.
                send(socket, fields(REMOTE_KEY_INJECT, fields(1, keyCode, 2, DIRECTION_SHORT)));
            } catch (IOException e) {
                // A failed send is only printed; the socket stays as remoteSocket until the
                // reading loop fails on it.
                e.printStackTrace();
            }
        });
    }

    public void disconnect() {
        // An interrupt alone does not wake a thread blocked in a socket read, so both of its
        // sockets are closed to make that read throw; a thread waiting in pins.take is woken by
        // the interrupt itself.
        if (pairingThread != null) {
            pairingThread.interrupt();
            close(pairingThread.pairingSocket);
            close(pairingThread.connectionSocket);
            // With the field null, notify drops any callback from the old thread that is still
            // queued.
            pairingThread = null;
        }
        // This takes the same lock the pairing thread holds while it checks for an interrupt and
        // publishes its socket. A socket published earlier is closed here, and after the interrupt
        // no later one can be published.
        synchronized (this) {
            close(remoteSocket);
            remoteSocket = null;
        }
    }

    /**
     * Opens the remote connection and answers the TV's messages; when the TV drops a connection
     * it does not know yet, pairs and opens it again.
     */
    public static class AndroidPairingThread extends Thread {
        final String ip;
        final int port;
        final boolean isNewAndroidTV;
        final LinkedBlockingQueue<String> pins = new LinkedBlockingQueue<>();
        /**
         * volatile so that disconnect, running on another thread, sees the socket it has to close.
         */
        volatile SSLSocket pairingSocket;
        volatile SSLSocket connectionSocket;

        AndroidPairingThread(String ip, int port, boolean isNewAndroidTV) {
            super("AndroidTVControl");
            this.ip = ip;
            this.port = port;
            this.isNewAndroidTV = isNewAndroidTV;
        }

        @Override
        public void run() {
            AndroidTVControl control = AndroidTVControl.instance;
            // Pairing runs at most once per thread; if the connection drops again before
            // activation after a pairing, the thread ends with a failure instead of asking for
            // another PIN.
            boolean paired = false;
            while (!isInterrupted()) {
                SSLSocket socket = null;
                boolean active = false;
                try {
                    socket = control.open(ip, port);
                    // Published before the interrupt check, so either disconnect sees and closes
                    // this socket or the check catches a disconnect that came first.
                    connectionSocket = socket;
                    if (isInterrupted()) {
                        throw new IOException("Disconnected");
                    }
                    InputStream in = socket.getInputStream();
                    // Runs until a read or a send throws, such as when the TV or disconnect closes
                    // the socket; every exit goes through the catch below.
                    while (true) {
                        // Each message is one field: its number names the message type and its
                        // bytes are the body. Types other than the three handled here are read and
                        // ignored.
                        CodedInputStream message = CodedInputStream.newInstance(receive(in));
                        int field = WireFormat.getTagFieldNumber(message.readTag());
                        CodedInputStream body = CodedInputStream.newInstance(message.readByteArray());
                        if (field == REMOTE_CONFIGURE) {
                            // The configure reply nests this phone's model, manufacturer and the
                            // app's package name under the feature value.
                            send(socket, fields(REMOTE_CONFIGURE, fields(1, REMOTE_FEATURES, 2, fields(1, Build.MODEL,
                                    2, Build.MANUFACTURER, 3, 1, 4, "1", 5, ctx.getPackageName(), 6, "1.0"))));
                        } else if (field == REMOTE_SET_ACTIVE) {
                            send(socket, fields(REMOTE_SET_ACTIVE, fields(1, REMOTE_FEATURES)));
                            // Every set-active is answered, but the socket is published and
                            // onConnected posted only the first time on this connection.
                            if (!active) {
                                active = true;
                                synchronized (control) {
                                    if (isInterrupted()) {
                                        throw new IOException("Disconnected");
                                    }
                                    control.remoteSocket = socket;
                                }
                                control.notify(this, 0);
                            }
                        } else if (field == REMOTE_PING_REQUEST) {
                            // An empty body gives tag 0 and is answered with 0; otherwise the
                            // first field's value, whatever its number, is read as an int and
                            // echoed back.
                            int value = body.readTag() == 0 ? 0 : body.readInt32();
                            send(socket, fields(REMOTE_PING_RESPONSE, fields(1, value)));
                        }
                    }
                } catch (Exception e) {
                    // Also covers a failure before there was a socket, such as a failed handshake;
                    // close ignores null.
                    close(socket);
                    // A drop after activation is reported once and clears remoteSocket, unless
                    // another socket has already replaced it; after a disconnect nothing is
                    // reported.
                    if (active && !isInterrupted()) {
                        synchronized (control) {
                            if (control.remoteSocket == socket) {
                                control.remoteSocket = null;
                            }
                        }
                        control.notify(this, 1);
                    }
                    // Only a connection that never turned active falls through to pairing.
                    if (active || isInterrupted()) {
                        return;
                    }
                }
                try {
                    // A false return (no secret acknowledgement) or a second drop after pairing
                    // ends the thread with a failure.
                    if (paired || !startPairing(this)) {
                        control.notify(this, 1);
                        return;
                    }
                    paired = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    control.notify(this, 1);
                    return;
                } finally {
                    // The pairing socket is closed whether or not pairing worked; the loop then
                    // reopens the remote port.
                    close(pairingSocket);
                }
            }
        }

        /**
         * Pairing request, options, configuration (the TV then shows a PIN), and the secret made
         * from the PIN; true when the TV acknowledges the secret.
         */
        public static boolean startPairing(AndroidPairingThread thread) throws Exception {
            AndroidTVControl control = AndroidTVControl.instance;
            // One port above the remote port; for remote port 6466 pairing uses 6467.
            SSLSocket socket = control.open(thread.ip, thread.port + 1);
            thread.pairingSocket = socket;
            if (thread.isInterrupted()) {
                throw new IOException("Disconnected");
            }
            // Asks for a 6-symbol hexadecimal code; secret reads the typed string in pairs of hex
            // digits.
            Options.Encoding hex = Options.Encoding.newBuilder()
                    .setType(Options.Encoding.EncodingType.ENCODING_TYPE_HEXADECIMAL_VALUE).setSymbolLength(6).build();
            exchange(socket, polo().setPairingRequest(PairingRequest.newBuilder()
                    .setServiceName("atvremote").setClientName(Build.MODEL)));
            exchange(socket, polo().setOptions(Options.newBuilder().addInputEncodings(hex).setPreferredRole(ROLE_INPUT)));
            exchange(socket, polo().setConfiguration(Configuration.newBuilder().setEncoding(hex).setClientRole(ROLE_INPUT)));
            // take blocks until sendPin queues a PIN; a disconnect interrupts it, and run's catch
            // then ends the thread, with its callback dropped.
            control.notify(thread, 2);
            String pin = thread.pins.take();
            // Element 0 of each chain is the end certificate: the client one comes from keyStore,
            // the server one is the TV's.
            RSAPublicKey client = (RSAPublicKey) socket.getSession().getLocalCertificates()[0].getPublicKey();
            RSAPublicKey server = (RSAPublicKey) socket.getSession().getPeerCertificates()[0].getPublicKey();
            OuterMessage answer = exchange(socket, polo().setSecret(Secret.newBuilder()
                    .setSecret(ByteString.copyFrom(secret(client, server, pin)))));
            return answer.hasSecretAck();
        }
    }

    /**
     * The pairing secret: SHA-256 over the client's and the server's RSA modulus and exponent and
     * the nonce, the PIN's hex digits after its first byte.
     */
    static byte[] secret(RSAPublicKey client, RSAPublicKey server, String pin) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (BigInteger value : new BigInteger[]{client.getModulus(), client.getPublicExponent(),
                server.getModulus(), server.getPublicExponent()}) {
            // toByteArray uses two's complement, so a positive value whose top bit is set starts
            // with an extra 0 byte. That byte is skipped so only the magnitude is hashed: 65537 is
            // 01 00 01 and hashed whole, while a modulus shown as 00 C3 … is hashed from C3.
            byte[] bytes = value.toByteArray();
            digest.update(bytes, bytes[0] == 0 ? 1 : 0, bytes[0] == 0 ? bytes.length - 1 : bytes.length);
        }
        // For the PIN "A1B2C3" this adds bytes B2 and C3. An odd last digit is ignored, and a pair
        // that is not hex throws NumberFormatException.
        for (int i = 2; i + 2 <= pin.length(); i += 2) {
            digest.update((byte) Integer.parseInt(pin.substring(i, i + 2), 16));
        }
        return digest.digest();
    }

    private static OuterMessage.Builder polo() {
        // Every pairing message carries protocol version 2 and status OK.
        return OuterMessage.newBuilder().setProtocolVersion(2).setStatus(STATUS_OK);
    }

    /** Sends a pairing message and reads the TV's answer, which must carry STATUS_OK. */
    private static OuterMessage exchange(SSLSocket socket, OuterMessage.Builder message) throws IOException {
        send(socket, message.build().toByteArray());
        // Reads exactly one length-prefixed reply right after sending, so pairing goes strictly
        // request, answer, request.
        OuterMessage answer = OuterMessage.parseFrom(receive(socket.getInputStream()));
        if (answer.getStatus() != STATUS_OK) {
            throw new IOException("Android TV pairing status " + answer.getStatus());
        }
        return answer;
    }

    /** Each message goes with its length before it, as a varint. */
    private static void send(SSLSocket socket, byte[] message) throws IOException {
        // Locking on the socket stops the key-sender thread and the reading thread, which both
        // write to the remote socket, from interleaving their bytes.
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            // A new CodedOutputStream buffers on its own, so the flush below is needed before the
            // lock is released.
            CodedOutputStream coded = CodedOutputStream.newInstance(out);
            coded.writeUInt32NoTag(message.length);
            coded.writeRawBytes(message);
            coded.flush();
            out.flush();
        }
    }

    private static byte[] receive(InputStream in) throws IOException {
        // The first byte is read on its own so that a close between messages shows as
        // EOFException; readRawVarint32 then reads any further length bytes, so 0xAC 0x02 gives a
        // length of 300.
        int first = in.read();
        if (first == -1) {
            throw new EOFException();
        }
        byte[] message = new byte[CodedInputStream.readRawVarint32(first, in)];
        // Loops because a single read may return fewer bytes than asked.
        for (int read = 0; read < message.length; ) {
            int count = in.read(message, read, message.length - read);
            if (count == -1) {
                throw new EOFException();
            }
            read += count;
        }
        return message;
    }

    /** Protobuf fields from number and value pairs: an Integer as a varint, a String or byte[] by length. */
    private static byte[] fields(Object... numbersAndValues) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (int i = 0; i < numbersAndValues.length; i += 2) {
            int number = (Integer) numbersAndValues[i];
            Object value = numbersAndValues[i + 1];
            if (value instanceof Integer) {
                out.writeInt32(number, (Integer) value);
            } else if (value instanceof String) {
                out.writeString(number, (String) value);
            } else {
                out.writeByteArray(number, (byte[]) value);
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** 0: connected, 1: failed, 2: PIN requested; only for the current connection. */
    private void notify(AndroidPairingThread thread, int event) {
        mainHandler.post(() -> {
            // Runs on the main thread and compares against pairingThread as it is at that moment,
            // so events from a thread that connect or disconnect has since replaced are dropped.
            if (thread != pairingThread || listener == null) {
                return;
            }
            if (event == 0) {
                listener.onConnected();
            } else if (event == 1) {
                listener.onConnectionFailed();
            } else {
                listener.onPinRequested();
            }
        });
    }

    private SSLSocket open(String ip, int port) throws Exception {
        // Built once and shared by every socket, so the pairing and remote connections present the
        // same client certificate.
        synchronized (this) {
            if (sslContext == null) {
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(keyStore(), PASSWORD);
                // The TV's certificate is its own, signed by no authority.
                TrustManager trustAll = new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                };
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keys.getKeyManagers(), new TrustManager[]{trustAll}, null);
            }
        }
        // The handshake runs here so that failures surface at once and the session certificates
        // are there when startPairing reads them.
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(ip, port);
        socket.startHandshake();
        return socket;
    }

    /** The client certificate, made on first use and kept in the app's files. */
    private KeyStore keyStore() throws Exception {
        // Once this file exists the same key pair is reused on every run; deleting it makes the TV
        // see a new certificate.
        File file = new File(ctx.getFilesDir(), CERTIFICATE_FILE);
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                store.load(in, PASSWORD);
            }
            return store;
        }
        // A KeyStore has to be loaded, here empty, before entries can be set.
        store.load(null, null);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=atvremote");
        long now = System.currentTimeMillis();
        // Self-signed, with the same issuer and subject name; the serial number is the creation
        // time in ms, and validity runs 20 periods of 365 days from now.
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.valueOf(now), new Date(now), new Date(now + 20 * 365 * 86400000L), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        store.setKeyEntry("atvremote", pair.getPrivate(), PASSWORD, new Certificate[]{certificate});
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD);
        }
        return store;
    }

    private static void close(SSLSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
