/*
 * Read-only model: fields are filled when the server answer is parsed, and getters give id and
 * name.
 */
package com.example.threelibrary.model;

import java.io.Serializable;

/**
 * A search category from the server (/searchCategorys).
 */
public class Category implements Serializable {
    private int id;
    private String name;
    private String type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
