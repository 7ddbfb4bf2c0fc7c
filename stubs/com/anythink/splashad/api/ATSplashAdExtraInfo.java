// Stand-in for the ad SDK's splash dismiss details (an ad service, not rebuilt here): the project reads none of it.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
