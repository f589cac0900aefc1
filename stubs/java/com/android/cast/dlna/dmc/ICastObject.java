// Device stand-in for the DLNA-Cast controller (the DLNA/UPnP host can't be had here): what can be cast
// to a renderer; the app's CastObject.CastVideo implements it.
package com.android.cast.dlna.dmc;

public interface ICastObject {
    String getUri();

    String getId();

    String getName();
}
