/*
 * Single callback that is invoked when a logout succeeds.
 */
package com.lanrenia.login_core;

public interface LogoutCallback {

    void onSucceed();
}
