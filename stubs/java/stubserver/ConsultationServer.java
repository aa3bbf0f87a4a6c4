/*
 * 替身（stand-in）：app 的会诊服务器（http://203.0.113.10/ipacs2/php/...，轮播图在 8088 端口，
 * GetTemplate.php 在 203.0.113.1）拿不到，这是它的本地替代。
 * 它是 JDK 的 com.sun.net.httpserver 服务器，只监听 127.0.0.1 的空闲端口；启动器和测试把 JVM 的
 * http.proxyHost/http.proxyPort 指向它（useAsProxy），app 里写的地址不变，请求以绝对 URI 到达这里。
 * 数据读自 stubs/server-data.txt；每个应答都按请求和内存中的状态现算，app 的改动只留在内存里。
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 会诊服务器的替身。数据按节（org、user、news、type、part、tpl、update、case、report，另有运行中记下的
 * feedback）存成一行一个 Map，字段名即数据文件 @ 行声明的名字；测试用 rows / caseOf / stateOf / reportsOf 读它。
 */
public class ConsultationServer {
    /**
     * A data-file value such as "-3 09:30" becomes that time three days before the load date, so
     * case and news dates stay recent whichever day the server starts.
     */
    private static final Pattern REL_DATE = Pattern.compile("-(\\d+) (\\d\\d:\\d\\d)");
    private static final String[] LIST_KEYS = {"IID", "NO", "ImgNum", "CXM", "CAGE", "CXB", "CPART", "CTYPE", "IZT",
            "CBGYS", "CJCSJ", "DSQSJ", "DBGSJ", "IRID", "IJZ"};
    private static final String[] REPORT_KEYS = {"CBID", "NO", "CXM", "CAGE", "CBSCS", "CXB", "CPART", "CTYPE", "IZT",
            "CFKYS", "CZYNO", "CMZNO", "CFKPHONE", "CJCSJ", "DSQSJ", "CBGYS", "CSHYS", "DBGSJ", "IJZ", "CJCFF", "CBRDH",
            "CHNO", "CKS", "CPicUrl", "CYXBX", "CYXJG", "IYX", "CMC", "CBWS", "CNUM"};
    /** 针对一例会诊（参数 cid）的接口。 */
    private static final Set<String> CASE_CALLS = Set.of("pad_lookreport.php", "pad_writereport.php",
            "pad_getreportlist.php", "changestatus.php", "returnstatus.php", "pad_updatereport.php",
            "pad_filereport.php", "momentexaminereport.php", "examinereport.php", "addreport.php", "deletereport.php");
    /** 其余要 uid 的接口。 */
    private static final Set<String> USER_CALLS = Set.of("feedback.php", "checktype.php", "checkpart.php",
            "gettemplate.php", "createtemplate.php", "pad_getconsultationlist.php");
    private static final String EMPTY_ERR = "{\"cbm\":\"ERR\",\"cms\":[]}";

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> data = new HashMap<>();

    /** 请求被拒绝：应答 {"cbm":"ERR","cms":原因}。 */
    private static class Refusal extends RuntimeException {
        Refusal(String reason) {
            super(reason);
        }
    }

    private ConsultationServer(Path dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 读入 dataFile，在 127.0.0.1 的空闲端口上启动。 */
    public static ConsultationServer start(Path dataFile) throws IOException {
        return new ConsultationServer(dataFile);
    }

    /** 读入工作目录下的 stubs/server-data.txt 并启动。 */
    public static ConsultationServer start() throws IOException {
        return start(Paths.get("stubs", "server-data.txt"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 让本 JVM 的 HTTP 请求都经由本服务器：设 http.proxyHost 和 http.proxyPort。 */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** 一节的全部记录（活的列表，app 的改动即时可见），如 rows("feedback")、rows("tpl")、rows("part")。 */
    public synchronized List<Map<String, String>> rows(String section) {
        return data.computeIfAbsent(section, k -> new ArrayList<>());
    }

    /** 机构库 db 中的会诊 cid（活的 Map：IZT 状态，doc/aud 报告/审核医生 uid，DBGSJ 报告时间...），没有时为 null。 */
    public synchronized Map<String, String> caseOf(String db, String cid) {
        return find("case", "db", db, "IID", cid);
    }

    /** 会诊的状态 IZT，没有该会诊时为 null。 */
    public synchronized String stateOf(String db, String cid) {
        Map<String, String> c = caseOf(db, cid);
        return c == null ? null : c.get("IZT");
    }

    /** 会诊的报告（每份有 CBID、CFONT、CJCFF、CYXBX、CYXJG、IYX）。 */
    public synchronized List<Map<String, String>> reportsOf(String db, String cid) {
        return all("report", "db", db, "cid", cid);
    }

    /** 启动并打印端口；参数可给数据文件的路径。 */
    public static void main(String[] args) throws IOException {
        ConsultationServer s = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println(s.port());
    }

    private void load(Path file) throws IOException {
        Map<String, String[]> heads = new HashMap<>();
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (f[0].startsWith("@")) {
                heads.put(f[0].substring(1), f);
                continue;
            }
            String[] h = heads.get(f[0]);
            if (h == null) {
                throw new IOException("未声明字段的节: " + line);
            }
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 1; i < h.length; i++) {
                Matcher m = REL_DATE.matcher(i < f.length ? f[i] : "");
                r.put(h[i], !m.matches() ? (i < f.length ? f[i] : "")
                        : LocalDate.now().minusDays(Integer.parseInt(m.group(1))) + " " + m.group(2) + ":00");
            }
            rows(f[0]).add(r);
        }
        // News is sorted newest first by comparing the DPublishTime strings, and index.php pages
        // through it in that order.
        rows("news").sort(Comparator.comparing((Map<String, String> m) -> m.get("DPublishTime")).reversed());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), low = path.toLowerCase(Locale.ROOT);
        String name = low.substring(low.lastIndexOf('/') + 1);
        String host = ex.getRequestURI().getAuthority() != null ? ex.getRequestURI().getAuthority()
                : ex.getRequestHeaders().getFirst("Host");
        // Links in answers use the host the app asked for, so behind the proxy they keep the app's
        // own address and still come back here.
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/ipacs2/php/";
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (low.contains("/upload/")) {
                body = file(low, path.substring(path.lastIndexOf('/') + 1));
                type = name.endsWith(".dat") ? "application/octet-stream" : "image/png";
            } else {
                String json;
                try {
                    // answer gives null for a name it does not serve; that null, like any runtime
                    // failure, ends as a 404 below.
                    json = answer(name, params(ex), base);
                } catch (Refusal r) {
                    json = err(r.getMessage());
                }
                body = json == null ? null : json.getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = null;
        }
        int code = 200;
        if (body == null) {
            code = 404;
            type = "text/plain; charset=utf-8";
            body = ("no such resource: " + path).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 查询串和表单体（UTF-8 的 form-urlencoded）里的参数。 */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String s : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                int e = kv.indexOf('=');
                // Query pairs are read first and body pairs second, so a body value replaces a
                // query value with the same name.
                p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8),
                        e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
            }
        }
        return p;
    }

    /** upload/ 下的图片和像素分片；不存在时为 null。 */
    private byte[] file(String low, String file) {
        String stem = file.substring(0, file.lastIndexOf('.') < 0 ? file.length() : file.lastIndexOf('.'));
        if (low.contains("/upload/slide/") && stem.matches("slide[1-4]")) {
            return StudyImages.picture(320, 160, stem.charAt(5) - '1');
        } else if (low.contains("/upload/news/") && find("news", "IID", stem) != null) {
            return StudyImages.picture(120, 80, Integer.parseInt(stem) + 3);
        } else if (low.contains("/upload/thumb/") && image(stem)) {
            return StudyImages.thumb(stem);
        } else if (low.contains("/upload/piece/") && stem.matches(".+_\\d") && image(stem.substring(0, stem.length() - 2))) {
            int k = stem.charAt(stem.length() - 1) - '0';
            // Only the last digit after "_" is the piece number; a piece at or above PIECES gets a
            // 404.
            return k < StudyImages.PIECES ? StudyImages.piece(stem.substring(0, stem.length() - 2), k) : null;
        }
        return null;
    }

    /** 图像号"库名.会诊号.序列号.图像号"是否为某例会诊研究中的图像。 */
    private boolean image(String id) {
        String[] p = id.split("\\.");
        Map<String, String> c = p.length == 4 ? find("case", "db", p[0], "IID", p[1]) : null;
        if (c == null || !p[2].matches("\\d+") || !p[3].matches("\\d+")) {
            return false;
        }
        String[] ser = c.get("series").split(";");
        int s = Integer.parseInt(p[2]), i = Integer.parseInt(p[3]);
        // Each entry of series is "description:count". For example, "db.7.2.3" is an image only if
        // case 7 has at least two series and the second has at least three images.
        return s >= 1 && s <= ser.length && i >= 1 && i <= Integer.parseInt(ser[s - 1].split(":")[1]);
    }

    private String answer(String name, Map<String, String> p, String base) {
        switch (name) {
            case "organization.php": {
                List<String> out = new ArrayList<>();
                for (Map<String, String> o : rows("org")) {
                    out.add(obj(o, "CName", "CDB_HOST", "CDB_USER", "CDB_PWD", "CDB_DBNAME"));
                }
                return ok(arr(out));
            }
            case "login.php": {
                Map<String, String> o = org(p);
                String user = p.getOrDefault("user", "");
                if (user.isEmpty()) {
                    throw new Refusal("用户名为空");
                }
                Map<String, String> u = find("user", "db", o.get("CDB_DBNAME"), "user", user);
                if (u == null) {
                    throw new Refusal("该机构没有此用户");
                }
                if (!u.get("pwd").equals(p.get("pwd"))) {
                    throw new Refusal("密码错误");
                }
                return ok(obj(u, "uid", "utype", "name", "hospital"));
            }
            case "index.php": {
                List<Map<String, String>> news = rows("news");
                // For example, page=2 and pagenum=10 give from = 10 and items 10 to 19. A missing
                // or unreadable value falls back to page 1 and size 10.
                int size = Math.max(1, num(p.get("pagenum"), 10)), from = (Math.max(1, num(p.get("page"), 1)) - 1) * size;
                List<String> out = new ArrayList<>();
                for (int i = from; i < Math.min(news.size(), from + size); i++) {
                    Map<String, String> n = news.get(i);
                    out.add(obj(with(n, "CThumbnailUrl", base + "upload/news/" + n.get("IID") + ".png"),
                            "IID", "CTitle", "CContent", "CThumbnailUrl"));
                }
                return ok(arr(out));
            }
            case "news.php": {
                Map<String, String> n = find("news", "IID", p.get("iid"));
                return n == null ? EMPTY_ERR : ok(arr(List.of(obj(with(n, "CPicUrl",
                        base + "upload/news/" + n.get("IID") + ".png"), "CTitle", "DPublishTime", "CContent", "CPicUrl"))));
            }
            case "checkupdate.php": {
                Map<String, String> u = find("update", "type", p.get("type"));
                if (u == null) {
                    throw new Refusal("没有该类型的更新记录");
                }
                return ok(arr(List.of(obj(u, "IID", "Updatestate", "UpdateUrl", "versions", "remark"))));
            }
            case "imageview.php": {
                Map<String, String> c = kase(p, org(p).get("CDB_DBNAME"));
                String rid = p.get("rid");
                if (rid != null && !rid.isEmpty() && !rid.equals("R" + c.get("IID"))) {
                    throw new Refusal("影像号与会诊不符");
                }
                // The url points at this server's own "study" path, which study() answers with
                // generated series.
                return "{\"cbm\":\"OK\",\"url\":" + q(base + "study?db=" + URLEncoder.encode(c.get("db"), UTF_8)
                        + "&cid=" + c.get("IID")) + "}";
            }
            case "study":
                return study(find("case", "db", p.get("db"), "IID", p.get("cid")), base);
            default:
                if (!USER_CALLS.contains(name) && !CASE_CALLS.contains(name)) {
                    return null;
                }
        }
        // Every uid call first resolves the organization from mysqldb and then needs the uid in
        // that organization's user rows.
        Map<String, String> o = org(p);
        String db = o.get("CDB_DBNAME");
        String uid = p.get("uid");
        Map<String, String> u = find("user", "db", db, "uid", uid);
        if (u == null) {
            throw new Refusal(uid == null ? "用户未登录" : "用户不属于该机构");
        }
        Map<String, String> c = CASE_CALLS.contains(name) ? kase(p, db) : null, rep;
        switch (name) {
            case "feedback.php": {
                String back = p.getOrDefault("back", "").trim();
                if (back.isEmpty()) {
                    throw new Refusal("反馈内容为空");
                }
                rows("feedback").add(row("db", db, "uid", uid, "back", back, "DTime", now()));
                return ok(q("反馈已提交，谢谢"));
            }
            case "checktype.php":
                return cmc(rows("type"), "CMC");
            case "checkpart.php":
                return cmc(rows("part"), "CPart");
            case "gettemplate.php": {
                String arg = p.getOrDefault("arg", "");
                List<String> out = new ArrayList<>();
                if ("01".equals(p.get("sysno"))) {
                    all("part", "type", arg).forEach(r -> out.add(obj(r, "CPart", "CID")));
                } else if ("03".equals(p.get("sysno"))) {
                    all("tpl", "CID", arg).forEach(r -> out.add(obj(r, "CMBMC", "TID")));
                } else if ("04".equals(p.get("sysno"))) {
                    all("tpl", "TID", arg).forEach(r -> out.add(obj(r, "CJCFF", "CYXBX", "CYXJG")));
                }
                return out.isEmpty() ? EMPTY_ERR : ok(arr(out));
            }
            case "createtemplate.php": {
                String title = p.getOrDefault("mbmc", "").trim(), type = p.getOrDefault("type", ""), part = p.getOrDefault("part", "");
                if (title.isEmpty()) {
                    throw new Refusal("模板名称为空");
                }
                if (type.isEmpty() || part.isEmpty()) {
                    throw new Refusal("检查类型或部位为空");
                }
                Map<String, String> pr = find("part", "type", type, "CPart", part);
                if (pr == null) {
                    pr = row("CID", nextId(rows("part"), "CID"), "type", type, "CPart", part);
                    rows("part").add(pr);
                }
                rows("tpl").add(row("TID", nextId(rows("tpl"), "TID"), "CID", pr.get("CID"), "CMBMC", title,
                        "CJCFF", p.getOrDefault("jcff", ""), "CYXBX", p.getOrDefault("yxbx", ""),
                        "CYXJG", p.getOrDefault("yxjg", ""), "uid", uid, "gx", p.getOrDefault("gx", "0")));
                return ok(q("模板已保存"));
            }
            case "pad_getconsultationlist.php":
                return list(p, db, base);
            case "pad_lookreport.php":
                return ok(obj(report(c, report(c, null), base), REPORT_KEYS));
            case "pad_writereport.php":
                return ok(obj(report(c, report(c, p.get("bid")), base), REPORT_KEYS));
            case "pad_getreportlist.php": {
                List<String> out = new ArrayList<>();
                reportsOf(db, c.get("IID")).forEach(r -> out.add(obj(r, "CBID", "CFONT")));
                return out.isEmpty() ? EMPTY_ERR : ok(arr(out));
            }
            case "changestatus.php":
                // The code moves states as follows: claim puts 1 or 2 into 2, filing puts 3, audit
                // puts 3 or 4 into 4, and examinereport puts 5. returnstatus steps 2 back to 1 for
                // the writing doctor and 4 back to 3 for a utype 2 user.
                if (c.get("IZT").equals("3") || c.get("IZT").equals("4")) {
                    audit(c, u);
                    return ok(q("可以审核该报告"));
                }
                claim(c, u);
                return ok(q("可以书写该报告"));
            case "returnstatus.php":
                if (c.get("IZT").equals("2") && c.get("doc").equals(uid)) {
                    c.put("IZT", "1");
                    c.put("doc", "");
                    return ok(q("已取消书写，会诊回到等待会诊"));
                } else if (c.get("IZT").equals("4") && "2".equals(u.get("utype"))) {
                    c.put("IZT", "3");
                    return ok(q("已取消审核，会诊回到已完成"));
                }
                throw new Refusal("该会诊当前不能退回");
            case "pad_updatereport.php":
                rep = report(c, p.get("bid"));
                // 完成时 app 同时发出暂存和归档：归档先到时，书写医生的暂存仍然存下
                if (!(c.get("IZT").equals("3") && c.get("doc").equals(uid))) {
                    claim(c, u);
                }
                save(rep, p);
                return ok(q("报告已暂存"));
            case "pad_filereport.php":
                report(c, p.get("bid"));
                claim(c, u);
                c.put("IZT", "3");
                c.put("DBGSJ", now());
                return ok(q("报告已完成"));
            case "momentexaminereport.php":
                rep = report(c, p.get("bid"));
                audit(c, u);
                save(rep, p);
                return ok(q("审核已暂存"));
            case "examinereport.php":
                rep = report(c, p.get("bid"));
                audit(c, u);
                save(rep, p);
                c.put("IZT", "5");
                c.put("aud", uid);
                return ok(q("审核完成"));
            case "addreport.php": {
                claim(c, u);
                // The new CBID is one above the largest among this organization's reports; for
                // example, CBIDs 1, 2 and 5 give "6".
                String bid = nextId(rows("report").stream().filter(r -> r.get("db").equals(db)).toList(), "CBID");
                rows("report").add(row("db", db, "cid", c.get("IID"), "CBID", bid,
                        "CFONT", "报告" + (reportsOf(db, c.get("IID")).size() + 1), "CJCFF", "", "CYXBX", "", "CYXJG", "", "IYX", "0"));
                return ok(q(bid));
            }
            case "deletereport.php":
                if (p.getOrDefault("bid", "").isEmpty()) {
                    throw new Refusal("没有选择要删除的报告");
                }
                rep = report(c, p.get("bid"));
                claim(c, u);
                rows("report").remove(rep);
                return ok(q("报告已删除"));
            default:
                return null;
        }
    }

    /** mysqldb（"host,user,pwd,dbname"）所指的机构。 */
    private Map<String, String> org(Map<String, String> p) {
        for (Map<String, String> o : rows("org")) {
            if (String.join(",", o.get("CDB_HOST"), o.get("CDB_USER"), o.get("CDB_PWD"), o.get("CDB_DBNAME"))
                    .equals(p.get("mysqldb"))) {
                return o;
            }
        }
        throw new Refusal("机构信息错误");
    }

    private Map<String, String> kase(Map<String, String> p, String db) {
        Map<String, String> c = find("case", "db", db, "IID", p.get("cid"));
        if (c == null) {
            throw new Refusal("没有该会诊");
        }
        return c;
    }

    /** 会诊的报告 bid；bid 为空时取第一份。 */
    private Map<String, String> report(Map<String, String> c, String bid) {
        List<Map<String, String>> rs = reportsOf(c.get("db"), c.get("IID"));
        for (Map<String, String> r : rs) {
            if (bid == null || bid.isEmpty() || r.get("CBID").equals(bid)) {
                return r;
            }
        }
        throw new Refusal(rs.isEmpty() ? "该会诊没有报告" : "该会诊没有这份报告");
    }

    /** 报告的应答字段：会诊的字段、由它算出的字段和报告 r 的字段。 */
    private Map<String, String> report(Map<String, String> c, Map<String, String> r, String base) {
        Map<String, String> m = full(c, base);
        m.putAll(r);
        return m;
    }

    /** 书写：状态 1 或 2，且会诊没有报告医生或就是此用户；会诊随之进入 2，此用户为报告医生。 */
    private void claim(Map<String, String> c, Map<String, String> u) {
        String doc = c.get("doc");
        if (!c.get("IZT").equals("1") && !c.get("IZT").equals("2")) {
            throw new Refusal("该会诊当前不能书写报告");
        }
        if (!doc.isEmpty() && !doc.equals(u.get("uid"))) {
            throw new Refusal("对不起，这份报告由" + nameOf(doc) + "书写，您无权修改");
        }
        c.put("IZT", "2");
        c.put("doc", u.get("uid"));
    }

    /** 审核：此用户能审核（utype 2），会诊在状态 3 或 4；会诊随之进入 4。 */
    private void audit(Map<String, String> c, Map<String, String> u) {
        if (!"2".equals(u.get("utype"))) {
            throw new Refusal("对不起，您没有审核权限");
        }
        if (!c.get("IZT").equals("3") && !c.get("IZT").equals("4")) {
            throw new Refusal("该会诊当前不能审核");
        }
        c.put("IZT", "4");
    }

    private static void save(Map<String, String> r, Map<String, String> p) {
        String[][] fields = {{"jcff", "CJCFF"}, {"yxbx", "CYXBX"}, {"yxjg", "CYXJG"}, {"lyx", "IYX"}};
        for (String[] f : fields) {
            if (p.containsKey(f[0])) {
                r.put(f[1], p.get(f[0]));
            }
        }
    }

    /** 会诊列表：按 state、name、patno、part、type、begin、end 筛选，再取第 page 页。 */
    private String list(Map<String, String> p, String db, String base) {
        List<Map<String, String>> hits = new ArrayList<>();
        // Dates compare as yyyymmdd numbers; for example, "2024-3-5" gives 20240305, and 0 from an
        // empty bound leaves that side open.
        int begin = day(p.get("begin")), end = day(p.get("end"));
        for (Map<String, String> c : all("case", "db", db)) {
            boolean hit = c.get("CXM").contains(p.getOrDefault("name", "")) && c.get("NO").contains(p.getOrDefault("patno", ""));
            for (String[] f : new String[][]{{"state", "IZT"}, {"part", "CPART"}, {"type", "CTYPE"}}) {
                String v = p.get(f[0]);
                hit &= v == null || v.isEmpty() || v.equals(c.get(f[1]));
            }
            int d = day(c.get("DSQSJ"));
            if (hit && (begin == 0 || d >= begin) && (end == 0 || d <= end)) {
                hits.add(c);
            }
        }
        if (hits.isEmpty()) {
            return "{\"cbm\":\"ERR\",\"cms\":[],\"pages\":\"0\"}";
        }
        int size = Math.max(1, num(p.get("pagenum"), 20)), from = (Math.max(1, num(p.get("page"), 1)) - 1) * size;
        List<String> out = new ArrayList<>();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) {
            out.add(obj(full(hits.get(i), base), LIST_KEYS));
        }
        // The "pages" field carries the number of matching cases.
        return "{\"cbm\":\"OK\",\"cms\":" + arr(out) + ",\"pages\":\"" + hits.size() + "\"}";
    }

    /** 会诊连同算出的字段：图像数、医生姓名、影像号 IRID、检查名称、首幅缩略图地址。 */
    private Map<String, String> full(Map<String, String> c, String base) {
        int n = 0;
        for (String s : c.get("series").split(";")) {
            n += Integer.parseInt(s.split(":")[1]);
        }
        // ImgNum and CNUM sum the counts in series; for example, "a:3;b:2" gives 5.
        return with(c, "ImgNum", "" + n, "CNUM", "" + n, "CBWS", "1", "CMC", c.get("CTYPE") + c.get("CPART"),
                "CBGYS", nameOf(c.get("doc")), "CSHYS", nameOf(c.get("aud")), "IRID", "R" + c.get("IID"),
                "CPicUrl", base + "upload/thumb/" + c.get("db") + "." + c.get("IID") + ".1.1.png");
    }

    /** 会诊的研究：一个序列一个 {"items":[...]}，每幅图像的像素分片地址在 CURL 中以逗号相连。 */
    private String study(Map<String, String> c, String base) {
        if (c == null) {
            return null;
        }
        String[] ser = c.get("series").split(";");
        List<String> series = new ArrayList<>();
        int k = 0;
        for (int s = 1; s <= ser.length; s++) {
            String[] d = ser[s - 1].split(":");
            List<String> items = new ArrayList<>();
            for (int i = 1; i <= Integer.parseInt(d[1]); i++) {
                String id = c.get("db") + "." + c.get("IID") + "." + s + "." + i;
                StringJoiner urls = new StringJoiner(",");
                for (int n = 0; n < StudyImages.PIECES; n++) {
                    urls.add(base + "upload/piece/" + id + "_" + n + ".dat");
                }
                items.add(obj(row("IID", "" + (++k), "PID", c.get("IID"), "INum", "" + i,
                        "CJpg", base + "upload/thumb/" + id + ".png", "CLocalStr", "",
                        "CModality", "X光".equals(c.get("CTYPE")) ? "DX" : c.get("CTYPE"), "CImageType", "ORIGINAL\\PRIMARY",
                        "CImageID", id, "DSJ", c.get("CJCSJ"), "CHos", find("org", "CDB_DBNAME", c.get("db")).get("CName"),
                        "CDes", d[0], "CPName", c.get("CXM"), "CPUID", c.get("NO"), "DPDate", c.get("DSQSJ"),
                        "CSex", c.get("CXB"), "CAge", c.get("CAGE"), "ISNum", "" + s, "IQNum", "1", "IINum", "" + i,
                        "IRow", "" + StudyImages.ROWS, "ICol", "" + StudyImages.COLS, "CSpace", "0.5\\0.5",
                        "IWL", "" + StudyImages.WL, "IWW", "" + StudyImages.WW, "CO", "1\\0\\0\\0\\1\\0", "CVec", "0\\0\\1",
                        "CBZ", "", "CThick", "5", "CTre", "" + 5 * i, "CRect", StudyImages.COLS + "*" + StudyImages.ROWS,
                        "CURL", urls.toString())));
            }
            series.add("{\"items\":" + arr(items) + "}");
        }
        return "[{\"dicom\":" + arr(series) + "}]";
    }

    /** 各记录字段 key 的不同值，写成 [{"CMC":...}]。 */
    private static String cmc(List<Map<String, String>> rs, String key) {
        Set<String> names = new LinkedHashSet<>();
        rs.forEach(r -> names.add(r.get(key)));
        List<String> out = new ArrayList<>();
        names.forEach(n -> out.add(obj(row("CMC", n))));
        return ok(arr(out));
    }

    private String nameOf(String uid) {
        Map<String, String> u = find("user", "uid", uid);
        return u == null ? "" : u.get("name");
    }

    /** 一节中字段与 kv（名, 值, 名, 值...）都相等的记录。 */
    private List<Map<String, String>> all(String section, String... kv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(section)) {
            boolean hit = true;
            for (int i = 0; i < kv.length; i += 2) {
                hit &= Objects.equals(r.get(kv[i]), kv[i + 1]);
            }
            if (hit) {
                out.add(r);
            }
        }
        return out;
    }

    private Map<String, String> find(String section, String... kv) {
        List<Map<String, String>> rs = all(section, kv);
        return rs.isEmpty() ? null : rs.get(0);
    }

    private static String nextId(List<Map<String, String>> rs, String key) {
        int max = 0;
        for (Map<String, String> r : rs) {
            max = Math.max(max, num(r.get(key), 0));
        }
        return String.valueOf(max + 1);
    }

    private static Map<String, String> row(String... kv) {
        return with(new HashMap<>(), kv);
    }

    private static Map<String, String> with(Map<String, String> m, String... kv) {
        Map<String, String> r = new LinkedHashMap<>(m);
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** "2024-3-5" 或 "2024-03-05 10:00:00" 的日子，写成 20240305；空或不成日期时为 0。 */
    private static int day(String s) {
        String[] f = s == null ? new String[0] : s.trim().split("[- ]");
        return f.length < 3 ? 0 : num(f[0], 0) * 10000 + num(f[1], 0) * 100 + num(f[2], 0);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String ok(String cms) {
        return "{\"cbm\":\"OK\",\"cms\":" + cms + "}";
    }

    private static String err(String reason) {
        return "{\"cbm\":\"ERR\",\"cms\":" + q(reason) + "}";
    }

    /** 只含 keys 的 JSON 对象（不给 keys 时含全部字段），值都写成字符串。 */
    private static String obj(Map<String, String> m, String... keys) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (String k : keys.length > 0 ? Arrays.asList(keys) : m.keySet()) {
            j.add(q(k) + ":" + q(m.get(k)));
        }
        return j.toString();
    }

    private static String arr(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    /** JSON 字符串：引号、反斜杠和控制字符转义。 */
    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : (s == null ? "" : s).toCharArray()) {
            if (ch == '"' || ch == '\\') {
                b.append('\\').append(ch);
            } else if (ch < 0x20) {
                b.append(String.format("\\u%04x", (int) ch));
            } else {
                b.append(ch);
            }
        }
        return b.append('"').toString();
    }
}
