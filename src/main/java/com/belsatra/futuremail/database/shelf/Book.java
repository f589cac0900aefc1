/*
 * A persisted shelf entry that xUtils maps onto the "book" table: one row per book, holding where
 * it comes from, where it is stored, the reading position and an on-shelf flag.
 */
package com.belsatra.futuremail.database.shelf;

import com.example.threelibrary.model.BaseBean;
import com.belsatra.futuremail.util.Static;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "book")
public class Book extends BaseBean {

    /**
     * The primary key is not generated, so the caller must set a unique value before saving.
     */
    @Column(isId = true, autoGen = false, name = "PATH_MD5")
    public  String path_md5;

    @Column(name = "UUID")
    public  String uuid;

    @Column(name = "TITLE")
    public  String title;

    @Column(name = "IMG_URL")
    public  String img_url;

    @Column(name = "URL")
    public  String url;

    @Column(name = "PATH")
    public  String path;

    @Column(name = "BOOK_ID")
    public  int book_id = 0;

    /**
     * Both timestamps default to Static.getNowTimestamp() when the object is built, so an entry
     * saved later keeps the time it was built.
     */
    @Column(name = "UPDATED_AT")
    public  int updated_at = Static.getNowTimestamp();

    @Column(name = "CREATED_AT")
    public  int created_at = Static.getNowTimestamp();

    @Column(name = "PROGRESS")
    public  int progress = 0;

    @Column(name = "CHAPTER")
    public  int chapter = 0;

    @Column(name = "ON_SHELF")
    public  int on_shelf = 0;
}
