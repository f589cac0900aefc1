/*
 * Holds one server reply after ResultUtil parses it: the type code and message always, plus either
 * a single data item or a list of items of the same type T.
 */
package com.example.threelibrary.model;

import java.util.List;

/**
 * The server's answer: a type code (1 = ok), a message, one item or a list.
 */
public class ResultBean<T> {
    /**
     * Stays 0 when the reply carries no typeCode, because ResultUtil falls back to 0 in that case.
     */
    private int typeCode;
    private String msg;
    private T data;
    /**
     * ResultUtil.getDataList always sets this to a list, empty when the reply had none; getData
     * leaves it null.
     */
    private List<T> dataList;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
