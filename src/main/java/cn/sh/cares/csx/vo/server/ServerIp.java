/*
 * Serializable class holding no fields, with only a no-argument constructor and its
 * serialVersionUID.
 */
package cn.sh.cares.csx.vo.server;

import java.io.Serializable;

/**
 * 服务器地址（JsonUtil.getServerIp 的解析目标），目前没有调用方读取其字段。
 */
public class ServerIp implements Serializable {

    private static final long serialVersionUID = 1L;

    public ServerIp() {
    }
}
