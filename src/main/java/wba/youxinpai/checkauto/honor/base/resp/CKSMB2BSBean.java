package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 经销商是否支持确认车辆归属接口的 res_data，与 CKSMB2BBean.ResDataBean 同一结构
 */
public class CKSMB2BSBean extends CKSMB2BBean.ResDataBean {
}
