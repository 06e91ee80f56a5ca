/*
 * Process-wide single instance that keeps an ordered registry of defect view builders, keyed by a
 * name or by an auto-assigned number. On request it builds the current defect view by name or by
 * position. It also holds the bottom and edit-page views made by initOtherView. It owns a
 * CommandExecutor with three commands, registered once at construction. currentIndex tracks
 * paging: nextPage raises it before calling changePage, and isLast compares it with the registry
 * size.
 */
package wba.youxinpai.checkauto.honor.b2bbmw;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import wba.youxinpai.checkauto.honor.b2bbmw.banner.EditPageViewImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.banner.IEditPageView;
import wba.youxinpai.checkauto.honor.b2bbmw.bottom.INextView;
import wba.youxinpai.checkauto.honor.b2bbmw.bottom.NextViewImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.command.impl.BottomCommandImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.command.impl.DefectionCommandImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.command.impl.PicEditCommandImpl;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IBMWBuildView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;

/**
 * @Description : 宝马视图管理者
 */
public class BMWViewManager {
    /**
     * Private, so the only instance is the one made by the holder class, and the commands are
     * registered exactly once.
     */
    private BMWViewManager() {
        initCmdExecutor();
    }

    /**
     * Insertion order is what position lookup counts on; putting an existing key swaps its builder
     * but keeps its original slot.
     */
    private final LinkedHashMap<String, IBMWBuildView<IDefectionView>> defectionMap = new LinkedHashMap<>();

    private CommandExecutor mCommandExecutor;

    /**
     * -1 means no page yet; the first nextPage makes it 0.
     */
    private int currentIndex = -1;

    public int masterId = -1;
    public int informationId = -1;

    private IDefectionView currentDefectionView;
    private INextView currentINextView;
    private IEditPageView currentBannerView;


    public IDefectionView getDefectionView() {
        return currentDefectionView;
    }

    public INextView getNextView() {
        return currentINextView;
    }


    public IEditPageView getEditPage() {
        return currentBannerView;
    }


    public CommandExecutor getCommandExecutor() {
        return mCommandExecutor;
    }

    /**
     * The index is raised before changePage runs, for example from -1 to 0, and get() returns this
     * same instance.
     */
    public void nextPage(Context context) {
        get().changePage("", currentIndex += 1, context);

    }

    /**
     * With nothing registered and the index still -1, size minus one is also -1, so this reports
     * true.
     */
    public boolean isLast() {
        // True only when currentIndex is the last registered view, e.g. 3
        // views and index 2.
        if (defectionMap.size() - 1 == currentIndex)
            return true;
        return false;

    }


    private void initCmdExecutor() {
        mCommandExecutor = new CommandExecutor();
        mCommandExecutor.registerCmd(new BottomCommandImpl());
        mCommandExecutor.registerCmd(new PicEditCommandImpl());
        mCommandExecutor.registerCmd(new DefectionCommandImpl());
    }

    public static BMWViewManager get() {
        return BMWViewManagerInstance.mBMWViewManager;

    }

    /**
     * The holder class is initialized on the first get(), so the instance is created lazily, and
     * JVM class initialization makes that thread-safe.
     */
    private static class BMWViewManagerInstance {
        public static final BMWViewManager mBMWViewManager = new BMWViewManager();

    }

    /**
     * 获取缺陷视图：名称不为空时按名称，否则按位置
     */
    public IDefectionView getDefection(String n, int position, Context context, IDefectionViewController mDefectionViewController) {
        // A non-empty name wins, and null or "" falls back to position; an unknown name or
        // position leaves currentDefectionView null.
        if (!TextUtils.isEmpty(n)) {
            currentDefectionView = buildDefectionView(n, context, mDefectionViewController);
            return currentDefectionView;
        }
        currentDefectionView = buildDefectionView(position, context, mDefectionViewController);
        return currentDefectionView;
    }


    public void changePage(String n, int position, Context context) {

    }


    /**
     * 在底部与顶部为特殊页面  初始化这些页面
     */
    public void initOtherView(Context context) {
        // Each call replaces both special views.
        currentINextView = new NextViewImpl(null);
        currentBannerView = new EditPageViewImpl().build(context);


    }


    /**
     * Returns null when no builder is registered under the name.
     */
    protected IDefectionView buildDefectionView(String n, Context context, IDefectionViewController mDefectionViewController) {
        IBMWBuildView<IDefectionView> defection = defectionMap.get(n);
        if (defection != null) {
            return defection.buildDefection(context, mDefectionViewController);
        }
        return null;
    }

    /**
     * Counts entries from 0 in insertion order, so position 2 builds the third builder added;
     * positions at or past the size give null.
     */
    protected IDefectionView buildDefectionView(int position, Context context, IDefectionViewController mDefectionViewController) {
        if (defectionMap.size() > position) {
            int i = -1;

            Set<Map.Entry<String, IBMWBuildView<IDefectionView>>> entries = defectionMap.entrySet();
            for (Map.Entry<String, IBMWBuildView<IDefectionView>> e : entries) {
                i++;
                if (position == i) {
                    return buildDefection(e.getValue(), context, mDefectionViewController);
                }
            }
        }
        return null;
    }

    private IDefectionView buildDefection(IBMWBuildView<IDefectionView> value, Context context, IDefectionViewController mDefectionViewController) {
        if (value == null)
            return null;
        return value.buildDefection(context, mDefectionViewController);

    }

    /**
     * 向视图控制器再添加一个缺陷视图
     */
    public void putDefectionView(String name, IBMWBuildView<IDefectionView> bmwBaseDefectionProxyView) {
        if (bmwBaseDefectionProxyView == null)
            return;
        defectionMap.put(name, bmwBaseDefectionProxyView);
    }

    /**
     * 添加index 从小到大
     */
    public void putPositionDefectionView(IBMWBuildView<IDefectionView> bmwBaseDefectionProxyView) {
        // The key is the size plus one: an empty map gets "1", a map of two gets "3". If that
        // number is already a key, the entry is replaced and the map does not grow.
        int size = defectionMap.size();
        if (bmwBaseDefectionProxyView == null)
            return;
        defectionMap.put(String.valueOf(size + 1), bmwBaseDefectionProxyView);
    }


    /**
     * Forwards only when a defect view has been built.
     */
    private void recoverData(BMWCommonData commonData) {
        if (currentDefectionView != null) {
            currentDefectionView.recoverData(commonData);
        }

    }

    public void release() {

    }
}
