// Stand-in for the ad SDK's load error (an ad service, not rebuilt here).
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String printStackTrace() {
        return "code: " + code + ", desc: " + desc;
    }
}
