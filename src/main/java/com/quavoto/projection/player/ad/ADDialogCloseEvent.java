package com.quavoto.projection.player.ad;

/**
 * 对话框广告关闭 事件
 */
public class ADDialogCloseEvent {
}
