/*
 * Shows one page of a multi-step license form inside a given container, choosing the page from a
 * step index and the car's fuel type, or from a separate three-step new-car flow. Whichever page
 * was added last is kept in the static sCurrentView. chooseCity and checkDataIntegrity act on that
 * page, and destroy drops it. A switch call must therefore run before either of those two calls.
 * An out-of-range step only logs an error, leaving both the container and sCurrentView as they
 * were.
 */
package wba.youxinpai.checkauto.honor.custom.b2b;

import android.content.Context;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;

import wba.youxinpai.checkauto.honor.b2bbenz.view.BenzYZXView;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.custom.b2b.callback.ViewChangedCallback;

public class SwitchViewUtil {
    private static int sStep;
    /**
     * The page most recently added by any switch method. Being static, it tracks a single page for
     * the whole process rather than one per container.
     */
    private static BaseLicenseView sCurrentView;
    private static LicenseInfoB2BBean sLicenseInfoBean;
    private static int sInformationId;

    /**
     * Reads the car record for the current master id and this id, then delegates to the fuel or
     * electric page sequence with the same arguments.
     */
    public static void switchLicenseView(Context context, ViewGroup container, int id, LicenseInfoB2BBean licenseInfoBean, int step,
            ViewChangedCallback callback) {
        int userId = Master.getMasterId();
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(userId, id);
        // With no stored car record, the method returns before the container is cleared, so the
        // page already shown stays on screen.
        if (carInformationBean == null) return;
        // A fuel type of exactly 1 selects the eight-step sequence (0 to 7). Any other value,
        // including 0, selects the seven-step sequence (0 to 6).
        if (carInformationBean.getCheckFuelType() == 1) {
            fuelLicenseView(context, container, id, licenseInfoBean, step, callback);
        } else {
            electricLicenseView(context, container, id, licenseInfoBean, step, callback);
        }
    }

    public static void switchNewLicenseView(Context context, ViewGroup container, int id, LicenseInfoB2BBean licenseInfoBean, int step,
            ViewChangedCallback callback) {
        // The new-car flow accepts only steps 0 to 2, so step 3 is logged and ignored.
        if (step < 0 || step > 2) {
            LogUtils.e("SwitchViewUtil", "step out of bounds");
            return;
        }
        // The container is emptied only after the bounds check passes, so exactly one page is
        // attached afterwards.
        container.removeAllViews();
        switch (step) {
            case 0:
                sCurrentView = new NewCarBasicInfoView(context, licenseInfoBean, callback, id);
                container.addView(sCurrentView);
                break;
            case 1:
                sCurrentView = new NewCarProcedureView(context, licenseInfoBean, callback, id);
                container.addView(sCurrentView);
                break;
            case 2:
                // This flow passes true to ConfigurationSheetView, while both license sequences
                // pass false.
                sCurrentView = new ConfigurationSheetView(context, licenseInfoBean, callback, true);
                container.addView(sCurrentView);
                break;
            default:
                break;
        }
    }

    /**
     * Only TravelView and NewCarBasicInfoView can display a city. While any other page is current,
     * for example InsuranceView, the chosen city is silently dropped.
     */
    public static void chooseCity(int cityId, String cityName) {
        if (sCurrentView instanceof TravelView) {
            ((TravelView) sCurrentView).echoCity(cityId, cityName);
        } else if (sCurrentView instanceof NewCarBasicInfoView) {
            ((NewCarBasicInfoView) sCurrentView).echoCity(cityId, cityName);
        }
    }

    /**
     * Validates the bean through whichever page the last switch call installed. sCurrentView is
     * dereferenced directly, so a page must have been shown since the last destroy.
     */
    public static boolean checkDataIntegrity(LicenseInfoB2BBean bean) {
        return sCurrentView.checkDataIntegrity(bean);
    }

    /**
     * Android views hold their Context, so clearing the static reference stops the page from
     * outliving its screen.
     */
    public static void destroy() {
        sCurrentView = null;
    }

    private static void electricLicenseView(Context context, ViewGroup container, int id, LicenseInfoB2BBean licenseInfoBean, int step,
            ViewChangedCallback callback) {
        // This sequence has no tax page, so the configuration sheet sits at step 4 instead of step
        // 5.
        if (step < 0 || step > 6) {
            LogUtils.e("SwitchViewUtil", "step out of bounds");
            return;
        }
        container.removeAllViews();
        switch (step) {
            case 0:
                sCurrentView = new TravelView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            case 1:
                sCurrentView = new RegisterView(context, licenseInfoBean, callback, id);
                container.addView(sCurrentView);
                break;
            case 2:
                sCurrentView = new InsuranceView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            case 3:
                sCurrentView = new BusinessView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            case 4:
                sCurrentView = new ConfigurationSheetView(context, licenseInfoBean, callback, false);
                container.addView(sCurrentView);
                break;
            case 5:
            // Steps 5 and 6 both build an OthersView, which keeps the step count consistent with
            // callers that advance up to 6.
            case 6:
                sCurrentView = new OthersView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            default:
                break;
        }
    }

    private static void fuelLicenseView(Context context, ViewGroup container, int id, LicenseInfoB2BBean licenseInfoBean, int step,
            ViewChangedCallback callback) {
        // Inserting TaxView at step 4 shifts the configuration sheet to 5 and OthersView to 6.
        if (step < 0 || step > 7) {
            LogUtils.e("SwitchViewUtil", "step out of bounds");
            return;
        }
        container.removeAllViews();
        switch (step) {
            case 0:
                sCurrentView = new TravelView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            case 1:
                sCurrentView = new RegisterView(context, licenseInfoBean, callback, id);
                container.addView(sCurrentView);
                break;
            case 2:
                sCurrentView = new InsuranceView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            case 3:
                sCurrentView = new BusinessView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            case 4:
                sCurrentView = new TaxView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            case 5:
                sCurrentView = new ConfigurationSheetView(context, licenseInfoBean, callback, false);
                container.addView(sCurrentView);
                break;
            case 6:
                sCurrentView = new OthersView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            // Only this sequence reaches step 7, which adds BenzYZXView.
            case 7:
                sCurrentView = new BenzYZXView(context, licenseInfoBean, callback);
                container.addView(sCurrentView);
                break;
            default:
                break;
        }
    }
}
