/*
 * One page of results: the page number and size, total page and item counts, and the PageData
 * entries.
 */
package com.gallafen.zuhao.collextion.dto;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Data {
    public int totalPageNum;
    public int pageNo;
    public int pageSize;
    public int totalDataNum;
    public List<PageData> pageData;

}
