/*
 * Holds a tag's id and name, both private with no accessors.
 */
package com.belsatra.futuremail.bean;

public class BookTags {
    private int id;
    private String name;
}
