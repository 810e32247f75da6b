// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a device with its services.
package model;

public class DeviceServiceSet {
}
