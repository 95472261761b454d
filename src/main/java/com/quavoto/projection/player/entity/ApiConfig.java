/*
 * Holds a base URL ending in a slash and two relative endpoint paths without a leading slash, as
 * constants.
 */
package com.quavoto.projection.player.entity;

public class ApiConfig {

    public static final String baseUrl = "http://api.example/m/";
    public static final String getPolicyInfo = "api/getPolicyInfo";

    /**
     * 根据key获取配置
     */
    public static final String queryConfigByKey = "api/queryConfigByKey";
}
