/*
 * Callback base whose methods are all no-ops, so subclasses override only the outcomes they need;
 * getType returns null unless overridden.
 */
package com.obdanix.hfph.server;

import com.obdanix.hfph.constant.ProtocolType;

public abstract class RequestResult {

    /**
     * 这里不要随意加参数
     */
    public ProtocolType getType() {
        return null;
    }

    public void onSuccess(Object result) {
    }

    //请求失败
    public void onFailure(CharSequence msg) {
    }

    public void OnErrorResult(CharSequence msg) {
    }
}
