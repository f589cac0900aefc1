/*
 * Serializable, so images can travel in an intent.
 */
package com.example.threelibrary.model;

import java.io.Serializable;

/**
 * An image handed to the big image viewers.
 */
public class ImgBean implements Serializable {
    public String imgUrl;
}
