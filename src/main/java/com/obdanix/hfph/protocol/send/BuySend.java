/*
 * Carries item, name and phone as form parameters. HttpRequest reads them through getters named
 * get plus the capitalised field name. Renaming a field without renaming its getter makes the
 * request throw NoSuchMethodException.
 */
package com.obdanix.hfph.protocol.send;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @发送给服务器解析需要
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BuySend {

    private String item;
    private String name;
    private String phone;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
