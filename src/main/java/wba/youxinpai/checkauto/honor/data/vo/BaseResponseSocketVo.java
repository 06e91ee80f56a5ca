package wba.youxinpai.checkauto.honor.data.vo;

/**
 * 简    述：BaseResponseSocketVo 长连接推送的消息，与接口返回同一结构（code、msg、res_data）
 */
public class BaseResponseSocketVo extends BaseResponseVo<Object> {
}
