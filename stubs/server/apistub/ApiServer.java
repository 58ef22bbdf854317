package apistub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import selvenix.com.cournotdoctor.uitils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server, which can't be had here: the JDK's HTTP server, its state in
 * memory, seeded from seed.json beside it. Each reply is {success, msg, result}, computed from the
 * request. GET serves the stored files (the notice image, uploaded avatars).
 * Run: ApiServer [port], 8080 by default, on localhost.
 */
public class ApiServer {
    public static class Account {
        String phone, password, idCard, userName, money, qq, weiXin, sina, email, headImage;
        int couponNum;
        transient List<Map<String, String>> messages = new ArrayList<>();
        transient Set<String> sharedPlatforms = new HashSet<>();
    }

    public static class Build {
        public int versionCode;
        public String versionName, releaseNote, downloadURL;
    }

    public static class Seed {
        public List<Account> accounts;
        public List<Map<String, String>> platforms;
        public Map<String, String> notice;
        public List<Map<String, String>> indexMenu;
        public Build build;
    }

    private static final Gson gson = new Gson();
    public final Seed seed;
    public final List<Map<String, String>> opinions = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** The codes sent, by "type:phone": the text messages a user would receive. */
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 1;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening at " + api.url());
    }

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json");
             InputStream image = ApiServer.class.getResourceAsStream("notice.png")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            files.put("files/notice.png", image.readAllBytes());
        }
        for (Account account : seed.accounts) {
            accounts.put(account.phone, account);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply;
        String type = "application/json; charset=utf-8";
        if (files.containsKey(path)) {
            reply = files.get(path);
            type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        } else {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (contentType.startsWith("multipart/form-data") && boundary.find()) {
                parseMultipart(body, boundary.group(1), form, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            Object result = route(path, form, uploads);
            if (result == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parseForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts go to form, file parts (those with a filename) to uploads. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> uploads) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0))
                    .getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                uploads.put(name.group(1), content);
            } else {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("msg", "操作成功");
        reply.put("result", result);
        return reply;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("msg", msg);
        return reply;
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 4 && password.length() <= 16;
    }

    private boolean idCardUsed(String id) {
        for (Account account : accounts.values()) {
            if (account.idCard.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    private void addMessage(Account account, String msgType, String title, String content) {
        Map<String, String> msg = new LinkedHashMap<>();
        msg.put("uid", String.valueOf(nextUid++));
        msg.put("msgType", msgType);
        msg.put("title", title);
        msg.put("content", content);
        msg.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        msg.put("isRead", "0");
        account.messages.add(0, msg);
    }

    private Map<String, String> platform(String platformType) {
        for (Map<String, String> platform : seed.platforms) {
            if (platform.get("platformType").equals(platformType)) {
                return platform;
            }
        }
        return null;
    }

    private Object route(String path, Map<String, String> form, Map<String, byte[]> uploads) {
        String phone = form.get("phone");
        switch (path) {
            case "api/member/getIdentifyingCode": {
                boolean registered = accounts.containsKey(phone);
                if (!Utils.telCheck(phone)) return fail("请输入正确的手机号");
                if ("forget".equals(form.get("type")) && !registered) return fail("该手机号尚未注册");
                if (!"forget".equals(form.get("type")) && registered) return fail("该手机号已注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(form.get("type") + ":" + phone, code);
                System.out.println("短信 " + phone + ": 验证码 " + code);
                return ok(null);
            }
            case "api/member/checkIdCard":
                if (!Utils.personIdValidation(form.get("idCard"))) return fail("身份证号不正确");
                if (idCardUsed(form.get("idCard"))) return fail("该身份证号已注册");
                return ok(null);
            case "api/member/register": {
                String code = form.get("code");
                if (code == null || !code.equals(codes.get("reg:" + phone))) return fail("验证码不正确或已过期");
                if (accounts.containsKey(phone)) return fail("该手机号已注册");
                if (!Utils.personIdValidation(form.get("idCard")) || idCardUsed(form.get("idCard"))) return fail("身份证号不正确或已注册");
                String password = form.get("password");
                if (!validPassword(password)) return fail("密码长度需4-16位");
                codes.remove("reg:" + phone);
                Account account = new Account();
                account.phone = phone;
                account.password = password;
                account.idCard = form.get("idCard");
                account.userName = phone;
                account.money = "0.00";
                account.qq = account.weiXin = account.sina = account.email = account.headImage = "";
                accounts.put(phone, account);
                addMessage(account, "1", "新用户注册奖励", "欢迎注册古诺医圣，分享即可获得弓己券奖励。");
                return ok(null);
            }
            case "authorize": {
                Account account = accounts.get(phone);
                if (account == null || !account.password.equals(form.get("password"))) return fail("手机号或密码错误");
                String accessId = UUID.randomUUID().toString();
                sessions.put(accessId, account);
                return ok(Map.of("accessId", accessId));
            }
            case "api/member/resetPwd": {
                Account account = accounts.get(phone);
                String code = form.get("code");
                if (account == null) return fail("该手机号尚未注册");
                if (code == null || !code.equals(codes.get("forget:" + phone))) return fail("验证码不正确或已过期");
                String password = form.get("password");
                if (!validPassword(password)) return fail("密码长度需4-16位");
                codes.remove("forget:" + phone);
                account.password = password;
                return ok(null);
            }
            case "api/member/index/getIndexImages":
                return ok(Map.of("indexMenu", seed.indexMenu));
            case "api/member/index/getNotice":
                return ok(List.of(seed.notice));
            case "api/member/coupon/getCouponsList":
                return ok(seed.platforms);
            case "apiv2/app/check": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("versionCode", seed.build.versionCode);
                data.put("versionName", seed.build.versionName);
                data.put("releaseNote", seed.build.releaseNote);
                data.put("downloadURL", url() + seed.build.downloadURL);
                return Map.of("code", "0", "data", data);
            }
        }
        if (!path.startsWith("api/member/")) {
            return null;
        }
        Account account = sessions.get(form.get("access_id"));
        if (account == null) return fail("登录已失效，请重新登录");
        switch (path) {
            case "api/member/getMemberInfo": {
                Map<String, String> info = new LinkedHashMap<>();
                info.put("headImage", account.headImage);
                info.put("userName", account.userName);
                info.put("money", account.money);
                info.put("couponNum", String.valueOf(account.couponNum));
                info.put("phone", account.phone);
                info.put("idCard", account.idCard);
                info.put("qq", account.qq);
                info.put("weiXin", account.weiXin);
                info.put("sina", account.sina);
                info.put("email", account.email);
                return ok(info);
            }
            case "api/member/changePwd": {
                String password = form.get("newPassword");
                if (!account.idCard.equalsIgnoreCase(String.valueOf(form.get("idCard")))) return fail("身份证号与账号不符");
                if (!validPassword(password)) return fail("密码长度需4-16位");
                account.password = password;
                return ok(null);
            }
            case "api/member/updMemberInfo": {
                String infoType = String.valueOf(form.get("infoType"));
                String value = form.get(infoType);
                if (!account.idCard.equalsIgnoreCase(String.valueOf(form.get("idCard")))) return fail("身份证号与账号不符");
                if (value == null || value.trim().isEmpty()) return fail("修改内容不能为空");
                switch (infoType) {
                    case "userName": account.userName = value; break;
                    case "email": account.email = value; break;
                    case "weixin": account.weiXin = value; break;
                    case "sina": account.sina = value; break;
                    case "qq": account.qq = value; break;
                    default: return fail("不支持修改该信息");
                }
                return ok(null);
            }
            case "api/member/uploadHeadImage": {
                byte[] image = uploads.get("uploadFile");
                if (image == null || image.length == 0) return fail("请选择头像图片");
                account.headImage = "files/head/" + account.phone + "-" + (nextUid++) + ".jpg";
                files.put(account.headImage, image);
                return ok(Map.of("headImage", account.headImage));
            }
            case "api/member/saveOpinion": {
                String content = form.get("content");
                if (content == null || content.trim().isEmpty()) return fail("请输入评价内容");
                Map<String, String> opinion = new LinkedHashMap<>();
                opinion.put("phone", account.phone);
                opinion.put("content", content);
                opinion.put("telephone", form.get("telephone"));
                if (uploads.containsKey("uploadFile")) {
                    String file = "files/opinion/" + (nextUid++) + ".jpg";
                    files.put(file, uploads.get("uploadFile"));
                    opinion.put("photo", file);
                }
                opinions.add(opinion);
                return ok(null);
            }
            case "api/member/msg/getMyMsgList":
                return ok(account.messages);
            case "api/member/msg/getMsgInfo":
                for (Map<String, String> msg : account.messages) {
                    if (msg.get("uid").equals(form.get("msgUid"))) {
                        msg.put("isRead", "1");
                        return ok(msg);
                    }
                }
                return fail("消息不存在");
            case "api/member/coupon/getMyCoupons":
                return ok(Map.of("couponNum", String.valueOf(account.couponNum)));
            case "api/member/coupon/saveFirstShareCoupon": {
                Map<String, String> platform = platform(form.get("platformType"));
                if (platform == null || Integer.parseInt(platform.get("firstRewardNum")) <= 0) return fail("该平台没有首次分享奖励");
                if (!account.sharedPlatforms.add(form.get("platformType"))) return fail("该平台的首次分享奖励已领取");
                int reward = Integer.parseInt(platform.get("firstRewardNum"));
                account.couponNum += reward;
                addMessage(account, "2", "分享成功奖励", "首次分享到" + platform.get("platformName") + "，获得弓己券" + reward + "张。");
                return ok(Map.of("couponNum", String.valueOf(account.couponNum)));
            }
        }
        return null;
    }
}
