/*
 * Stand-in for the AI recognition services, cloud text recognitions that can't be had here: the one of
 * the papers' photos (api/ai/discern) and the VIN scanner's (sys/vin_scan on the detector host, which
 * the phone's network sends here). For the papers the app first uploads a copy of the photo and then
 * sends its address (resource, "/paipic/<name>") and the paper's type (1 driving licence, 2 registration
 * certificate, 0 another paper); the VIN scanner sends the cropped preview frame itself (image, a
 * multipart file). The stand-in reads the picture; it has no text recognition, so it finds no text in it
 * and answers as a recognition that found nothing (code 0 with its message): the app then leaves the
 * paper's form for hand entry, and the scanner shows the message and scans on.
 */
package stubs.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class DiscernApi {

    private static final String[] PAPERS = {"证件", "行驶证", "登记证"};

    private DiscernApi() {
    }

    static void register(BackendServer b) {
        b.route("/ai/discern", DiscernApi::discern);
        b.route("/sys/vin_scan", DiscernApi::vinScan);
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
        int type = TaskApi.intParam(r, "type", 0);
        return found(ImageIO.read(file), PAPERS[type > 0 && type < PAPERS.length ? type : 0] + "信息");
    }

    /** PHPSESSID, image: the VIN scanner's cropped frame. */
    private static Object vinScan(BackendServer.Request r) throws IOException {
        if (LoginApi.session(r) == null) {
            return LoginApi.fail(402, "登录已失效，请重新登录");
        }
        byte[] image = r.files.get("image");
        if (image == null) {
            return LoginApi.fail(0, "图片不存在");
        }
        return found(ImageIO.read(new ByteArrayInputStream(image)), "VIN码");
    }

    /** What a recognition without text recognition finds in a picture: nothing. */
    private static Map<String, Object> found(BufferedImage picture, String what) {
        return LoginApi.fail(0, picture == null ? "图片无法读取" : "未识别到" + what);
    }
}
