/*
 * Plain holder with a getter and setter per field; id is 0 and name is null until set.
 */
package com.belsatra.futuremail.bean;

/** One tab of a mailbox screen: its id and its label. */
public class VideoCategoryBean {
    private int id;
    private String name;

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
}
