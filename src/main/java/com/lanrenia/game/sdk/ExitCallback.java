package com.lanrenia.game.sdk;

/**
 * 退出提示的回调，由渠道决定是否调用
 */
public interface ExitCallback {
}
