package wba.youxinpai.checkauto.honor.data.remote.sdk;

import wba.youxinpai.checkauto.honor.data.AbstractDataClient;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.remote.sdk ;
 * 简    述：HttpSDKClient httpsdk使用接口
 */

public class HttpSDKClient extends AbstractDataClient {
}
