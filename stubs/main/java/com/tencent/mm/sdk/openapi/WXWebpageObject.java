// Stand-in for the WeChat SDK's web page share object (no WeChat app here).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
