// Stand-in for Amazon WhisperLink (Fling SDK), which no registry serves: a device with its services.
package model;

import java.util.List;

public class DeviceServiceSet {
    public Device device;
    public List services;
}
