// Device stand-in for Cling's UPnP device details (the DLNA/UPnP host can't be had here): the name a
// device shows to people.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
