/*
 * Holds the account push switch inside pushconfig, which callers read as
 * getPushconfig().getPushenable().
 */
package com.cyravio.camera.bean;

/**
 * Account push switch: pushenable 0 = at home (no push), otherwise pushing.
 */
public class UserPushconfigBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, and pushenable defaults to 0, which reads as the no-push state when it is
     * never set.
     */
    private PushconfigBean pushconfig;

    public PushconfigBean getPushconfig() { return pushconfig; }
    public void setPushconfig(PushconfigBean pushconfig) { this.pushconfig = pushconfig; }

    public static class PushconfigBean {
        private int pushenable;

        public int getPushenable() { return pushenable; }
        public void setPushenable(int pushenable) { this.pushenable = pushenable; }
    }
}
