/*
 * Jackson-bound response wrapper whose info property holds a single Type5 object, not a list;
 * unknown JSON properties are skipped during deserialization.
 */
package com.obdanix.hfph.protocol.result.newsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 新闻详情实体类--一条返回多条信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsType5 implements Serializable {

    private Type5 info;

    public Type5 getInfo() {
        return info;
    }

    public void setInfo(Type5 info) {
        this.info = info;
    }
}
