package wba.youxinpai.checkauto.honor.base.util.url;

import android.text.TextUtils;

public class UrlUtils {

    /**
     * 去除url 域名部分
     *
     * @param originalUrl 原url
     * @return 域名后的url
     */
    public static String removeDomainName(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }
        String tarUrl = originalUrl.replace(" ", "");
        if (tarUrl.startsWith("http://")) {
            tarUrl = tarUrl.replace("http://", "");
        } else if (tarUrl.startsWith("https://")) {
            tarUrl = tarUrl.replace("https://", "");
        } else {
            // Any other scheme, or none, returns the input unchanged, spaces included.
            return originalUrl;
        }
        int index = tarUrl.indexOf("/");
        // With no slash after the host, the original string comes back unchanged.
        if (index != -1) {
            originalUrl = tarUrl.substring(index);
        }
        return originalUrl;
    }
}
