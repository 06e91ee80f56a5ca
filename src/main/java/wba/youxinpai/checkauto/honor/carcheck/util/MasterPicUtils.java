/*
 * Abstract base for the providers of main-photo slot lists, with two static selectors. One picks a
 * provider by trade type, the other by vehicle id. Subclasses supply the ordered key list, the
 * keys to delete and the built beans.
 */
package wba.youxinpai.checkauto.honor.carcheck.util;

import android.content.Context;

import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public abstract class MasterPicUtils {
    public static MasterPicUtils getMasterPicDelege(int vehicle_trade_type) {
        MasterPicUtils mDelegate = null;
        // Any trade type that MUtils.isB2BType rejects falls back to the B2CCaiJian singleton, so
        // this method never returns null.
        if (MUtils.isB2BType(vehicle_trade_type))
            mDelegate = B2BMasterPicDelege.getInstance();
        else
            mDelegate = B2CCaiJianMasterPicDelege.getInstance();
        return mDelegate;
    }

    public static MasterPicUtils getMasterPicDelegate(int vehicleId) {
        MasterPicUtils mDelegate = null;
        // Returns null for every vehicle id that VehicleType.isBMW rejects, so callers must check
        // the result.
        if (VehicleType.isBMW(vehicleId)) {
            mDelegate = B2BBMWMasterPicDelegate.getInstance();
        }
        return mDelegate;
    }


    public abstract int[] getMainPicKey();

    public abstract int[] getDeleteKey();

    public abstract ArrayList<AreaDefectsBean> getMasterDDrawing(Context context);
}
