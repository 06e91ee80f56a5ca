/*
 * Keeps a car record's membrane status, the defect spots tied to it and its condition remark in
 * step in the local database. saveCarMembraneStatus is the entry point. When the selected value
 * changes, it may strip membrane defect spots through clearModulesStatue and moves seven module
 * statuses through changeMembraneModulesStatus and checkAndChangeModuleStatus. Only after that
 * does it store the new value. The remark methods keep a CKSMB2BBean as JSON in the record's
 * model_cksm field, and every query is keyed by Master.getMasterId() together with the information
 * id.
 */
package wba.youxinpai.checkauto.honor.reactnative.utils

import android.text.TextUtils
import com.google.gson.Gson
import wba.youxinpai.chake.library.utils.GsonUtil
import wba.youxinpai.checkauto.honor.base.common.Master
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean

object CSKMHelper {

    /**
     * Example: from 1 to 2 or from 2 to 3, defect spots are cleared and modules updated; from 3 to
     * 1 only the modules are updated; equal values only rewrite the stored value.
     */
    fun saveCarMembraneStatus(
        currentMembrane: Int,
        lastSelectCarMembrane: Int,
        infoId: Int,
    ) {
        CarInformationHelper.getInstance()
            .queryCarInfo(
                Master.getMasterId(),
                infoId
            ).getWhole_car_membrane()
        //车膜状态发生改变且当前车膜为2或3时，清除车膜相关问题点
        if (lastSelectCarMembrane != currentMembrane && (currentMembrane == 2 || currentMembrane == 3)) {
            clearModulesStatue(infoId)
        }
        if (lastSelectCarMembrane != currentMembrane) {
            changeMembraneModulesStatus(infoId)
        }
        // Written on every call, even when unchanged, as the decimal string of currentMembrane.
        CarInformationHelper.getInstance()
            .updateCarInfoSingleValue(
                infoId,
                "whole_car_membrane",
                currentMembrane.toString()
            )
    }

    /**
     * 车膜发生改变，视情况修改模块状态
     *
     * @param informationId 车辆信息id
     */
    private fun changeMembraneModulesStatus(informationId: Int) {
        // Returns without writing anything when no record matches this user and id.
        val informationBean: CarInformationBean =
            CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId)
                ?: return
        // Only these seven fields are passed through checkAndChangeModuleStatus; the other module
        // fields keep their values.
        informationBean.apply {
            m1 = checkAndChangeModuleStatus(m1)
            m3 = checkAndChangeModuleStatus(m3)
            m5 = checkAndChangeModuleStatus(m5)
            m7 = checkAndChangeModuleStatus(m7)
            m8 = checkAndChangeModuleStatus(m8)
            m9 = checkAndChangeModuleStatus(m9)
            m11 = checkAndChangeModuleStatus(m11)
        }
        // The whole record is written back, not single columns.
        CarInformationHelper.getInstance().updateCarInfo(informationBean)
    }

    /**
     * 车膜去除，清除原车膜情况下的问题点
     *
     * @param informationId 车辆信息id
     */
    private fun clearModulesStatue(informationId: Int) {

        // Scans every defect spot of this user and record.
        val allDefectSpots: List<DefectspotBean> =
            DefectspotHelper.getInstance()
                .queryAllDefectspotsByUserIdAndInformationID(Master.getMasterId(), informationId)
        for (mDefect in allDefectSpots) {
            val detectId = mDefect.getDetectdefectid()
            if (TextUtils.isEmpty(detectId)) {
                continue
            }
            // A substring match selects the spot; its fields are then split into parallel lists,
            // so position i in each list belongs to the same defect: comma-separated for id,
            // point, level and type, pipe-separated for item map id and name.
            if (detectId.contains("3GSM") || detectId.contains("3BHM")) {
                val ids: List<String>
                val idCodes: List<String>
                val points: List<String>
                val contents: List<String>
                val levels: List<String>
                val types: List<String>
                // Any exception while splitting, such as from a null field, skips this spot and
                // leaves it unchanged.
                try {
                    ids = mDefect.getDetectdefectid().split(",")
                    idCodes = mDefect.getDetectitemmapid().split("|")
                    points = mDefect.getPoint().split(",")
                    contents = mDefect.getDetectdefectname().split("|")
                    levels = mDefect.getDetectdefectlevel().split(",")
                    types = mDefect.getDetectdefecttype().split(",")
                } catch (e: Exception) {
                    e.printStackTrace()
                    continue
                }
                // Here each id must equal a code exactly; a spot whose ids are all "3GSM" or
                // "3BHM" is deleted outright.
                var allMembraneLocation = true
                for (id in ids) {
                    if (!(id == "3GSM" || id == "3BHM")) {
                        allMembraneLocation = false
                        break
                    }
                }
                if (allMembraneLocation) {
                    DefectspotHelper.getInstance().deleteDefectspot(mDefect)
                } else {
                    // Otherwise the lists are rebuilt with only the other positions; e.g. ids
                    // "3GSM,A1" with points "p1,p2" become "A1" and "p2". The other lists need at
                    // least as many entries as ids, since this loop is outside the try.
                    val ids1 = StringBuilder()
                    val detectionItemIds = StringBuilder()
                    val locations = StringBuilder()
                    val descriptions = StringBuilder()
                    val serverities = StringBuilder()
                    val categories = StringBuilder()
                    for (i in ids.indices) {
                        if (ids[i] != "3GSM" && ids[i] != "3BHM") {
                            ids1.append(ids[i]).append(",")
                            detectionItemIds.append(idCodes[i]).append("|")
                            locations.append(points[i]).append(",")
                            descriptions.append(contents[i]).append("|")
                            serverities.append(levels[i]).append(",")
                            categories.append(types[i]).append(",")
                        }
                    }
                    // Each builder ends with one trailing separator, so dropping its last
                    // character gives the joined list; an empty builder stays empty.
                    mDefect.setDetectdefectid(
                        ids1.substring(
                            0,
                            if (ids1.length == 0) 0 else ids1.length - 1
                        )
                    )
                    mDefect.setDetectitemmapid(
                        detectionItemIds.substring(
                            0,
                            if (detectionItemIds.length == 0) 0 else detectionItemIds.length - 1
                        )
                    )
                    mDefect.setPoint(
                        locations.substring(
                            0,
                            if (locations.length == 0) 0 else locations.length - 1
                        )
                    )
                    mDefect.setDetectdefectname(
                        descriptions.substring(
                            0,
                            if (descriptions.length == 0) 0 else descriptions.length - 1
                        )
                    )
                    mDefect.setDetectdefectlevel(
                        serverities.substring(
                            0,
                            if (serverities.length == 0) 0 else serverities.length - 1
                        )
                    )
                    mDefect.setDetectdefecttype(
                        categories.substring(
                            0,
                            if (categories.length == 0) 0 else categories.length - 1
                        )
                    )
                    // The trimmed spot is saved back in place of the old one.
                    DefectspotHelper.getInstance().addOrUpdateDefectspot(mDefect)
                }
            }
        }
    }

    /**
     * 在板车况备注中补充现在车膜情况
     *
     * 备注中内容不超过120字，"拼接备注+车膜情况"超字时，截断备注以符合120字
     *
     * @param membrane 车膜
     * @param mInformationId 车辆信息id
     */
    private fun saveCarRemark(membrane: Int, mInformationId: Int) {
        // Starts from the remark in the record's model_cksm JSON, using an empty bean when parsing
        // returns null.
        val carInformationBean: CarInformationBean = CarInformationHelper.getInstance()
            .queryCarInfo(Master.getMasterId(), mInformationId)
        var wholeCarBean: CKSMB2BBean? = GsonUtil.fromJsonObject(
            carInformationBean.getModel_cksm(),
            CKSMB2BBean::class.java
        )
        if (wholeCarBean == null) {
            wholeCarBean = CKSMB2BBean()
        }
        var carConditionRemark = wholeCarBean.car_condition_remark ?: ""
        // A remark already at 120 characters or more is left as is and nothing is saved.
        if (carConditionRemark.length >= 120) {
            return
        }
        // Both membrane sentences are removed first, so repeated calls replace the sentence
        // instead of stacking it; neither pattern holds regex metacharacters, so both match
        // literally.
        carConditionRemark = carConditionRemark.replace(
            "此车全车贴保护膜，漆面状况无法检测，不做争议".toRegex(),
            ""
        )
        carConditionRemark = carConditionRemark.replace(
            "此车全车贴改色膜，漆面状况无法检测，不做争议".toRegex(),
            ""
        )
        // Values 2 and 3 each append their own sentence; any other value leaves the remark with
        // both sentences removed.
        when (membrane) {
            2 -> carConditionRemark += "此车全车贴改色膜，漆面状况无法检测，不做争议"
            3 -> carConditionRemark += "此车全车贴保护膜，漆面状况无法检测，不做争议"
        }
        // Example: a 110-character remark plus a 22-character sentence gives 132 characters, cut
        // to the first 120, which clips the end of the appended sentence.
        if (carConditionRemark.length > 120) {
            carConditionRemark = carConditionRemark.substring(0, 120)
        }
        wholeCarBean.car_condition_remark = carConditionRemark
        carInformationBean.setModel_cksm(Gson().toJson(wholeCarBean))
        // Sets m28 to 4 and then saves the whole record.
        carInformationBean.setM28(4)

        CarInformationHelper.getInstance().updateCarInfo(carInformationBean)
    }

    /**
     * Replaces model_cksm with JSON of a fresh bean that holds only the given remark, so other
     * fields from the earlier JSON are dropped; returns null when no record exists.
     */
    fun saveRemarkToDB(remark: String, informationId: Int): CarInformationBean? {
        val carInformationBean: CarInformationBean = CarInformationHelper.getInstance()
            .queryCarInfo(Master.getMasterId(), informationId)
            ?: return null
        val wholeCarBean = CKSMB2BBean()
        wholeCarBean.car_condition_remark = remark
        carInformationBean.setModel_cksm(Gson().toJson(wholeCarBean))

        // Only this write reaches the database; the m28 value of 1 set below lives on the returned
        // object alone.
        CarInformationHelper.getInstance().updateCKSM_info(carInformationBean)

        val wholeCarBean2 = CKSMB2BBean()
        wholeCarBean2.car_condition_remark = remark
        carInformationBean.setModel_cksm(Gson().toJson(wholeCarBean2))

        carInformationBean.setM28(1)
        return carInformationBean
    }

    /**
     * 车膜发生改变时，具体变更状态
     * @param code 变更前的模块状态
     * @return 变更后的模块状态
     * 状态2、3、4变更为4
     */
    private fun checkAndChangeModuleStatus(code: Int) = if (code == 2 || code == 3 || code == 4) {
        // Example: 2, 3 or 4 become 4, while 0, 1 or 5 are returned unchanged.
        4
    } else {
        code
    }
}
