/*
 * Part of the small working replacement of the app's backend, for local runs and tests (the real
 * backend cannot be had; the SMS gateway is not rebuilt, codes are printed on the console). This
 * file holds the in-memory state of one server: the catalogue and settings loaded from seed.json,
 * and the users, sessions, SMS codes, carts, favourites, stores, orders, restock registrations,
 * messages and uploaded images that requests change.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Shop {

    static final class User {
        String userid;
        String username;
        String mobile;
        String password;
        String avatar;
        String registrationId = "";
        final Set<String> sessions = new HashSet<String>();
        /** Cart lines: itemid to quantity, in the order they were first added. */
        final Map<String, Integer> cart = new LinkedHashMap<String, Integer>();
        final Set<String> readMessages = new HashSet<String>();
    }

    static final class Category {
        String catid;
        String catname;
        String parentid;
    }

    static final class Goods {
        String itemid;
        String catid;
        String title;
        String productSpec;
        String corporation;
        String brand;
        String referenceNumber;
        String subhead;
        String rx;
        long price;
        long shipPrice;
        String promotion;
        long promotionPrice;
        String promotionName;
        String promotionShortName;
        String orderPromotion;
        int amount;
        int sales;
        JSONObject spec;

        boolean onPromotion() {
            return "1".equals(promotion) || "2".equals(promotion);
        }

        /** What one unit costs a buyer: the promotion price while one runs, else the wholesale price. */
        long unitPrice() {
            return onPromotion() ? promotionPrice : shipPrice;
        }
    }

    static final class Store {
        String itemid;
        String userid;
        String companyName;
        String areaid;
        String address;
        String truename;
        String mobile;
        String isVerified;
        boolean isDefault;
        String charter;
        String gsp;
        String license;
        String postcode;
    }

    static final class Line {
        Goods goods;
        int number;
        long unitPrice;
    }

    static final class Order {
        String orderId;
        String userid;
        String status;
        String addtime;
        String updatetime;
        String note;
        String buyerName;
        String buyerMobile;
        String buyerAddress;
        String companyName;
        String expressType = "";
        String expressNumber = "";
        int paymentId;
        long total;
        long discount;
        long pay;
        final List<Line> lines = new ArrayList<Line>();
    }

    static final class Collect {
        String collectId;
        String userid;
        String itemid;
    }

    static final class Registration {
        String regId;
        String userid;
        String itemid;
        int number;
        String contact;
        String email;
        String mobile;
        String information;
        String addTime;
    }

    static final class Message {
        String id;
        String type;
        String userid;
        String subject;
        String content;
        String image;
        String sendTime;
    }

    static final class Trade {
        String itemid;
        String buyer;
        int number;
        long price;
        String addtime;
    }

    static final class SmsCode {
        String code;
        long sentAt;
    }

    static final class Upload {
        String contentType;
        byte[] bytes;
    }

    final String base;
    final SecureRandom random = new SecureRandom();
    final String privateKey;

    final JSONObject settings;
    final JSONObject specDefaults;
    final JSONArray zones;
    final JSONArray banners;
    final JSONArray regions;
    final JSONArray paymentMethods;
    final List<String> hotWords = new ArrayList<String>();
    final Map<String, String> areaNames = new HashMap<String, String>();

    final Map<String, Category> categories = new LinkedHashMap<String, Category>();
    final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final List<Store> stores = new ArrayList<Store>();
    final List<Order> orders = new ArrayList<Order>();
    final List<Collect> collects = new ArrayList<Collect>();
    final List<Registration> registrations = new ArrayList<Registration>();
    final List<Message> messages = new ArrayList<Message>();
    final List<Trade> trades = new ArrayList<Trade>();
    /** SMS codes by mobile + "|" + type, and the last code sent to each mobile. */
    final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    final Map<String, String> lastSms = new HashMap<String, String>();
    final Map<String, Upload> uploads = new HashMap<String, Upload>();

    private int lastId;

    Shop(String base, JSONObject seed) {
        this.base = base;
        this.privateKey = newPrivateKey();
        settings = seed.getJSONObject("settings");
        specDefaults = seed.getJSONObject("spec_defaults");
        zones = seed.getJSONArray("zones");
        banners = seed.getJSONArray("banners");
        regions = seed.getJSONArray("regions");
        paymentMethods = seed.getJSONArray("payment_methods");
        for (Object word : seed.getJSONArray("hot_words")) {
            hotWords.add(word.toString());
        }
        indexRegions();
        for (JSONObject row : rows(seed, "categories")) {
            Category c = new Category();
            c.catid = row.getString("catid");
            c.catname = row.getString("catname");
            c.parentid = row.getString("parentid");
            categories.put(c.catid, c);
        }
        for (JSONObject row : rows(seed, "goods")) {
            Goods g = new Goods();
            g.itemid = row.getString("itemid");
            g.catid = row.getString("catid");
            g.title = row.getString("title");
            g.productSpec = row.getString("product_spec");
            g.corporation = row.getString("corporation");
            g.brand = str(row, "brand");
            g.referenceNumber = str(row, "reference_number");
            g.subhead = str(row, "subhead");
            g.rx = str(row, "rx");
            g.price = cents(row.getString("price"));
            g.shipPrice = cents(row.getString("ship_price"));
            g.promotion = row.containsKey("promotion") ? row.getString("promotion") : "0";
            g.promotionPrice = row.containsKey("promotion_price") ? cents(row.getString("promotion_price")) : 0;
            g.promotionName = str(row, "promotion_name");
            g.promotionShortName = str(row, "promotion_short_name");
            g.orderPromotion = row.containsKey("order_promotion") ? row.getString("order_promotion") : "0";
            g.amount = row.getIntValue("amount");
            g.sales = row.getIntValue("sales");
            g.spec = row.containsKey("spec") ? row.getJSONObject("spec") : new JSONObject();
            goods.put(g.itemid, g);
            bumpId(g.itemid);
        }
        for (JSONObject row : rows(seed, "users")) {
            User u = new User();
            u.userid = row.getString("userid");
            u.username = row.getString("username");
            u.mobile = row.getString("mobile");
            u.password = row.getString("password");
            u.avatar = str(row, "avatar");
            users.put(u.userid, u);
            bumpId(u.userid);
        }
        for (JSONObject row : rows(seed, "stores")) {
            Store s = new Store();
            s.itemid = row.getString("itemid");
            s.userid = row.getString("userid");
            s.companyName = row.getString("company_name");
            s.areaid = row.getString("areaid");
            s.address = row.getString("address");
            s.truename = row.getString("truename");
            s.mobile = row.getString("mobile");
            s.isVerified = row.getString("is_verified");
            s.isDefault = row.getIntValue("is_default") == 1;
            s.charter = str(row, "charter");
            s.gsp = str(row, "gsp");
            s.license = str(row, "license");
            s.postcode = str(row, "postcode");
            stores.add(s);
            bumpId(s.itemid);
        }
        for (JSONObject row : rows(seed, "orders")) {
            Order o = new Order();
            o.userid = row.getString("userid");
            o.status = row.getString("status");
            o.addtime = row.getString("addtime");
            o.updatetime = row.getString("updatetime");
            o.note = str(row, "note");
            o.paymentId = row.getIntValue("payment_id");
            o.expressType = str(row, "express_type");
            o.expressNumber = str(row, "express_number");
            shipTo(o, store(row.getString("store")));
            for (JSONObject item : rows(row, "goods")) {
                Line line = new Line();
                line.goods = goods.get(item.getString("itemid"));
                line.number = item.getIntValue("number");
                line.unitPrice = line.goods.unitPrice();
                o.lines.add(line);
            }
            price(o);
            o.orderId = newOrderId(o.addtime);
            orders.add(o);
        }
        for (JSONObject row : rows(seed, "trades")) {
            Trade t = new Trade();
            t.itemid = row.getString("itemid");
            t.buyer = row.getString("buyer");
            t.number = row.getIntValue("number");
            t.price = goods.get(t.itemid).unitPrice();
            t.addtime = row.getString("addtime");
            trades.add(t);
        }
        for (JSONObject row : rows(seed, "messages")) {
            addMessage(row.getString("type"), row.getString("userid"), row.getString("subject"),
                    row.getString("content"), row.getString("image"), row.getString("send_time"));
        }
    }

    static Shop load(String base) throws IOException {
        InputStream in = Shop.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            File file = new File("stubs/backend/seed.json");
            if (!file.isFile()) {
                throw new IOException("seed.json not found on the class path (/backend/seed.json) nor at "
                        + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        try {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            return new Shop(base, JSON.parseObject(text, Feature.OrderedField));
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- ids, time, money, images

    String nextId() {
        return String.valueOf(++lastId);
    }

    private void bumpId(String id) {
        lastId = Math.max(lastId, Integer.parseInt(id));
    }

    private String newOrderId(String addtime) {
        return addtime.substring(0, 10).replace("-", "") + String.format("%04d", orders.size() + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long cents(String money) {
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
    }

    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static BigDecimal amount(long cents) {
        return BigDecimal.valueOf(cents, 2);
    }

    /** A full http URL for an image field: seed values are placeholder names, uploads are already URLs. */
    String img(String nameOrUrl) {
        if (nameOrUrl == null || nameOrUrl.isEmpty() || nameOrUrl.startsWith("http")) {
            return nameOrUrl == null ? "" : nameOrUrl;
        }
        return base + "/img/" + nameOrUrl + ".png";
    }

    String thumb(Goods g) {
        return img("goods_" + g.itemid);
    }

    String saveUpload(Form.Upload file) {
        String extension = "";
        int dot = file.fileName.lastIndexOf('.');
        if (dot >= 0 && file.fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            extension = file.fileName.substring(dot).toLowerCase();
        }
        Upload upload = new Upload();
        upload.bytes = file.bytes;
        upload.contentType = sniff(file.bytes);
        String name = "up" + nextId() + extension;
        uploads.put(name, upload);
        return base + "/upload/" + name;
    }

    private static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- users and SMS codes

    User userByLogin(String name) {
        for (User u : users.values()) {
            if (name.equals(u.username) || name.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    String newSession(User u) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        u.sessions.add(hex.toString());
        return hex.toString();
    }

    String sendSms(String mobile, String type) {
        SmsCode sms = new SmsCode();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = System.currentTimeMillis();
        smsCodes.put(mobile + "|" + type, sms);
        lastSms.put(mobile, sms.code);
        System.out.println("SMS to " + mobile + " (type " + type + "): " + sms.code);
        return sms.code;
    }

    /** True when the user's stores include a verified one. */
    boolean verified(User u) {
        for (Store s : storesOf(u)) {
            if ("1".equals(s.isVerified)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- catalogue

    List<Category> childrenOf(String catid) {
        List<Category> children = new ArrayList<Category>();
        for (Category c : categories.values()) {
            if (catid.equals(c.parentid)) {
                children.add(c);
            }
        }
        return children;
    }

    /** The goods of a category: its own, and for a first-level one those of its children too. */
    boolean inCategory(Goods g, String catid) {
        Category c = categories.get(g.catid);
        return catid.equals(g.catid) || (c != null && catid.equals(c.parentid));
    }

    // ---------------------------------------------------------------- stores

    Store store(String itemid) {
        for (Store s : stores) {
            if (s.itemid.equals(itemid)) {
                return s;
            }
        }
        return null;
    }

    List<Store> storesOf(User u) {
        List<Store> mine = new ArrayList<Store>();
        for (Store s : stores) {
            if (s.userid.equals(u.userid)) {
                mine.add(s);
            }
        }
        return mine;
    }

    /**
     * The store that acts as the user's default: the one marked default when it is verified, else
     * the first verified one, else the marked one, else the first; null when the user has none.
     */
    Store defaultStore(User u) {
        Store marked = null;
        Store firstVerified = null;
        List<Store> mine = storesOf(u);
        for (Store s : mine) {
            if (s.isDefault && marked == null) {
                marked = s;
            }
            if ("1".equals(s.isVerified) && firstVerified == null) {
                firstVerified = s;
            }
        }
        if (marked != null && "1".equals(marked.isVerified)) {
            return marked;
        }
        if (firstVerified != null) {
            return firstVerified;
        }
        if (marked != null) {
            return marked;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** The user's stores, the default one first. */
    List<Store> storesDefaultFirst(User u) {
        List<Store> mine = storesOf(u);
        Store def = defaultStore(u);
        if (def != null) {
            mine.remove(def);
            mine.add(0, def);
        }
        return mine;
    }

    /** "广东省广州市天河区": province, city and area joined, the city left out where it repeats the province. */
    String areaName(String areaid) {
        String name = areaNames.get(areaid);
        return name == null ? "" : name;
    }

    private void indexRegions() {
        for (JSONObject province : rows(regions, null)) {
            for (JSONObject city : rows(province, "city")) {
                String cityName = city.getString("region_name").equals(province.getString("region_name"))
                        ? "" : city.getString("region_name");
                for (JSONObject area : rows(city, "area")) {
                    areaNames.put(area.getString("region_id"),
                            province.getString("region_name") + cityName + area.getString("region_name"));
                }
            }
        }
    }

    // ---------------------------------------------------------------- orders

    void shipTo(Order o, Store s) {
        o.buyerName = s.truename;
        o.buyerMobile = s.mobile;
        o.buyerAddress = areaName(s.areaid) + s.address;
        o.companyName = s.companyName;
    }

    /**
     * Prices the lines: total at wholesale price, discount = item promotions plus the full
     * reduction on the goods that take part in it; returns the text naming the discounts.
     */
    String price(Order o) {
        long total = 0;
        long itemDiscount = 0;
        long reductionBase = 0;
        for (Line line : o.lines) {
            total += line.goods.shipPrice * line.number;
            itemDiscount += (line.goods.shipPrice - line.unitPrice) * line.number;
            if ("3".equals(line.goods.orderPromotion)) {
                reductionBase += line.unitPrice * line.number;
            }
        }
        boolean reduced = reductionBase >= cents(settings.getString("full_reduction_threshold"));
        long reduction = reduced ? cents(settings.getString("full_reduction_minus")) : 0;
        o.total = total;
        o.discount = itemDiscount + reduction;
        o.pay = total - o.discount;
        List<String> names = new ArrayList<String>();
        if (itemDiscount > 0) {
            names.add("商品促销");
        }
        if (reduced) {
            names.add(settings.getString("full_reduction_name"));
        }
        return names.isEmpty() ? "无" : String.join("，", names);
    }

    Order order(User u, String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId) && o.userid.equals(u.userid)) {
                return o;
            }
        }
        return null;
    }

    Order placeOrder(User u, Store s, List<Line> lines, String note) {
        Order o = new Order();
        o.userid = u.userid;
        o.status = "1";
        o.addtime = now();
        o.updatetime = o.addtime;
        o.note = note;
        shipTo(o, s);
        o.lines.addAll(lines);
        price(o);
        o.orderId = newOrderId(o.addtime);
        for (Line line : lines) {
            line.goods.amount -= line.number;
            line.goods.sales += line.number;
        }
        orders.add(o);
        orderMessage(o, "订单提交成功", "您的订单" + o.orderId + "已提交，应付金额￥" + money(o.pay) + "。");
        return o;
    }

    void setStatus(Order o, String status) {
        boolean wasOpen = !isCancelled(o.status);
        o.status = status;
        o.updatetime = now();
        if (wasOpen && isCancelled(status)) {
            for (Line line : o.lines) {
                line.goods.amount += line.number;
                line.goods.sales -= line.number;
            }
        }
        if ("3".equals(status) && o.expressNumber.isEmpty()) {
            o.expressType = "shunfeng";
            o.expressNumber = "SF" + o.orderId;
        }
        String text = statusText(status);
        orderMessage(o, "订单" + text, "您的订单" + o.orderId + text + "。");
    }

    static boolean isCancelled(String status) {
        return "8".equals(status) || "9".equals(status);
    }

    static String statusText(String status) {
        switch (status) {
            case "1": return "待付款";
            case "2": return "待发货";
            case "3": return "已发货";
            case "4": return "已完成";
            case "8": return "已取消";
            case "9": return "已关闭";
            case "23": return "货到付款，待发货";
            default: return "状态已更新";
        }
    }

    JSONObject paymentMethod(int paymentId) {
        for (JSONObject method : rows(paymentMethods, null)) {
            if (method.getIntValue("payment_id") == paymentId) {
                return method;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- favourites and messages

    Collect collectOf(User u, String itemid) {
        for (Collect c : collects) {
            if (c.userid.equals(u.userid) && c.itemid.equals(itemid)) {
                return c;
            }
        }
        return null;
    }

    Collect addCollect(User u, String itemid) {
        Collect c = new Collect();
        c.collectId = nextId();
        c.userid = u.userid;
        c.itemid = itemid;
        collects.add(c);
        return c;
    }

    void addMessage(String type, String userid, String subject, String content, String image, String sendTime) {
        Message m = new Message();
        m.id = nextId();
        m.type = type;
        m.userid = userid == null ? "" : userid;
        m.subject = subject;
        m.content = content;
        m.image = image == null ? "" : image;
        m.sendTime = sendTime;
        messages.add(m);
    }

    private void orderMessage(Order o, String subject, String content) {
        addMessage("1", o.userid, subject, content, "goods_" + o.lines.get(0).goods.itemid, o.updatetime);
    }

    /** The messages a user sees: those to everyone and those to that user, newest first. */
    List<Message> messagesFor(User u, String type) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.type.equals(type) && (m.userid.isEmpty() || m.userid.equals(u.userid))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> b.sendTime.compareTo(a.sendTime) != 0
                ? b.sendTime.compareTo(a.sendTime) : Integer.parseInt(b.id) - Integer.parseInt(a.id));
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private static String newPrivateKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The objects of an array field (or of the array itself when field is null). */
    static List<JSONObject> rows(Object holder, String field) {
        JSONArray array = field == null ? (JSONArray) holder : ((JSONObject) holder).getJSONArray(field);
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    private static String str(JSONObject row, String field) {
        String value = row.getString(field);
        return value == null ? "" : value;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
