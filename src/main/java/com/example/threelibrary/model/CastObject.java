/*
 * Immutable cast item. The constructor is package-private, so other code creates one through
 * CastVideo.newInstance.
 */
package com.example.threelibrary.model;

import com.android.cast.dlna.dmc.ICastObject;

/**
 * A medium to cast: its address, id and title.
 */
public class CastObject implements ICastObject {
    private final String uri;
    private final String id;
    private final String name;

    /**
     * All three values are fixed here; the getters return them unchanged.
     */
    CastObject(String uri, String id, String name) {
        this.uri = uri;
        this.id = id;
        this.name = name;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Video kind of cast item; its private constructor leaves newInstance as the only way to
     * create one.
     */
    public static class CastVideo extends CastObject {
        private CastVideo(String uri, String id, String name) {
            super(uri, id, name);
        }

        public static CastVideo newInstance(String url, String id, String name) {
            return new CastVideo(url, id, name);
        }
    }
}
