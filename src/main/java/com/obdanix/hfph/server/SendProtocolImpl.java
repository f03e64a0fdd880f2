/*
 * Contract for sending a request with a protocol string, a parameter object, a connection type and
 * a ProtocolType, plus a switch for interrupting requests.
 */
package com.obdanix.hfph.server;

import com.obdanix.hfph.constant.ProtocolType;

public interface SendProtocolImpl {
    /**
     * 发送数据到服务器,并用pram对象来接收用户从各自页面获取的数据
     */
    void sendProtocol(String protocol, Object pram, String WebConnType,
                      ProtocolType type);

    /**
     * 是否中断网络请求连接
     *
     * @param isinterrupt true:连接中断 false 正常链接
     */
    void isInterrupt(boolean isinterrupt);
}
