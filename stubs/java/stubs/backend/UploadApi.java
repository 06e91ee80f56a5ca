/*
 * Stand-in for the backend's upload endpoints (the real backend can't be had here): upload addresses
 * for pictures and the object store behind them, module / fuse / video data of an inspection, and WOS
 * upload tokens. What arrives is kept: the pictures as files under the upload folder (system property
 * "backend.upload.dir", else a new temp folder), served again at the address the app keeps for them
 * (/paipic/<name>), the data in memory by task.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class UploadApi {

    private static final String WOS_SECRET = UUID.randomUUID().toString();
    /** issued upload names -> the user they were issued to */
    private static final Map<String, Integer> ISSUED = new ConcurrentHashMap<>();
    /** task_id -> module_name -> the fields of its last upload */
    private static final Map<String, Map<String, Map<String, String>>> MODULES = new ConcurrentHashMap<>();
    /** task_id -> fuse reports and video merges received */
    private static final Map<String, List<Map<String, String>>> FUSES = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, String>>> VIDEOS = new ConcurrentHashMap<>();
    private static volatile File dir;

    private UploadApi() {
    }

    static void register(BackendServer b) {
        b.route("/upload/remote_url", UploadApi::remoteUrls);
        b.route("/upload/object", UploadApi::putObject);
        b.route("/paipic/", UploadApi::kept);
        b.route("/upload/module", UploadApi::module);
        b.route("/caiji/car_info_add", UploadApi::collected);
        b.route("/caiji/car_pic_detection", UploadApi::collected);
        b.route("/upload/fuse", UploadApi::fuse);
        b.route("/upload/video", UploadApi::video);
        b.route("/wos/get_token", UploadApi::wosToken);
    }

    /** The folder the uploaded files are kept in. */
    public static synchronized File storageDir() throws IOException {
        if (dir == null) {
            String given = System.getProperty("backend.upload.dir");
            dir = given != null ? new File(given) : Files.createTempDirectory("checkauto-uploads").toFile();
            dir.mkdirs();
        }
        return dir;
    }

    /** LoginApi's answer with a message of its own and data. */
    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = LoginApi.fail(code, msg);
        m.put("res_data", data);
        return m;
    }

    /** quantity, file_suffix, PHPSESSID: that many single-use addresses to PUT a file to. */
    private static Object remoteUrls(BackendServer.Request r) {
        LoginApi.User user = LoginApi.session(r);
        if (user == null) {
            return LoginApi.fail(402, "登录已失效，请重新登录");
        }
        int quantity = Math.min(Math.max(TaskApi.intParam(r, "quantity", 1), 1), 100);
        String suffix = r.param("file_suffix") == null || r.param("file_suffix").isEmpty() ? "jpg" : r.param("file_suffix");
        String host = r.headers.getOrDefault("host", "127.0.0.1");
        List<Map<String, String>> urls = new ArrayList<>();
        for (int i = 0; i < quantity; i++) {
            String name = UUID.randomUUID().toString().replace("-", "") + "." + suffix;
            ISSUED.put(name, user.id);
            Map<String, String> bean = new LinkedHashMap<>();
            bean.put("url", "http://" + host + "/api/upload/object?name=" + name);
            bean.put("fileName", name);
            bean.put("fileSuffix", suffix);
            urls.add(bean);
        }
        return LoginApi.ok(urls);
    }

    /** PUT ?name=<issued name>: keeps the body as paipic/<name>, answers its MD5 as ETag. */
    private static Object putObject(BackendServer.Request r) throws Exception {
        String name = r.param("name");
        if (!"PUT".equals(r.method) || name == null || ISSUED.remove(name) == null) {
            throw new IllegalStateException("address not issued or already used: " + name);
        }
        File folder = new File(storageDir(), "paipic");
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), r.body);
        StringBuilder md5 = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(r.body)) {
            md5.append(String.format("%02x", x & 0xff));
        }
        r.responseHeaders.put("ETag", "\"" + md5 + "\"");
        return "";
    }

    /** GET /paipic/<name>: the file kept under that name. */
    private static Object kept(BackendServer.Request r) throws IOException {
        File file = stored(r.path);
        if (!file.isFile()) {
            throw new IOException("no file " + r.path);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        r.responseHeaders.put("Content-Type", type == null ? "application/octet-stream" : type);
        return Files.readAllBytes(file.toPath());
    }

    /** The kept file of an address the app holds ("/paipic/<name>"): by its name only, in the paipic folder. */
    static File stored(String address) throws IOException {
        return new File(new File(storageDir(), "paipic"), address.substring(address.lastIndexOf('/') + 1));
    }

    private static Map<String, String> fields(BackendServer.Request r) {
        Map<String, String> copy = new LinkedHashMap<>(r.params);
        copy.remove("PHPSESSID");
        return copy;
    }

    /** task_id, module_name, detectinfo, ...: the data of one module of an inspection. */
    private static Object module(BackendServer.Request r) {
        if (LoginApi.session(r) == null) {
            return LoginApi.fail(402, "登录已失效，请重新登录");
        }
        String task = r.param("task_id");
        String module = r.param("module_name");
        if (task == null || task.isEmpty() || module == null || module.isEmpty()) {
            return LoginApi.fail(0, "task_id 或 module_name 为空");
        }
        Map<String, String> fields = fields(r);
        MODULES.computeIfAbsent(task, k -> new ConcurrentHashMap<>()).put(module, fields);
        // the task's report is built from the modules it received
        TaskStore.Task stored = TaskStore.find(Integer.parseInt(task));
        if (stored != null) {
            stored.modules.put(module, new Gson().toJson(fields));
            stored.device = fields.getOrDefault("device", stored.device);
            if ("CSZTB2B".equals(module)) {
                takePicture(stored, "http://" + r.headers.getOrDefault("host", "127.0.0.1"), fields.get("detectinfo"));
            }
            // the dealer's signature of a BMW or Benz report
            if ("BMWQZXX".equals(module) || "BCQZXX".equals(module)) {
                stored.signature_status = "2";
            }
            // 车型信息 (CXXXB2BXC for a new car) names the task's car
            if (module.startsWith("CXXXB2B")) {
                takeCar(stored, fields.get("detectinfo"));
            }
        }
        return answer(1, "模块" + module + "上传成功", fields);
    }

    /** The car of a 车型信息 upload (detectinfo: [the app's ModelInfoB2BBean]): VIN, plate, brand/series/model. */
    private static void takeCar(TaskStore.Task t, String detectinfo) {
        Map<?, ?> car = new Gson().fromJson(detectinfo, Map[].class)[0];
        String vin = Objects.toString(car.get("vin"), "");
        String plate = Objects.toString(car.get("car_no"), "");
        String model = Objects.toString(car.get("producer_serie"), "");
        synchronized (TaskStore.class) {
            t.vin = vin.isEmpty() ? t.vin : vin;
            t.license_car = plate.isEmpty() ? t.license_car : plate;
            t.car_name = model.isEmpty() ? t.car_name : model.replace('/', ' ');
        }
    }

    /** The car's picture of a 车身主图 upload (detectinfo: {pic: [the app's SectionPicBean]}): its first uploaded picture. */
    private static void takePicture(TaskStore.Task t, String server, String detectinfo) {
        for (JsonElement pic : JsonParser.parseString(detectinfo).getAsJsonObject().getAsJsonArray("pic")) {
            String address = ReportApi.text(pic.getAsJsonObject(), "compositionfilepath");
            if (address.startsWith("/")) {
                t.master_pic = server + address;
                return;
            }
        }
    }

    /** task_id and the module's fields: collected car data (LXXX) and pictures (ZPCJ), kept by path. */
    private static Object collected(BackendServer.Request r) {
        if (LoginApi.session(r) == null) {
            return LoginApi.fail(402, "登录已失效，请重新登录");
        }
        String task = r.param("task_id");
        if (task == null || task.isEmpty()) {
            return LoginApi.fail(0, "task_id 为空");
        }
        String kind = r.path.substring(r.path.lastIndexOf('/') + 1);
        MODULES.computeIfAbsent(task, k -> new ConcurrentHashMap<>()).put(kind, fields(r));
        return answer(1, "采集数据上传成功", null);
    }

    /** task_id, fuse_type, keys, desc, data: the fuse report of an inspection. */
    private static Object fuse(BackendServer.Request r) {
        if (LoginApi.session(r) == null) {
            return LoginApi.fail(402, "登录已失效，请重新登录");
        }
        String task = r.param("task_id");
        if (task == null || task.isEmpty()) {
            return LoginApi.fail(0, "task_id 为空");
        }
        FUSES.computeIfAbsent(task, k -> new ArrayList<>()).add(fields(r));
        return answer(1, "熔断上报成功", null);
    }

    /** task_id, type, files: the videos of an inspection, merged once all are stored. */
    private static Object video(BackendServer.Request r) {
        if (LoginApi.session(r) == null) {
            return LoginApi.fail(402, "登录已失效，请重新登录");
        }
        String task = r.param("task_id");
        String files = r.param("files");
        if (task == null || task.isEmpty() || files == null || files.isEmpty()) {
            return LoginApi.fail(0, "task_id 或 files 为空");
        }
        VIDEOS.computeIfAbsent(task, k -> new ArrayList<>()).add(fields(r));
        return answer(1, "视频上传成功", null);
    }

    /** appKey, secretId, bucket, filename, expire: a token for uploading that file to that bucket. */
    private static Object wosToken(BackendServer.Request r) throws Exception {
        String bucket = r.param("bucket");
        String filename = r.param("filename");
        String expire = r.param("expire");
        if (bucket == null || bucket.isEmpty() || filename == null || filename.isEmpty()) {
            return LoginApi.fail(-1, "bucket 或 filename 为空");
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(WOS_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] sign = mac.doFinal((bucket + "/" + filename + "/" + expire).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "成功");
        m.put("data", Base64.getEncoder().encodeToString(sign));
        return m;
    }
}
