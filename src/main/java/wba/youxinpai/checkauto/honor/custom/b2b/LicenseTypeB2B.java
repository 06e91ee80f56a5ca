package wba.youxinpai.checkauto.honor.custom.b2b;

/**
 * Function: 证照类型接口
 */
public interface LicenseTypeB2B {
  /**
   * 常量
   */
  int MODEL_TYPE_CAR = 10;

  /**
   * Values repeat across groups (2 is both insurance and the new configuration sheet), so compare
   * a code only with constants of its own group.
   */
  int TYPE_BENZ_YZX = 7; //奔驰原制序

  //行驶证
  int TYPE_TRAVEL = 0;
  int TYPE_NEW_BASIC = 0; //新出基础照片
  int TYPE_NEW_PROCEDURE = 1; //新出手续照片

  //配置单
  int TYPE_CONFIGURATION_SHEET_NEW = 2; //配置单-车辆、车况
  int TYPE_CONFIGURATION_SHEET_ELECTRIC = 4; //改装件（电子版）
  int TYPE_CONFIGURATION_SHEET_OLD = 5; //配置单（旧）

  //另：3营运证，4缴税单，5其它电子手续

  //保险
  int TYPE_INSURANCE = 2; //保险

  //登记证
  int TYPE_REGISTER = 1; //登记证

  //营运证
  int TYPE_BUSINESS = 3; //营运证

  //缴税单
  int TYPE_TAX = 4; //缴税单

  //其他手续
  int TYPE_OTHERS = 6; //其它新出手续照片
  int TYPE_OTHERS_ELECTRIC = 5; //其它（电子版）
}
