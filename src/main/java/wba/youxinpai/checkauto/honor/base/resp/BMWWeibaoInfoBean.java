/*
 * Carries two page URL strings, one for the checkout case and one for the non-checkout case,
 * mapped to JSON by Gson through @SerializedName keys.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BMWWeibaoInfoBean implements Serializable {
    /**
     * The annotation key equals the field name, so renaming the Java field would leave the JSON
     * key unchanged.
     */
    @SerializedName("checkoutPageUrl")
    private String checkoutPageUrl;
    @SerializedName("nonCheckoutPageUrl")
    private String nonCheckoutPageUrl;

    public String getCheckoutPageUrl() {
        return checkoutPageUrl;
    }

    public void setCheckoutPageUrl(String checkoutPageUrl) {
        this.checkoutPageUrl = checkoutPageUrl;
    }

    public String getNonCheckoutPageUrl() {
        return nonCheckoutPageUrl;
    }

    public void setNonCheckoutPageUrl(String nonCheckoutPageUrl) {
        this.nonCheckoutPageUrl = nonCheckoutPageUrl;
    }
}
