/*
 * Provides, through a lazily created single instance, a fixed list of CoverBean entries for a
 * numeric type, each built from four float values. Types 4, 41, 48, 49 and 50 have entries, and
 * every other type yields an empty list. A new list is built on each call, so a caller can change
 * it without affecting later calls.
 */
package wba.youxinpai.checkauto.honor.camera.utils;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.camera.widget.maskview.CoverBean;

public class BlockingUtil {
    private static BlockingUtil instance;

    public static BlockingUtil getInstance() {
        if (instance == null) {
            // Created on the first call; later calls return the same instance.
            instance = new BlockingUtil();
        }
        return instance;
    }

    private BlockingUtil() {

    }

    public List<CoverBean> mockMaskList(int type) {
        List<CoverBean> maskList = new ArrayList<>();
        // There is no default branch, so an unlisted type skips every case and returns the empty
        // list.
        switch (type) {
            case 4:
                maskList.add(new CoverBean(271F, 255F, 165F, 45F));
                maskList.add(new CoverBean(271F, 339F, 780F, 45F));
                break;
            case 41:
                maskList.add(new CoverBean(365F, 69F, 461F, 23F));
                break;
            case 48:
                maskList.add(new CoverBean(242F, 242F, 173F, 20F));
                maskList.add(new CoverBean(355F, 265F, 415F, 20F));
                maskList.add(new CoverBean(242F, 286F, 334F, 20F));
                break;
            case 49:
                maskList.add(new CoverBean(219F, 219F, 253F, 35F));
                maskList.add(new CoverBean(646F, 219F, 219F, 35F));
                break;
            case 50:
                maskList.add(new CoverBean(956F, 356F, 225F, 56F));
                break;
        }
        return maskList;
    }
}
