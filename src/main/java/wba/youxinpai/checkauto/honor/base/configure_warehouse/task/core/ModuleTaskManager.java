/*
 * Keeps an ordered registry of tasks and picks, for each request, the first one whose hitTest
 * accepts it. The list is static and shared through the single instance. add skips a task that is
 * already present by equals, so registration order decides the winner when several tasks match.
 * dispatch returns null when none match.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;

/**
 * 任务处理的管理类
 */
public class ModuleTaskManager {
    private static final List<IModuleTask> moduleTasks = new ArrayList<>();

    private ModuleTaskManager() {
    }

    public static ModuleTaskManager get() {
        return ModuleTaskManagerInstance.instance;
    }

    public static class ModuleTaskManagerInstance {
        public static final ModuleTaskManager instance = new ModuleTaskManager();
    }

    /**
     * 增加 任务
     *
     * @param task 需要执行的 task
     */
    public void add(IModuleTask task) {
        if (moduleTasks.contains(task)) {
            return;
        }
        moduleTasks.add(task);
    }

    /**
     * 清空任务
     */
    public void clear() {
        moduleTasks.clear();
    }

    /**
     * 分发任务
     *
     * @param req 参数
     * @return 任务
     */
    public IModuleTask dispatch(ModuleConfigurePar.Req req) {
        for (IModuleTask task : moduleTasks) {
            if (task.hitTest(req)) {
                return task;
            }
        }
        return null;
    }
}
