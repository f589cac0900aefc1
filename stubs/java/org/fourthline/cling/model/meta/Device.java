// Device stand-in for Cling's UPnP device model: the DLNA/UPnP host it describes can't be had here, so a
// device is just its type and details; DLNACastManager's stand-in renderer on this machine is one.
package org.fourthline.cling.model.meta;

public class Device {
    private final String type;
    private final DeviceDetails details;

    public Device(String type, String friendlyName) {
        this.type = type;
        this.details = new DeviceDetails(friendlyName);
    }

    public String getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
