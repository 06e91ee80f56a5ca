/*
 * Loads module configuration as a start task. It builds four requests, resets ModuleConfigure to
 * three freshly registered module tasks, and asks it to load them. The Boolean result then drives
 * the start callback: only Boolean.TRUE continues the chain, while false or null ends it with
 * onError.
 */
package wba.youxinpai.checkauto.honor.login.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.configure_warehouse.ModuleConfigure;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleLoader;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.ModuleAllDefectsTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.ModuleConfigureShangQiTask;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.ModuleConfigureTask;
import wba.youxinpai.checkauto.honor.task.IStartTask;

public class ModuleConfigureStartTask implements IStartTask {
    @Override
    public void process(Object object, IStartTaskCallback callback) {
        // Requests as module type/fuel type pairs 1/1, 1/2 and 10/2, plus type 2 with no fuel type
        // set, added in that order.
        List<ModuleConfigurePar.Req> reqList = new ArrayList<>();
        ModuleConfigurePar.Req req1 = new ModuleConfigurePar.Req();
        req1.setModuleType(1);
        req1.setFuelType(1);
        ModuleConfigurePar.Req req2 = new ModuleConfigurePar.Req();
        req2.setModuleType(1);
        req2.setFuelType(2);
        ModuleConfigurePar.Req req21 = new ModuleConfigurePar.Req();
        req21.setModuleType(10);
        req21.setFuelType(2);
        ModuleConfigurePar.Req req3 = new ModuleConfigurePar.Req();
        req3.setModuleType(2);
        reqList.add(req1);
        reqList.add(req2);
        reqList.add(req21);
        reqList.add(req3);

        // Existing tasks are cleared before the three below are registered, and loading comes only
        // after both steps.
        ModuleConfigure.get().clearModuleTask();
        ModuleConfigure.get().registerModuleTask(new ModuleAllDefectsTask(),new ModuleConfigureShangQiTask(),new ModuleConfigureTask());
        ModuleConfigure.get().loadTask(reqList, new ModuleLoader.LoaderLoad<Boolean>() {
            @Override
            public void onLoad(Boolean aBoolean) {
                Log.w("Result","onLoad: Result"+aBoolean);
                if(Boolean.TRUE.equals(aBoolean)){
                    callback.callback(object);
                }else{
                    callback.onError();
                }
            }
        });
    }

    /**
     * Returns true for any argument.
     */
    @Override
    public boolean hintTest(Object object) {
        return true;
    }
}
