package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for WeChat's request base.
 */
public abstract class BaseReq {
}
