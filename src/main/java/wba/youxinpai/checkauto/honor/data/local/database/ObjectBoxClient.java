package wba.youxinpai.checkauto.honor.data.local.database;

import wba.youxinpai.checkauto.honor.data.AbstractDataClient;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.local.database ;
 * 简    述：ObjectBoxClient 本地数据库use case
 */

public class ObjectBoxClient extends AbstractDataClient {
}
