package com.belsatra.futuremail.bean;

import com.example.threelibrary.model.BaseBean;

/**
 * A letter category; only named as a list's element type so far.
 */
public class CategoryBean extends BaseBean {
}
