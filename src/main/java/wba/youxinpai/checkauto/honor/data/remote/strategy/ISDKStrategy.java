package wba.youxinpai.checkauto.honor.data.remote.strategy;

/**
 * 包    名：wba.youxinpai.checkauto.honor.data.remote.strategy ;
 * 简    述：ISDKStrategy SDK策略接口
 */

public interface ISDKStrategy {
}
