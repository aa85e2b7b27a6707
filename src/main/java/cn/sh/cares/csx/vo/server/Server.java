/*
 * Serializable class with only a no-argument constructor and no fields.
 */
package cn.sh.cares.csx.vo.server;

import java.io.Serializable;

/**
 * 服务器信息（JsonUtil.getServer 的解析目标），目前没有调用方读取其字段。
 */
public class Server implements Serializable {

    private static final long serialVersionUID = 1L;

    public Server() {
    }
}
