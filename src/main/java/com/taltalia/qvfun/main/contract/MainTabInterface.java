package com.taltalia.qvfun.main.contract;

/**
 * What a main tab's fragment asks of the screen that hosts the tabs.
 */
public interface MainTabInterface {
    /** Signs in in no-login mode. */
    void noLoginInit();

    /** Back to the device tab after a login request. */
    void loginRequest();

    /** Shows or hides the bottom tab buttons. */
    void setBottomVisible(boolean isVisible);
}
