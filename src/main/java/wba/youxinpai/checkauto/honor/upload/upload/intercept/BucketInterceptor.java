/*
 * Picks the bucket for a path by substring, first match wins: a path containing "fdjgksp" goes to
 * "videofadongji", one containing "wqkgsp" goes to "videoweiqi", and any other path goes to
 * "video".
 */
package wba.youxinpai.checkauto.honor.upload.upload.intercept;

public class BucketInterceptor implements UploadInterceptor {
    @Override
    public String convert(String s) {
        if (s.contains("fdjgksp")) {
            return "videofadongji";
        } else if (s.contains("wqkgsp")) {
            return "videoweiqi";
        } else {
            return "video";
        }
    }
}
