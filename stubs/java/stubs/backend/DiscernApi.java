/*
 * Stand-in for the AI recognition service of the papers' photos (api/ai/discern), a cloud text
 * recognition that can't be had here. The app first uploads a copy of the photo and then sends its
 * address (resource, "/paipic/<name>") and the paper's type (1 driving licence, 2 registration
 * certificate, 0 another paper). The stand-in reads that stored picture; it has no text recognition, so
 * it finds no text in it and answers as a recognition that found nothing (code 0 with its message):
 * the app then leaves the paper's form for hand entry.
 */
package stubs.backend;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

final class DiscernApi {

    private static final String[] PAPERS = {"证件", "行驶证", "登记证"};

    private DiscernApi() {
    }

    static void register(BackendServer b) {
        b.route("/ai/discern", DiscernApi::discern);
    }

    /** PHPSESSID, resource (the uploaded copy's address), type: what the picture shows of the paper. */
    private static Object discern(BackendServer.Request r) throws IOException {
        if (LoginApi.session(r) == null) {
            return LoginApi.fail(402, "登录已失效，请重新登录");
        }
        String resource = r.param("resource");
        File file = resource == null || resource.isEmpty() ? null : UploadApi.stored(resource);
        if (file == null || !file.isFile()) {
            return LoginApi.fail(0, "图片不存在：" + resource);
        }
        if (ImageIO.read(file) == null) {
            return LoginApi.fail(0, "图片无法读取");
        }
        int type = TaskApi.intParam(r, "type", 0);
        return LoginApi.fail(0, "未识别到" + PAPERS[type > 0 && type < PAPERS.length ? type : 0] + "信息");
    }
}
