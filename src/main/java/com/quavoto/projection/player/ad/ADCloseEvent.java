package com.quavoto.projection.player.ad;

/**
 * 广告关闭 事件
 */
public class ADCloseEvent {
}
