/*
 * Has no setter, so getCommonAppInitParams returns null whenever the field was never filled.
 */
package com.lanrenia.game.sdk.params;

/**
 * assets/sdkinit.json 的内容
 */
public class SMGParams {
    private CommonAppInitParams commonAppInitParams;

    public CommonAppInitParams getCommonAppInitParams() {
        return commonAppInitParams;
    }
}
