/*
 * Row bean filled from JSON by Gson, so each field name must match the server's key exactly; being
 * Serializable, it can be put into a Bundle as a whole.
 */
package com.example.threelibrary.model;

import java.io.Serializable;

/**
 * A general list item: a sheet tab, or a folder from the server (/folders) with its check state in
 * FolderPopup.
 */
public class SuperBean implements Serializable {
    private int id;
    private String name;
    private String title;
    /**
     * Keeps the server's underscore key, since Gson maps JSON keys to fields by name.
     */
    private String create_title;
    private int fun;
    private int coverImgId;
    private int coverImgColor;
    private String coverImg;
    private String avatar;
    /**
     * The only public field and, with id and name, the only one that has a setter, so list code
     * can change it in place on a bean it already holds.
     */
    public int checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_title() {
        return create_title;
    }

    public int getFun() {
        return fun;
    }

    public int getCoverImgId() {
        return coverImgId;
    }

    public int getCoverImgColor() {
        return coverImgColor;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
