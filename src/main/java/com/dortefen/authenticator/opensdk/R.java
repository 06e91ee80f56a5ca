package com.dortefen.authenticator.opensdk;

/**
 * Auto-generated file. DO NOT MODIFY.
 */
public final class R {

    private R() {
    }

    public static final class layout {

        public static final int activity_wuba_agent = 0x7f0d0030;

        private layout() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f120022;

        private string() {
        }
    }
}
