/*
 * Every field starts as an empty string, so none is null unless a caller assigns null.
 */
package com.lanrenia.game.common;

// 游戏初始化时传入的参数
public class InitParams {
    public String umengAppKey = "";
    public String cpsDefaultChannel = "";

    public String xiaomiAppId = "";
    public String xiaomiAppKey = "";
    public String xiaomiBannerPosId = "";
    public String xiaomiRewardPosId = "";
}
