/*
 * Holds the umengAppKey read from the config file, empty by default.
 */
package com.lanrenia.game.sdk.params;

// 配置文件中的通用初始化参数
public class CommonAppInitParams {
    public String umengAppKey = "";
}
