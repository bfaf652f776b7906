/*
 * Holds the custom push-message permission name as a shared string constant.
 */
package com.obbelio.qdzr;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obbelio.qdzr.permission.JPUSH_MESSAGE";
    }
}
