// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: the network state its discovery manager is told of.
package core;

public class NetworkEvent {
    public boolean cloudAvailable;
    public boolean inetAvailable;
    public boolean bluetoothAvailable;
}
