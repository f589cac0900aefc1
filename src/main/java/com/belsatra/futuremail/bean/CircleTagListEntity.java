package com.belsatra.futuremail.bean;

import com.example.threelibrary.model.BaseBean;

/**
 * A tag offered when publishing; only named as a list's element type so far.
 */
public class CircleTagListEntity extends BaseBean {
}
