// Stand-in for the WeChat open SDK's request base class (billing; not served in a form that runs here).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
