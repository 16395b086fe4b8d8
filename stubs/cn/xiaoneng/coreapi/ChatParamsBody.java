/*
 * Plain stand-in for the Xiaoneng chat SDK's chat parameters (the SDK is not served by any
 * registry and its chat service is not rebuilt).
 */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
}
