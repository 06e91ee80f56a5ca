/*
 * Injects the launch intent's extras into a B2BHistoryReportAct through ARouter's ISyringe hook.
 * The VIN and information id fall back to the values already in the fields when the extra is
 * absent. The "history" parcelable is assigned unconditionally.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class B2BHistoryReportAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    B2BHistoryReportAct substitute = (B2BHistoryReportAct)target;
    // getExtras() is checked first so that a bare intent keeps the current vin rather than failing
    // on a null Bundle.
    substitute.vin = substitute.getIntent().getExtras() == null ? substitute.vin : substitute.getIntent().getExtras().getString("vin", substitute.vin);
    // With no "history" extra this stores null, and the activity later reads this object without a
    // null check.
    substitute.historyListReport = substitute.getIntent().getParcelableExtra("history");
    substitute.informationId = substitute.getIntent().getIntExtra("information_id", substitute.informationId);
  }
}
