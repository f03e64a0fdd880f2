/*
 * Jackson target for a response whose infos array becomes a list of TypeInfo; other keys are
 * skipped because of ignoreUnknown, and infos stays null when the key is absent.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.typeinfo.TypeInfo;

import java.util.List;

/**
 * 户型列表, key "infos"
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeInfoResult {

    private List<TypeInfo> infos;

    public List<TypeInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<TypeInfo> infos) {
        this.infos = infos;
    }
}
