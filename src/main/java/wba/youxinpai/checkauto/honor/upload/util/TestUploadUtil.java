/*
 * Offers a static uploadImage(filePath) whose body performs no action.
 */
package wba.youxinpai.checkauto.honor.upload.util;

public class TestUploadUtil {

    public static void uploadImage(final String filePath) {
    }
}
