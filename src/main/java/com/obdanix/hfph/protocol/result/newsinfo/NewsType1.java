/*
 * Jackson-bound response wrapper holding a list of Type1 records under the info property; unknown
 * JSON properties are skipped instead of failing deserialization.
 */
package com.obdanix.hfph.protocol.result.newsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻详情实体类--一条返回多条信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsType1 implements Serializable {

    private List<Type1> info;

    public List<Type1> getInfo() {
        return info;
    }

    public void setInfo(List<Type1> info) {
        this.info = info;
    }
}
