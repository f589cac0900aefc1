/*
 * PATH is fixed when APP first loads; it does not follow later changes to TrStatic.API_URL.
 */
package com.example.threelibrary;

import com.example.threelibrary.util.TrStatic;

/**
 * The web app's address: the H5 pages under the server set in TrStatic.init.
 */
public class APP {
    public static String PATH = TrStatic.API_URL + "/h5/";
}
