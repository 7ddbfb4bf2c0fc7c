// Stand-in for the ad SDK's ad information (an ad service, not rebuilt here): the project reads none of it.
package com.anythink.core.api;

public class ATAdInfo {
}
