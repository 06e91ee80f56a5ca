/*
 * Maps stored picture and car-info beans onto request beans and converts mileage between
 * kilometres and units of 10,000 km. The two list converters differ only in how each item's key is
 * built. convert2ReqCaijiLXXX copies the car fields one to one and attaches the picture list made
 * with the module-key converter. The mileage methods return an empty string when their input
 * cannot be parsed.
 */
package wba.youxinpai.checkauto.honor.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.CaijiCarPicBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.req.ReqCaijiLXXX;
import wba.youxinpai.checkauto.honor.base.resp.RespCaijiCarInfoBean;

public class ConvertBeanUtils {
  private static DecimalFormat df = new DecimalFormat("#.##");

  public static List<CaijiCarPicBean> convert2CaijiCarPicBeanLXXXList(
      List<SectionPicBean> sectionPicBeen) {
    List<CaijiCarPicBean> lXXXList = new ArrayList<>();
    // Keeps the input order; an empty input gives an empty list and a null input throws
    // NullPointerException.
    for (SectionPicBean sectionPicBean : sectionPicBeen) {
      CaijiCarPicBean lXXX = new CaijiCarPicBean();
      lXXX.setKey(sectionPicBean.getItem_module_key());
      lXXX.setName(sectionPicBean.getFileName());
      lXXX.setUrl(sectionPicBean.getCompositionfilepath());
      lXXXList.add(lXXX);
    }
    return lXXXList;
  }

  public static List<CaijiCarPicBean> convert2CaijiCarPicBeanZPCJList(
      List<SectionPicBean> sectionPicBeen) {
    List<CaijiCarPicBean> zpcjList = new ArrayList<>();
    for (SectionPicBean sectionPicBean : sectionPicBeen) {
      CaijiCarPicBean zpcjPicBean = new CaijiCarPicBean();
      // 拼接key
      zpcjPicBean.setKey("pic_" + sectionPicBean.getPic_id());
      zpcjPicBean.setName(sectionPicBean.getFileName());
      zpcjPicBean.setUrl(sectionPicBean.getCompositionfilepath());
      zpcjList.add(zpcjPicBean);
    }
    return zpcjList;
  }

  public static ReqCaijiLXXX convert2ReqCaijiLXXX(RespCaijiCarInfoBean.CarInfoBean carInfoBean,
      List<SectionPicBean> sectionPicBeanList) {
    ReqCaijiLXXX reqCaijiLXXX = new ReqCaijiLXXX();
    reqCaijiLXXX.setC_carid(carInfoBean.getC_carid());
    reqCaijiLXXX.setVin(carInfoBean.getVin());
    reqCaijiLXXX.setBrandid(carInfoBean.getBrandid());
    reqCaijiLXXX.setSeriesid(carInfoBean.getSeriesid());
    reqCaijiLXXX.setModeid(carInfoBean.getModeid());
    reqCaijiLXXX.setProduction_date(carInfoBean.getProduction_date());
    reqCaijiLXXX.setRegist_date(carInfoBean.getRegist_date());
    reqCaijiLXXX.setCartype(carInfoBean.getCartype());
    reqCaijiLXXX.setMileage(carInfoBean.getMileage());
    reqCaijiLXXX.setSeatnum(carInfoBean.getSeatnum());
    reqCaijiLXXX.setColor(carInfoBean.getColor());
    reqCaijiLXXX.setColor_remark(carInfoBean.getColor_remark());
    reqCaijiLXXX.setInner_color(carInfoBean.getInner_color());
    reqCaijiLXXX.setPrice(carInfoBean.getPrice());
    reqCaijiLXXX.setPrice_new(carInfoBean.getPrice_new());
    reqCaijiLXXX.setDiya_status(carInfoBean.getDiya_status());
    reqCaijiLXXX.setNo(carInfoBean.getNo());
    reqCaijiLXXX.setExamine_expiredate(carInfoBean.getExamine_expiredate());
    reqCaijiLXXX.setCompulsory_insurance(carInfoBean.getCompulsory_insurance());
    reqCaijiLXXX.setTransfer_count(carInfoBean.getTransfer_count());
    reqCaijiLXXX.setCar_key(carInfoBean.getCar_key());
    reqCaijiLXXX.setConnect(carInfoBean.getConnect());
    // The picture list uses each item's module key, not the "pic_" prefixed id.
    reqCaijiLXXX.setPic_list(convert2CaijiCarPicBeanLXXXList(sectionPicBeanList));
    return reqCaijiLXXX;
  }

  /**
   * Adds the UTF-16 code units of the key, e.g. "ab" gives 97 + 98 = 195. Empty gives 0, and keys
   * with the same characters in any order, such as "ab" and "ba", give the same sum.
   */
  private static int getIntFromKey(String key) {
    int length = key.length();
    if (length > 0) {
      int sum = 0;
      for (int i = 0; i < length; i++) {
        sum += key.charAt(i);
      }
      return sum;
    } else {
      return 0;
    }
  }

  /**
   * Multiplies by 10,000 and truncates the result, e.g. "1.5" gives "15000" and "1.23456" gives
   * "12345". Text that is not a number returns "".
   */
  public static String wanKm2Km(String wanKm) {
    String Km = "";
    try {
      double d = Double.parseDouble(wanKm);
      Double dd = Double.valueOf(d);
      Km = String.valueOf((int) (dd * 10000));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return Km;
  }

  /**
   * Divides by 10,000, keeping two decimals with half-up rounding: "15000" gives "1.50", "12345"
   * gives "1.23" and "12350" gives "1.24". Any failure returns "".
   */
  public static String km2WanKm(String km) {
    String wanKm = "";
    try {
      wanKm = new BigDecimal(km)
          .divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP)
          .toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return wanKm;
  }
}
