package com.selvinor.madness.resources;

public final class R {
    private R() {} // prevent instantiation

    public static final class xml {
        private xml() {} // prevent instantiation

        public static final int network_security_config = 2131361792;
    }
}
