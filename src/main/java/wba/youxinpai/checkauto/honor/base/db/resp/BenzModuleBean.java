/*
 * Bundles one user's Benz inspection (its info id, the BenzDataBean answers and a nested SignBean
 * of signature paths) into a single serializable object. The four-argument constructor is the only
 * way to build the outer bean. The nested SignBean is built on its own and filled through setters.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;

public class BenzModuleBean implements Serializable {
    private int userId;
    private int infoId;

    /**
     * Both objects are kept by reference as passed, with no null check, so later changes made
     * through the caller's reference show up here.
     */
    private BenzDataBean benzDataBean;

    private SignBean sign;

    public BenzModuleBean(int userId, int infoId, BenzDataBean benzDataBean, SignBean sign) {
        this.userId = userId;
        this.infoId = infoId;
        this.benzDataBean = benzDataBean;
        this.sign = sign;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public BenzDataBean getBenzDataBean() {
        return benzDataBean;
    }

    public void setBenzDataBean(BenzDataBean benzDataBean) {
        this.benzDataBean = benzDataBean;
    }

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    /**
     * Unlike BenzSignBean it has no ids, only the three paths, and its implicit no-arg constructor
     * leaves each of them "". Being a static nested class, it can be created without an outer
     * instance.
     */
    public static class SignBean implements Serializable {
        /**
         * A public string constant whose value equals its own name.
         */
        public static final String BENZ_SIGN_PATH = "BENZ_SIGN_PATH";
        //检查员
        private String inspectorFilePath = "";
        //客户/服务顾问
        private String customFilePath = "";
        //经销商签名
        private String distributorFilePath = "";

        public String getInspectorFilePath() {
            return inspectorFilePath;
        }

        public void setInspectorFilePath(String inspectorFilePath) {
            this.inspectorFilePath = inspectorFilePath;
        }

        public String getCustomFilePath() {
            return customFilePath;
        }

        public void setCustomFilePath(String customFilePath) {
            this.customFilePath = customFilePath;
        }

        public String getDistributorFilePath() {
            return distributorFilePath;
        }

        public void setDistributorFilePath(String distributorFilePath) {
            this.distributorFilePath = distributorFilePath;
        }
    }

}
