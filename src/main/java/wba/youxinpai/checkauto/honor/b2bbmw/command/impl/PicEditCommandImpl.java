/*
 * Handles the banner commands: after validating the parameters it maps the name to a type and runs
 * the matching action. The clear action deletes stored records for the current item, keyed by
 * master and information ids read from BMWViewManager and the model key carried in the data.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.command.impl;

import static wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet.BANNER_CLEAR_CURRENT_PIC;
import static wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet.BANNER_DEFECTION_TYPE;
import static wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet.BANNER_FORM_TYPE;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.BMWViewManager;
import wba.youxinpai.checkauto.honor.b2bbmw.command.CommandParameters;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;

public class PicEditCommandImpl extends BaseCommandImpl {

    @Override
    public List<String> getInterceptCmd() {
        return createStringList(BANNER_DEFECTION_TYPE, BANNER_FORM_TYPE, BANNER_CLEAR_CURRENT_PIC);
    }

    @Override
    public Object execute(CommandParameters parameters) {
        // Unlike BottomCommandImpl, a missing or empty name returns null here before the switch.
        if (!validCmdParameter(parameters))
            return null;
        int type = -1;
        switch (parameters.getName()) {
            case BANNER_DEFECTION_TYPE:
                type = 0;
                break;
            case BANNER_FORM_TYPE:
                type = 1;
                break;
            case BANNER_CLEAR_CURRENT_PIC:
                type = 2;
                break;
        }

        // Unknown names leave type at -1 and nothing runs; for example BANNER_CLEAR_CURRENT_PIC
        // gives type 2 and the clear action.
        switch (type) {
            case 0:
                showDefectionEditLayout();
                break;
            case 1:
                showFormEditLayout();
                break;
            case 2:
                clearAllPic(parameters);
                break;
        }

        return null;
    }

    private void clearAllPic(CommandParameters parameters) {
        // Both ids are read from the manager at call time, so they must already be set for the
        // current item.
        int infoId = BMWViewManager.get().informationId;
        int masterId = BMWViewManager.get().masterId;
        // The command's data is the current item's model key. Form pictures are deleted by item
        // module key; otherwise defect spots are deleted by module key.
        String modelKey = String.valueOf(parameters.getData());
        // While isFormType returns false, each clear goes to the defect-spot deletion.
        if (isFormType()) {
            SectionPicHelper.getInstance().deleteSectionPicByItemModuleKey(masterId, infoId, modelKey);
        } else {
            DefectspotHelper.getInstance().deleteDefectspotByModuleKey(masterId, infoId, modelKey);
        }
    }

    private boolean isFormType() {
        return false;
    }


    private void showDefectionEditLayout() {

    }

    private void showFormEditLayout() {

    }

}
