/*
 * Maps an ad name to an AdLoader for one channel, which getAdFactoryName identifies.
 */
package com.lanrenia.game.common;

/**
 * 渠道广告工厂，按名称创建广告
 */
public abstract class AdFactory {

    public abstract AdLoader createAdLoader(String className);

    public abstract String getAdFactoryName();
}
