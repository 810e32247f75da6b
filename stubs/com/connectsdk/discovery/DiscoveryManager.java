// Stand-in for Connect SDK's DiscoveryManager (Connect SDK is not served here). It finds TVs by SSDP:
// an M-SEARCH for each registered device type goes to the address that the system property
// "connectsdk.ssdp.address" names (host:port; the SSDP multicast group 239.255.255.250:1900 by
// default), each answer's device description is fetched from its LOCATION over HTTP, and a
// ConnectableDevice per device (by its USN's uuid) carries its friendly name, manufacturer, model,
// IP (the answer's source) and service. Listeners hear of added and removed devices on the main thread.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    public static final String SSDP_ADDRESS_PROPERTY = "connectsdk.ssdp.address";
    /** A search is sent again this often; a device that has not answered for three rounds is removed. */
    static final long ROUND_MS = 5000;

    private static DiscoveryManager instance;

    /** Search target -> the service a device that answers it offers, and that service's port (0: its LOCATION's). */
    private final Map<String, Object[]> deviceTypes = new ConcurrentHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private final Map<String, Long> lastSeen = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private volatile DatagramSocket socket;

    private DiscoveryManager(Context context) {
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    /** Stops searching and forgets the devices and listeners; the next start announces each device again. */
    public static synchronized void destroy() {
        if (instance == null) return;
        instance.stop();
        instance.devices.clear();
        instance.listeners.clear();
    }

    /** The smart TVs' types (each call replaces the registered set): DLNA, LG webOS and Android TV. */
    public void registerDefaultDeviceTypes() {
        deviceTypes.clear();
        deviceTypes.put("urn:schemas-upnp-org:device:MediaRenderer:1", new Object[]{"DLNA", 0});
        deviceTypes.put("urn:lge-com:service:webos-second-screen:1", new Object[]{"webOS TV", 3000});
        // A real Android TV announces these over mDNS; here they are SSDP search targets.
        deviceTypes.put("_androidtvremote._tcp.local.", new Object[]{"AndroidTV", 6466});
        deviceTypes.put("_androidtvremote2._tcp.local.", new Object[]{"AndroidTV2", 6466});
    }

    /** Roku players alone (each call replaces the registered set). */
    public void registerRokuDefaultDeviceTypes() {
        deviceTypes.clear();
        deviceTypes.put("roku:ecp", new Object[]{"Roku", 0});
    }

    public PairingLevel getPairingLevel() {
        return pairingLevel;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    /** A new listener also hears of the devices of the registered types found so far. */
    public void addListener(DiscoveryManagerListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        for (ConnectableDevice device : devices.values()) {
            if (deviceTypes.values().stream().anyMatch(type -> device.getServiceByName((String) type[0]) != null)) {
                main.post(() -> listener.onDeviceAdded(this, device));
            }
        }
    }

    public synchronized void start() {
        if (socket != null) return;
        try {
            DatagramSocket searchSocket = new DatagramSocket();
            searchSocket.setSoTimeout(500);
            socket = searchSocket;
            Thread thread = new Thread(() -> search(searchSocket), "SSDP search");
            thread.setDaemon(true);
            thread.start();
        } catch (Exception e) {
            fail(e);
        }
    }

    public synchronized void stop() {
        if (socket != null) socket.close();
        socket = null;
    }

    private void search(DatagramSocket searchSocket) {
        try {
            String[] address = System.getProperty(SSDP_ADDRESS_PROPERTY, "239.255.255.250:1900").split(":");
            InetAddress host = InetAddress.getByName(address[0]);
            int port = Integer.parseInt(address[1]);
            byte[] buffer = new byte[2048];
            while (socket == searchSocket) {
                for (String target : deviceTypes.keySet()) {
                    byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: "
                            + target + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                    searchSocket.send(new DatagramPacket(request, request.length, host, port));
                }
                long roundEnd = System.currentTimeMillis() + ROUND_MS;
                while (socket == searchSocket && System.currentTimeMillis() < roundEnd) {
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        searchSocket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    try {
                        onAnswer(answer.getAddress().getHostAddress(), new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        // A device whose description can't be read is passed over until it answers again.
                    }
                }
                for (Map.Entry<String, Long> seen : lastSeen.entrySet()) {
                    ConnectableDevice device = devices.get(seen.getKey());
                    if (device != null && System.currentTimeMillis() - seen.getValue() > 3 * ROUND_MS) {
                        devices.remove(seen.getKey());
                        tell(device, false);
                    }
                }
            }
        } catch (Exception e) {
            if (socket == searchSocket) fail(e);
        }
    }

    private void onAnswer(String ip, String answer) throws Exception {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line : answer.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        Object[] type = deviceTypes.get(headers.get("ST"));
        String usn = headers.get("USN");
        String location = headers.get("LOCATION");
        if (type == null || usn == null || location == null) return;
        String uuid = usn.split("::")[0];
        lastSeen.put(uuid, System.currentTimeMillis());
        if (devices.containsKey(uuid)) return;

        URL url = new URL(location);
        Document description;
        try (InputStream in = url.openStream()) {
            description = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        int port = (Integer) type[1] != 0 ? (Integer) type[1] : url.getPort();
        Map<String, Integer> services = new LinkedHashMap<>();
        services.put((String) type[0], port);
        ConnectableDevice device = new ConnectableDevice(uuid, ip, text(description, "friendlyName"),
                text(description, "manufacturer"), text(description, "modelName"), services);
        devices.put(uuid, device);
        tell(device, true);
    }

    private static String text(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private void tell(ConnectableDevice device, boolean added) {
        main.post(() -> {
            for (DiscoveryManagerListener listener : listeners) {
                if (added) listener.onDeviceAdded(this, device);
                else listener.onDeviceRemoved(this, device);
            }
        });
    }

    private void fail(Exception e) {
        main.post(() -> {
            for (DiscoveryManagerListener listener : listeners) {
                listener.onDiscoveryFailed(this, new com.connectsdk.service.command.ServiceCommandError(e.toString()));
            }
        });
    }
}
