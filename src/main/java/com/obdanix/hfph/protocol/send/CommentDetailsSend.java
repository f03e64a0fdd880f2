/*
 * Holds the form parameters itemid, page and pagesize. The page values are Strings, so HttpRequest
 * sends them exactly as set, and it drops any that are left null.
 */
package com.obdanix.hfph.protocol.send;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @发送给服务器解析需要
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentDetailsSend {

    private String itemid;
    private String page;
    private String pagesize;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
