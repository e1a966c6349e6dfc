/*
 * Carries one boolean, showSuspension, as a message; the empty constructor leaves it false until
 * it is set, and the other constructor sets it directly.
 */
package com.gallafen.zuhao.ui.home.bean;

public class ChangeTabLayoutStateMsg {
    boolean showSuspension;

    public ChangeTabLayoutStateMsg() {
    }


    public boolean getShowSuspension() {
        return showSuspension;
    }

    public void setShowSuspension(boolean showSuspension) {
        this.showSuspension = showSuspension;
    }

    public ChangeTabLayoutStateMsg(boolean showSuspension) {
        this.showSuspension = showSuspension;
    }
}
