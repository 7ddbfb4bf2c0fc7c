package com.calnolio.draw;

public final class Manifest
{
    public static final class permission
    {
        /**
         * Permission name prefixed with this app's package, com.calnolio.draw.
         */
        public static final String TT_PANGOLIN = "com.calnolio.draw.openadsdk.permission.TT_PANGOLIN";
    }
}
