/*
 * Pairs one NewsInfo object with a list of AboutInfo entries, bound by Jackson from the keys
 * newsinfo and aboutinfo. Other keys are ignored, and absent ones stay null.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.newsinfo.AboutInfo;
import com.obdanix.hfph.protocol.result.newsinfo.NewsInfo;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsDetailsResult {
    private NewsInfo newsinfo;
    private List<AboutInfo> aboutinfo;

    public NewsInfo getNewsinfo() {
        return newsinfo;
    }

    public void setNewsinfo(NewsInfo newsinfo) {
        this.newsinfo = newsinfo;
    }

    public List<AboutInfo> getAboutinfo() {
        return aboutinfo;
    }

    public void setAboutinfo(List<AboutInfo> aboutinfo) {
        this.aboutinfo = aboutinfo;
    }
}
