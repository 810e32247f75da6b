// The stand-in TV's Android TV (not part of the app): the pairing server (TLS on 6467) takes the
// pairing request, options and configuration, then shows a PIN (prints and records "androidtv pin
// <PIN>"), and pairs the client's certificate only when its secret matches the PIN. The remote
// server (TLS on 6466) drops a certificate it has not paired; else it configures and activates the
// remote, then records each key ("androidtv key <key code>").
package standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.ConfigurationAck;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.Options;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.OuterMessage;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.PairingRequestAck;
import remote.control.universal.tv.remotecontrol.utils.pairing.wire.protobuf.PoloProto.SecretAck;

class AndroidTvServers {
    private final StandInTv tv;
    /**
     * Paired clients are remembered by their key's modulus only while this object lives, so each
     * start needs a new pairing, where a real Android TV remembers paired remotes across restarts.
     */
    private final Set<BigInteger> paired = Collections.synchronizedSet(new HashSet<>());
    private final SSLContext context;

    AndroidTvServers(StandInTv tv) throws IOException {
        this.tv = tv;
        try {
            context = sslContext();
        } catch (Exception e) {
            throw new IOException(e);
        }
        serve(6467, this::pair);
        serve(6466, this::remote);
    }

    /** Its own certificate; any client certificate is taken, to be paired or refused. */
    /** A TLS context with a key pair and a self-signed certificate made now, trusting any client (the Samsung's channel uses it too). */
    static SSLContext sslContext() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=stand-in Android TV");
        // The key pair and certificate are made anew at each start and stay valid for one day
        // (86,400,000 ms), where a real Android TV keeps one certificate across restarts.
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tv", pair.getPrivate(), new char[0], new Certificate[]{certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        return context;
    }

    interface Session {
        void run(SSLSocket socket, RSAPublicKey client) throws Exception;
    }

    private void serve(int port, Session session) throws IOException {
        SSLServerSocket server = tv.keep((SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 0, StandInTv.LOOPBACK));
        server.setNeedClientAuth(true);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (SSLSocket socket = (SSLSocket) server.accept()) {
                    socket.startHandshake();
                    session.run(socket, (RSAPublicKey) socket.getSession().getPeerCertificates()[0].getPublicKey());
                } catch (Exception e) {
                    if (!server.isClosed()) System.out.println("stand-in TV: androidtv " + port + " " + e);
                }
            }
        }, "stand-in Android TV " + port);
        thread.setDaemon(true);
        thread.start();
    }

    private void pair(SSLSocket socket, RSAPublicKey client) throws Exception {
        InputStream in = socket.getInputStream();
        OuterMessage request = OuterMessage.parseFrom(receive(in));
        tv.record("androidtv pairing request " + request.getPairingRequest().getServiceName());
        send(socket, polo(200).setPairingRequestAck(PairingRequestAck.newBuilder().setServerName("Android TV")).build().toByteArray());
        Options options = OuterMessage.parseFrom(receive(in)).getOptions();
        send(socket, polo(200).setOptions(options).build().toByteArray());
        OuterMessage.parseFrom(receive(in)).getConfiguration();
        byte[] nonce = new byte[2];
        new SecureRandom().nextBytes(nonce);
        RSAPublicKey server = (RSAPublicKey) socket.getSession().getLocalCertificates()[0].getPublicKey();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (BigInteger value : new BigInteger[]{client.getModulus(), client.getPublicExponent(), server.getModulus(), server.getPublicExponent()}) {
            digest.update(unsigned(value));
        }
        digest.update(nonce);
        byte[] secret = digest.digest();
        tv.record("androidtv pin " + String.format(Locale.ROOT, "%02X%02X%02X", secret[0], nonce[0], nonce[1]));
        send(socket, polo(200).setConfigurationAck(ConfigurationAck.newBuilder()).build().toByteArray());
        byte[] answer = OuterMessage.parseFrom(receive(in)).getSecret().getSecret().toByteArray();
        if (Arrays.equals(answer, secret)) {
            paired.add(client.getModulus());
            tv.record("androidtv paired");
            send(socket, polo(200).setSecretAck(SecretAck.newBuilder().setSecret(ByteString.copyFrom(secret))).build().toByteArray());
        } else {
            tv.record("androidtv wrong secret");
            send(socket, polo(402).build().toByteArray());
        }
    }

    private void remote(SSLSocket socket, RSAPublicKey client) throws Exception {
        if (!paired.contains(client.getModulus())) {
            tv.record("androidtv remote refused");
            return;
        }
        InputStream in = socket.getInputStream();
        // The configure message holds only code 622 (field 1 inside field 1), where a real Android
        // TV's configure message also describes the device; no ping requests follow here, where a
        // real Android TV pings the remote and expects answers.
        send(socket, message(1, message(1, 622)));
        tv.record("androidtv remote configure " + field(receive(in)));
        send(socket, message(2, message(1, 622)));
        tv.record("androidtv remote set active " + field(receive(in)));
        while (true) {
            CodedInputStream message = CodedInputStream.newInstance(receive(in));
            int tag = message.readTag();
            CodedInputStream body = CodedInputStream.newInstance(message.readByteArray());
            // Only key-inject messages (field 10) are recorded, as the number in the body's first
            // field; the direction field is ignored, so the start and the end of a long press each
            // record the key once.
            if (tag >>> 3 == 10) {
                body.readTag();
                tv.record("androidtv key " + body.readInt32());
            }
        }
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static OuterMessage.Builder polo(int status) {
        return OuterMessage.newBuilder().setProtocolVersion(2).setStatus(status);
    }

    private static int field(byte[] message) throws IOException {
        return CodedInputStream.newInstance(message).readTag() >>> 3;
    }

    /** A message with one field: a varint (Integer) or a message (byte[]). */
    private static byte[] message(int number, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        if (value instanceof Integer) out.writeInt32(number, (Integer) value);
        else out.writeByteArray(number, (byte[]) value);
        out.flush();
        return bytes.toByteArray();
    }

    private static void send(Socket socket, byte[] message) throws IOException {
        CodedOutputStream out = CodedOutputStream.newInstance(socket.getOutputStream());
        out.writeUInt32NoTag(message.length);
        out.writeRawBytes(message);
        out.flush();
    }

    private static byte[] receive(InputStream in) throws IOException {
        int first = in.read();
        if (first == -1) throw new IOException("closed");
        byte[] message = new byte[CodedInputStream.readRawVarint32(first, in)];
        for (int read = 0; read < message.length; ) {
            int count = in.read(message, read, message.length - read);
            if (count == -1) throw new IOException("closed");
            read += count;
        }
        return message;
    }
}
