/*
 * Plain data holder for one mail: two int fields and many String fields, each with a getter and
 * setter that read or write the field directly with no checks or conversions.
 * PublishCircleActivity stores a whole instance in shared preferences under the "mail" key and
 * only ever sets its content, so every other field keeps whatever value was loaded with it.
 */
package com.belsatra.futuremail.bean;

import com.example.threelibrary.model.BaseBean;

public class MailBean extends BaseBean {

    /**
     * The two int fields are 0 on a fresh instance, while every String field starts as null, so an
     * unset number cannot be told apart from a stored 0.
     */
    private int id;
    private int heID;

    /**
     * Yes/no style values such as open, is_send, is_hei and is_weixin are kept as text, so any
     * test on them is a string comparison made by the caller.
     */
    private String open;
    private String content;
    /**
     * Times are held as raw strings; nothing here parses or validates them, so the format is
     * whatever the writer supplied.
     */
    private String create_time; //创建时间
    private String send_time; //发送时间
    private String sort;
    private String status;
    private String email;  //邮箱
    private String open_time; //打开时间
    private String imei;//机器码
    private String is_send;//是否已经发送
    private String send_id; //发送到的id
    private String is_hei; //是否建立关系
    private String type;
    private String myOrder;
    private String upload_url;   //上传地址
    private String image_url; //图片地址
    private String send_email;
    private String language;
    private String is_weixin;
    /**
     * created_at and updated_at are separate from create_time; setting one never changes the
     * other.
     */
    private String created_at;
    private String updated_at;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHeID() {
        return heID;
    }

    public void setHeID(int heID) {
        this.heID = heID;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    /**
     * Content is the only field the compose screen writes; a new bean returns null here until
     * something sets it, and that screen skips its cursor move in that case.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public String getIs_hei() {
        return is_hei;
    }

    public void setIs_hei(String is_hei) {
        this.is_hei = is_hei;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(String myOrder) {
        this.myOrder = myOrder;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSend_email() {
        return send_email;
    }

    public void setSend_email(String send_email) {
        this.send_email = send_email;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getIs_weixin() {
        return is_weixin;
    }

    public void setIs_weixin(String is_weixin) {
        this.is_weixin = is_weixin;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
