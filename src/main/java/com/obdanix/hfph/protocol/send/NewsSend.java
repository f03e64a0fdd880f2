/*
 * Holds the form parameters itemid, type, pagesize and lastid, which HttpRequest reads through the
 * getters. Each non-null value is URL-encoded and joined with '&'. For a GET, the pairs go after
 * '?', or after '&' if the URL already has a query.
 */
package com.obdanix.hfph.protocol.send;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @发送给服务器解析需要
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsSend {

    private String itemid;
    private String type;
    private String pagesize;
    private String lastid;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }
}
