/*
 * Part of the small working replacement of the app's backend, for local runs and tests (the real
 * backend cannot be had; the SMS gateway is not rebuilt, codes are printed on the console). This
 * file answers the actions (app=X&act=Y) of the backend contract, each reply computed from the
 * request and the state in Shop, in the envelope {"code","message","data","other"}.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers backend actions: handle joins app and act into one key, dispatches it to a private
 * method, and turns a Fail thrown on the way into an envelope with that Fail's code and message,
 * so an unknown pair gets 404. The methods read request fields from Form, read and change the
 * shared Shop state, and build replies with obj and envelope, which adds other.total only when a
 * count is passed. User actions first call auth, which fails with 401 unless the userid's sessions
 * hold the given session_id. pageOf cuts lists into 1-based pages of 1 to 1000 rows, empty past
 * the end.
 */
final class Api {

    /** Wrong input: answered with a non-"200" code and a short message the app shows as a toast. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String[] MESSAGE_TYPE_NAMES = {"活动通知", "订单提醒", "公告通知"};

    private final Shop shop;

    Api(Shop shop) {
        this.shop = shop;
    }

    JSONObject handle(String app, String act, Form f) {
        try {
            switch (app + "&" + act) {
                case "group&index_page": return indexPage(f);
                case "group&about_us": return aboutUs();
                case "base&app_version": return appVersion();
                case "category&cat_list": return catList();
                case "category&prefecture_info": return prefectureInfo(f);
                case "goods&keywords": return keywords();
                case "goods&search": return search(f);
                case "goods&goods_info": return goodsInfo(f);
                case "goods&specification": return specification(f);
                case "goods&related_goods": return relatedGoods(f);
                case "goods&order_list": return tradeRecords(f);
                case "goods&collect_list": return collectList(f);
                case "goods&goods_collect": return goodsCollect(f);
                case "goods&delete_collect": return deleteCollect(f);
                case "goods&stockout_list": return stockoutList(f);
                case "goods&goods_register": return goodsRegister(f);
                case "sms&get_code": return getCode(f);
                case "sms&verify_code": return verifyCode(f);
                case "user&register": return register(f);
                case "user&login": return login(f);
                case "user&password_reset": return passwordReset(f);
                case "user&is_verified": return isVerified(f);
                case "message&latests": return latests(f);
                case "message&list": return messageList(f);
                case "message&set_read": return setRead(f);
                case "region&list": return regionList();
                case "shop&qualification_list": return qualificationList(f);
                case "shop&add_qualification": return addQualification(f);
                case "shop&edit_qualification": return editQualification(f);
                case "cart&add_to_cart": return addToCart(f);
                case "cart&cart_list": return cartList(f);
                case "cart&update_nums": return updateNums(f);
                case "cart&delete_product": return deleteProduct(f);
                case "cart&cart_collect": return cartCollect(f);
                case "cart&confirm_order": return confirmOrder(f);
                case "cart&place_order": return placeOrder(f);
                case "order&payment_method": return paymentMethod();
                case "order&alipay": return alipay(f);
                case "order&order_payment_type": return orderPaymentType(f);
                case "order&order_list": return orderList(f);
                case "order&order_detail": return orderDetail(f);
                case "order&order_cancel": return orderCancel(f);
                case "order&statistics_and_settings": return statistics(f);
                case "admin&review_store": return reviewStore(f.text("itemid"), f.text("is_verified"));
                case "admin&order_status": return orderStatus(f.text("order_id"), f.text("status"));
                default: throw new Fail("404", "接口不存在");
            }
        } catch (Fail fail) {
            return envelope(fail.code, fail.getMessage(), null, null);
        }
    }

    // ---------------------------------------------------------------- home, catalogue, goods

    private JSONObject indexPage(Form f) {
        JSONArray banner = new JSONArray();
        for (JSONObject row : Shop.rows(shop.banners, null)) {
            banner.add(obj("title", row.getString("title"), "url", "", "image_src", shop.img(row.getString("image"))));
        }
        JSONArray prefecture = new JSONArray();
        for (JSONObject zone : Shop.rows(shop.zones, null)) {
            prefecture.add(obj("catid", zone.getIntValue("catid"), "catname", zone.getString("catname"),
                    "thumb", shop.img(zone.getString("thumb"))));
        }
        // Best sellers; the app draws them in pairs, so every list it gets has an even length.
        List<Shop.Goods> best = new ArrayList<Shop.Goods>(shop.goods.values());
        best.sort(Comparator.comparingInt((Shop.Goods g) -> g.sales).reversed());
        List<Shop.Goods> candidates = best.subList(0, best.size() - best.size() % 2);
        List<Shop.Goods> page = pageOf(candidates, intParam(f, "pagesize", 20), intParam(f, "size", 1));
        JSONArray hotsell = new JSONArray();
        for (Shop.Goods g : page.subList(0, page.size() - page.size() % 2)) {
            JSONObject item = goodsItem(g);
            item.put("promotion_name", g.promotionName);
            hotsell.add(item);
        }
        JSONObject data = obj("banner", banner, "prefecture", prefecture, "hotsell", hotsell,
                "xn_id", shop.settings.getString("xn_id"));
        return envelope("200", "获取成功", data, candidates.size());
    }

    private JSONObject aboutUs() {
        return ok(obj("title", shop.settings.getString("about_title"),
                "content", shop.settings.getString("about_content"),
                "customer_service", shop.settings.getString("customer_service")));
    }

    private JSONObject appVersion() {
        String version = shop.settings.getString("app_android_version");
        return ok(obj("app_android_version", version,
                "app_android_upgrade", shop.settings.getString("app_android_upgrade"),
                "app_android_pkg", shop.base + "/download/app-" + version + ".apk"));
    }

    private JSONObject catList() {
        JSONArray first = new JSONArray();
        JSONArray second = new JSONArray();
        for (Shop.Category c : shop.categories.values()) {
            JSONObject row = obj("catid", c.catid, "catname", c.catname, "parentid", c.parentid);
            ("0".equals(c.parentid) ? first : second).add(row);
        }
        return ok(obj("firstcat", first, "secondcat", second));
    }

    private JSONObject prefectureInfo(Form f) {
        String catid = f.text("catid");
        Shop.Category category = shop.categories.get(catid);
        if (category == null) {
            throw new Fail("404", "专区不存在");
        }
        JSONArray subCat = new JSONArray();
        subCat.add(obj("catid", catid, "catname", "全部"));
        for (Shop.Category child : shop.childrenOf(catid)) {
            subCat.add(obj("catid", child.catid, "catname", child.catname));
        }
        List<Shop.Goods> matching = new ArrayList<Shop.Goods>();
        for (Shop.Goods g : shop.goods.values()) {
            if (shop.inCategory(g, catid)) {
                matching.add(g);
            }
        }
        JSONArray goods = new JSONArray();
        for (Shop.Goods g : pageOf(matching, intParam(f, "pagesize", 200), intParam(f, "size", 1))) {
            goods.add(goodsItem(g));
        }
        return envelope("200", "获取成功", obj("sub_cat", subCat, "goods", goods), matching.size());
    }

    private JSONObject keywords() {
        JSONArray list = new JSONArray();
        for (String word : shop.hotWords) {
            list.add(obj("title", word));
        }
        return ok(list);
    }

    private JSONObject search(Form f) {
        String keyword = f.text("keyword").toLowerCase();
        String catid = f.text("catid");
        String order = f.text("order");
        String sort = f.text("sort").isEmpty() ? "desc" : f.text("sort");
        if (!order.isEmpty() && !order.equals("sales") && !order.equals("ship_price")) {
            throw new Fail("400", "排序方式错误");
        }
        if (!sort.equals("asc") && !sort.equals("desc")) {
            throw new Fail("400", "排序方式错误");
        }
        List<Shop.Goods> matching = new ArrayList<Shop.Goods>();
        for (Shop.Goods g : shop.goods.values()) {
            String text = (g.title + " " + g.productSpec + " " + g.corporation + " " + g.brand + " " + g.subhead)
                    .toLowerCase();
            if (text.contains(keyword) && (catid.isEmpty() || shop.inCategory(g, catid))) {
                matching.add(g);
            }
        }
        Comparator<Shop.Goods> byId = Comparator.comparingInt(g -> Integer.parseInt(g.itemid));
        if (!order.isEmpty()) {
            Comparator<Shop.Goods> key = order.equals("sales")
                    ? Comparator.comparingInt((Shop.Goods g) -> g.sales)
                    : Comparator.comparingLong((Shop.Goods g) -> g.shipPrice);
            matching.sort((sort.equals("asc") ? key : key.reversed()).thenComparing(byId));
        } else {
            matching.sort(byId);
        }
        JSONArray list = new JSONArray();
        for (Shop.Goods g : pageOf(matching, intParam(f, "pagesize", 10), intParam(f, "size", 1))) {
            list.add(goodsItem(g));
        }
        return envelope("200", "获取成功", list, matching.size());
    }

    private JSONObject goodsInfo(Form f) {
        Shop.Goods g = goods(f.text("itemid"));
        JSONArray images = new JSONArray();
        images.add(shop.thumb(g));
        images.add(shop.img("goods_" + g.itemid + "_2"));
        images.add(shop.img("goods_" + g.itemid + "_3"));
        JSONObject data = goodsItem(g);
        data.put("catid", g.catid);
        data.put("subhead", g.subhead);
        data.put("brand", g.brand);
        data.put("reference_number", g.referenceNumber);
        data.put("amount", String.valueOf(g.amount));
        data.put("images", images);
        data.put("promotion_name", g.promotionName);
        data.put("promotion_short_name", g.promotionShortName);
        data.put("order_promotion", g.orderPromotion);
        data.put("order_promotion_name", "3".equals(g.orderPromotion)
                ? shop.settings.getString("full_reduction_name") : "");
        return ok(data);
    }

    private JSONObject specification(Form f) {
        Shop.Goods g = goods(f.text("itemid"));
        JSONObject data = obj("itemid", g.itemid, "title", g.title, "corporation", g.corporation,
                "is_prescription_medicine", "1".equals(g.rx) ? "处方药" : "非处方药",
                "packaging", g.productSpec);
        for (String field : new String[] {"component", "properties", "indication", "usage_dosage",
                "untoward_effect", "contraindication", "announcements", "drug_interaction", "depot",
                "period_of_validity", "pregnant_lactating", "children"}) {
            String value = g.spec.getString(field);
            if (value == null) {
                value = shop.specDefaults.getString(field);
            }
            data.put(field, value == null ? "详见说明书。" : value);
        }
        return ok(data);
    }

    private JSONObject relatedGoods(Form f) {
        Shop.Goods g = goods(f.text("itemid"));
        Shop.Category category = shop.categories.get(g.catid);
        List<Shop.Goods> related = new ArrayList<Shop.Goods>();
        for (Shop.Goods other : shop.goods.values()) {
            if (!other.itemid.equals(g.itemid) && other.catid.equals(g.catid)) {
                related.add(other);
            }
        }
        for (Shop.Goods other : shop.goods.values()) {
            if (related.size() < 4 && !other.itemid.equals(g.itemid) && !related.contains(other)
                    && category != null && shop.inCategory(other, category.parentid)) {
                related.add(other);
            }
        }
        JSONArray list = new JSONArray();
        for (Shop.Goods other : related) {
            list.add(goodsItem(other));
        }
        return ok(list);
    }

    /** goods order_list: who bought this item, newest first (seed history plus real orders). */
    private JSONObject tradeRecords(Form f) {
        Shop.Goods g = goods(f.text("itemid"));
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (Shop.Trade t : shop.trades) {
            if (t.itemid.equals(g.itemid)) {
                records.add(obj("buyer", t.buyer, "price", Shop.money(t.price), "number", String.valueOf(t.number),
                        "addtime", t.addtime));
            }
        }
        for (Shop.Order o : shop.orders) {
            for (Shop.Line line : o.lines) {
                if (line.goods == g && !Shop.isCancelled(o.status)) {
                    records.add(obj("buyer", o.buyerName.substring(0, 1) + "**", "price", Shop.money(line.unitPrice),
                            "number", String.valueOf(line.number), "addtime", o.addtime));
                }
            }
        }
        records.sort((a, b) -> b.getString("addtime").compareTo(a.getString("addtime")));
        JSONArray list = new JSONArray();
        list.addAll(pageOf(records, intParam(f, "pagesize", 10), intParam(f, "size", 1)));
        return envelope("200", "获取成功", list, records.size());
    }

    // ---------------------------------------------------------------- favourites and restock

    private JSONObject collectList(Form f) {
        Shop.User u = auth(f);
        JSONArray list = new JSONArray();
        for (int i = shop.collects.size() - 1; i >= 0; i--) {
            Shop.Collect c = shop.collects.get(i);
            if (c.userid.equals(u.userid)) {
                JSONObject row = goodsItem(shop.goods.get(c.itemid));
                row.put("collect_id", c.collectId);
                list.add(row);
            }
        }
        return ok(list);
    }

    private JSONObject goodsCollect(Form f) {
        Shop.User u = auth(f);
        Shop.Goods g = goods(f.text("itemid"));
        if (shop.collectOf(u, g.itemid) != null) {
            throw new Fail("400", "您已收藏过该商品");
        }
        Shop.Collect c = shop.addCollect(u, g.itemid);
        return envelope("200", "收藏成功", obj("collect_id", c.collectId, "itemid", g.itemid), null);
    }

    private JSONObject deleteCollect(Form f) {
        Shop.User u = auth(f);
        List<String> ids = commaList(f.text("collectids"));
        int removed = 0;
        for (int i = shop.collects.size() - 1; i >= 0; i--) {
            Shop.Collect c = shop.collects.get(i);
            if (c.userid.equals(u.userid) && ids.contains(c.collectId)) {
                shop.collects.remove(i);
                removed++;
            }
        }
        if (removed == 0) {
            throw new Fail("404", "收藏不存在");
        }
        return envelope("200", "删除成功", obj("deleted", removed), null);
    }

    private JSONObject stockoutList(Form f) {
        Shop.User u = auth(f);
        JSONArray list = new JSONArray();
        for (int i = shop.registrations.size() - 1; i >= 0; i--) {
            Shop.Registration r = shop.registrations.get(i);
            if (r.userid.equals(u.userid)) {
                Shop.Goods g = shop.goods.get(r.itemid);
                list.add(obj("reg_id", r.regId, "itemid", g.itemid, "title", g.title, "product_spec", g.productSpec,
                        "thumb", shop.thumb(g), "number", String.valueOf(r.number), "amount", String.valueOf(g.amount),
                        "add_time", r.addTime, "information", r.information));
            }
        }
        return ok(list);
    }

    private JSONObject goodsRegister(Form f) {
        Shop.User u = auth(f);
        Shop.Goods g = goods(f.text("itemid"));
        int number = positive(f.text("number"), "请填写需求数量");
        if (f.text("contact").isEmpty()) {
            throw new Fail("400", "请填写联系人");
        }
        checkMobile(f.text("mobile"));
        if (!f.text("email").isEmpty() && !f.text("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("400", "邮箱格式错误");
        }
        Shop.Registration r = new Shop.Registration();
        r.regId = shop.nextId();
        r.userid = u.userid;
        r.itemid = g.itemid;
        r.number = number;
        r.contact = f.text("contact");
        r.email = f.text("email");
        r.mobile = f.text("mobile");
        r.information = f.text("information");
        r.addTime = Shop.now();
        shop.registrations.add(r);
        return envelope("200", "登记成功", obj("reg_id", r.regId), null);
    }

    // ---------------------------------------------------------------- account

    private JSONObject getCode(Form f) {
        String mobile = f.text("mobile");
        String type = f.text("type");
        checkMobile(mobile);
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new Fail("400", "验证码类型错误");
        }
        boolean known = shop.userByMobile(mobile) != null;
        if (type.equals("1") && known) {
            throw new Fail("400", "该手机号已注册");
        }
        if (!type.equals("1") && !known) {
            throw new Fail("404", "用户不存在");
        }
        shop.sendSms(mobile, type);
        return envelope("200", "验证码已发送", obj("mobile", mobile, "type", type), null);
    }

    private JSONObject verifyCode(Form f) {
        String mobile = f.text("mobile");
        checkMobile(mobile);
        String type = f.text("type").isEmpty() ? "2" : f.text("type");
        checkCode(mobile, type, f.text("captcha"), false);
        return envelope("200", "验证成功", obj("mobile", mobile), null);
    }

    private JSONObject register(Form f) {
        String mobile = f.text("mobile");
        String password = f.text("password");
        checkMobile(mobile);
        if (shop.userByMobile(mobile) != null) {
            throw new Fail("400", "该手机号已注册");
        }
        if (password.isEmpty()) {
            throw new Fail("400", "密码不能为空");
        }
        checkCode(mobile, "1", f.text("captcha"), true);
        Shop.User u = new Shop.User();
        u.userid = shop.nextId();
        u.username = mobile;
        u.mobile = mobile;
        u.password = password;
        u.avatar = "avatar_" + u.userid;
        shop.users.put(u.userid, u);
        return envelope("200", "注册成功", obj("userid", u.userid, "mobile", mobile), null);
    }

    private JSONObject login(Form f) {
        String type = f.text("type");
        String username = f.text("username");
        Shop.User u;
        if (type.equals("2")) {
            u = shop.userByLogin(username);
            if (u == null) {
                throw new Fail("404", "用户不存在");
            }
            if (!u.password.equals(f.text("password"))) {
                throw new Fail("400", "密码错误");
            }
        } else if (type.equals("1")) {
            checkMobile(username);
            u = shop.userByMobile(username);
            if (u == null) {
                throw new Fail("404", "用户不存在");
            }
            checkCode(username, "3", f.text("captcha"), true);
        } else {
            throw new Fail("400", "登录方式错误");
        }
        u.registrationId = f.text("registration_id");
        String session = shop.newSession(u);
        return envelope("200", "登录成功", obj("userid", u.userid, "username", u.username, "mobile", u.mobile,
                "session_id", session, "is_verified", shop.verified(u) ? 1 : 0, "avatar", shop.img(u.avatar),
                "registration_id", u.registrationId), null);
    }

    private JSONObject passwordReset(Form f) {
        String mobile = f.text("mobile");
        checkMobile(mobile);
        Shop.User u = shop.userByMobile(mobile);
        if (u == null) {
            throw new Fail("404", "用户不存在");
        }
        if (f.text("password").isEmpty()) {
            throw new Fail("400", "密码不能为空");
        }
        checkCode(mobile, "2", f.text("captcha"), true);
        u.password = f.text("password");
        return envelope("200", "修改成功", obj("userid", u.userid), null);
    }

    private JSONObject isVerified(Form f) {
        Shop.User u = auth(f);
        if (!shop.verified(u)) {
            throw new Fail("403", "店铺尚未通过认证");
        }
        return ok(obj("is_verified", 1));
    }

    // ---------------------------------------------------------------- messages and regions

    private JSONObject latests(Form f) {
        Shop.User u = auth(f);
        JSONArray list = new JSONArray();
        for (int type = 0; type < MESSAGE_TYPE_NAMES.length; type++) {
            List<Shop.Message> all = shop.messagesFor(u, String.valueOf(type));
            int unread = 0;
            for (Shop.Message m : all) {
                if (!u.readMessages.contains(m.id)) {
                    unread++;
                }
            }
            Shop.Message newest = all.isEmpty() ? null : all.get(0);
            list.add(obj("type", String.valueOf(type), "type_name", MESSAGE_TYPE_NAMES[type],
                    "content", newest == null ? "暂无消息" : newest.content,
                    "send_time", newest == null ? "" : newest.sendTime,
                    "icon", shop.img("msg_icon_" + type), "unread_nums", String.valueOf(unread)));
        }
        return ok(list);
    }

    private JSONObject messageList(Form f) {
        Shop.User u = auth(f);
        String type = messageType(f);
        List<Shop.Message> all = shop.messagesFor(u, type);
        JSONArray list = new JSONArray();
        for (Shop.Message m : pageOf(all, intParam(f, "pagesize", 10), intParam(f, "page", 1))) {
            list.add(obj("msg_id", m.id, "type", m.type, "subject", m.subject, "content", m.content,
                    "image", shop.img(m.image), "send_time", m.sendTime,
                    "is_read", u.readMessages.contains(m.id) ? "1" : "0"));
        }
        return envelope("200", "获取成功", list, all.size());
    }

    private JSONObject setRead(Form f) {
        Shop.User u = auth(f);
        String type = messageType(f);
        for (Shop.Message m : shop.messagesFor(u, type)) {
            u.readMessages.add(m.id);
        }
        return ok(obj("type", type, "unread_nums", "0"));
    }

    private JSONObject regionList() {
        JSONArray list = new JSONArray();
        for (JSONObject province : Shop.rows(shop.regions, null)) {
            JSONArray cities = new JSONArray();
            for (JSONObject city : Shop.rows(province, "city")) {
                JSONArray areas = new JSONArray();
                for (JSONObject area : Shop.rows(city, "area")) {
                    areas.add(region(area, city.getString("region_id"), "3"));
                }
                JSONObject cityRow = region(city, province.getString("region_id"), "2");
                cityRow.put("area", areas);
                cities.add(cityRow);
            }
            JSONObject provinceRow = region(province, "0", "1");
            provinceRow.put("city", cities);
            list.add(provinceRow);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- stores

    private JSONObject qualificationList(Form f) {
        Shop.User u = auth(f);
        return ok(storeList(u));
    }

    private JSONObject addQualification(Form f) {
        Shop.User u = auth(f);
        Shop.Store s = new Shop.Store();
        s.userid = u.userid;
        s.isDefault = shop.storesOf(u).isEmpty();
        s.charter = "";
        s.gsp = "";
        s.license = "";
        s.postcode = "";
        fillStore(s, f, true);
        s.itemid = shop.nextId();
        shop.stores.add(s);
        return envelope("200", "提交成功", obj("itemid", s.itemid, "is_verified", s.isVerified), null);
    }

    private JSONObject editQualification(Form f) {
        Shop.User u = auth(f);
        Shop.Store s = shop.store(f.text("address_id"));
        if (s == null || !s.userid.equals(u.userid)) {
            throw new Fail("404", "店铺不存在");
        }
        fillStore(s, f, false);
        return envelope("200", "提交成功", obj("itemid", s.itemid, "is_verified", s.isVerified), null);
    }

    /** Checks the form, then copies it into the store, saves any uploaded images, and sets it to 审核中. */
    private void fillStore(Shop.Store s, Form f, boolean isNew) {
        String areaid = f.text("areaid").isEmpty() && !isNew ? s.areaid : f.text("areaid");
        if (f.text("company_name").isEmpty()) {
            throw new Fail("400", "请填写企业名称");
        }
        if (shop.areaName(areaid).isEmpty()) {
            throw new Fail("400", "请选择所在地区");
        }
        if (f.text("address").isEmpty()) {
            throw new Fail("400", "请填写详细地址");
        }
        if (f.text("consignee").isEmpty()) {
            throw new Fail("400", "请填写联系人");
        }
        checkMobile(f.text("mobile"));
        s.companyName = f.text("company_name");
        s.areaid = areaid;
        s.address = f.text("address");
        s.truename = f.text("consignee");
        s.mobile = f.text("mobile");
        s.isVerified = "0";
        s.charter = upload(f, "charter", s.charter);
        s.gsp = upload(f, "gsp", s.gsp);
        s.license = upload(f, "license", s.license);
    }

    private String upload(Form f, String part, String current) {
        Form.Upload file = f.files.get(part);
        return file == null || file.bytes.length == 0 ? current : shop.saveUpload(file);
    }

    private JSONObject reviewStore(String itemid, String isVerified) {
        Shop.Store s = shop.store(itemid);
        if (s == null) {
            throw new Fail("404", "店铺不存在");
        }
        if (!isVerified.equals("0") && !isVerified.equals("1") && !isVerified.equals("2")) {
            throw new Fail("400", "审核状态错误");
        }
        s.isVerified = isVerified;
        return ok(obj("itemid", s.itemid, "is_verified", s.isVerified));
    }

    // ---------------------------------------------------------------- cart

    private JSONObject addToCart(Form f) {
        Shop.User u = auth(f);
        Shop.Goods g = goods(f.text("itemid"));
        int number = positive(f.text("number"), "购买数量错误");
        if (!shop.verified(u)) {
            throw new Fail("403", "店铺认证通过后才能采购");
        }
        Integer held = u.cart.get(g.itemid);
        int total = (held == null ? 0 : held) + number;
        if (total > g.amount) {
            throw new Fail("400", "库存不足");
        }
        u.cart.put(g.itemid, total);
        return envelope("200", "已加入购物车", obj("itemid", g.itemid, "number", total), null);
    }

    private JSONObject cartList(Form f) {
        Shop.User u = auth(f);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> line : u.cart.entrySet()) {
            JSONObject row = goodsItem(shop.goods.get(line.getKey()));
            row.put("amount", String.valueOf(shop.goods.get(line.getKey()).amount));
            row.put("number", line.getValue());
            row.put("check", false);
            list.add(row);
        }
        return ok(list);
    }

    private JSONObject updateNums(Form f) {
        Shop.User u = auth(f);
        String itemid = f.text("itemid");
        if (!u.cart.containsKey(itemid)) {
            throw new Fail("404", "购物车中没有该商品");
        }
        int number = positive(f.text("number"), "购买数量错误");
        if (number > shop.goods.get(itemid).amount) {
            throw new Fail("400", "库存不足");
        }
        u.cart.put(itemid, number);
        return ok(obj("itemid", itemid, "number", number));
    }

    private JSONObject deleteProduct(Form f) {
        Shop.User u = auth(f);
        int removed = 0;
        for (String itemid : commaList(f.text("itemids"))) {
            if (u.cart.remove(itemid) != null) {
                removed++;
            }
        }
        if (removed == 0) {
            throw new Fail("404", "购物车中没有这些商品");
        }
        return envelope("200", "删除成功", obj("deleted", removed), null);
    }

    private JSONObject cartCollect(Form f) {
        Shop.User u = auth(f);
        int moved = 0;
        for (String itemid : commaList(f.text("itemids"))) {
            if (u.cart.remove(itemid) != null) {
                if (shop.collectOf(u, itemid) == null) {
                    shop.addCollect(u, itemid);
                }
                moved++;
            }
        }
        if (moved == 0) {
            throw new Fail("404", "购物车中没有这些商品");
        }
        return envelope("200", "已移入收藏", obj("moved", moved), null);
    }

    // ---------------------------------------------------------------- ordering

    private JSONObject confirmOrder(Form f) {
        Shop.User u = auth(f);
        List<Shop.Line> lines = orderLines(u, f);
        Shop.Store def = shop.defaultStore(u);
        if (def == null || !"1".equals(def.isVerified)) {
            throw new Fail("403", "请先完成资质认证");
        }
        Shop.Order preview = new Shop.Order();
        preview.lines.addAll(lines);
        String promotionName = shop.price(preview);
        JSONArray goods = new JSONArray();
        for (Shop.Line line : lines) {
            Shop.Goods g = line.goods;
            goods.add(obj("itemid", g.itemid, "title", g.title, "product_spec", g.productSpec, "thumb", shop.thumb(g),
                    "ship_price", Shop.money(g.shipPrice), "number", String.valueOf(line.number),
                    "amount", String.valueOf(g.amount), "promotion", g.promotion, "promotion_name", g.promotionName,
                    "promotion_price", Shop.amount(line.unitPrice), "status", "1"));
        }
        return ok(obj("address", storeList(u), "goods", goods, "total_amount", Shop.amount(preview.total),
                "discount_amount", Shop.amount(preview.discount), "pay_amount", Shop.amount(preview.pay),
                "order_promotion_name", promotionName));
    }

    private JSONObject placeOrder(Form f) {
        Shop.User u = auth(f);
        List<Shop.Line> lines = orderLines(u, f);
        Shop.Store s = shop.store(f.text("address_id"));
        if (s == null || !s.userid.equals(u.userid) || !"1".equals(s.isVerified)) {
            throw new Fail("400", "请选择已认证的收货店铺");
        }
        String note = f.text("note");
        if (note.length() > 200) {
            throw new Fail("400", "备注不能超过200字");
        }
        Shop.Order o = shop.placeOrder(u, s, lines, note);
        if (f.text("type").equals("2")) {
            for (Shop.Line line : lines) {
                u.cart.remove(line.goods.itemid);
            }
        }
        return envelope("200", "下单成功", obj("order_id", o.orderId, "pay_amount", Shop.money(o.pay)), null);
    }

    /** The goods and quantities an order is for: buy now (1), cart lines (2) or buy again (3). */
    private List<Shop.Line> orderLines(Shop.User u, Form f) {
        String type = f.text("type");
        List<String> itemids = commaList(f.text("itemids"));
        if (itemids.isEmpty()) {
            throw new Fail("400", "请选择商品");
        }
        Map<String, Integer> wanted = new LinkedHashMap<String, Integer>();
        if (type.equals("1") || type.equals("3")) {
            List<String> numbers = commaList(f.text("number"));
            if (numbers.size() != itemids.size()) {
                throw new Fail("400", "购买数量错误");
            }
            for (int i = 0; i < itemids.size(); i++) {
                Integer before = wanted.get(itemids.get(i));
                wanted.put(itemids.get(i), (before == null ? 0 : before) + positive(numbers.get(i), "购买数量错误"));
            }
        } else if (type.equals("2")) {
            for (String itemid : itemids) {
                Integer number = u.cart.get(itemid);
                if (number == null) {
                    throw new Fail("404", "购物车中没有该商品");
                }
                wanted.put(itemid, number);
            }
        } else {
            throw new Fail("400", "下单类型错误");
        }
        List<Shop.Line> lines = new ArrayList<Shop.Line>();
        for (Map.Entry<String, Integer> entry : wanted.entrySet()) {
            Shop.Line line = new Shop.Line();
            line.goods = goods(entry.getKey());
            line.number = entry.getValue();
            line.unitPrice = line.goods.unitPrice();
            if (line.number > line.goods.amount) {
                throw new Fail("400", line.goods.title + "库存不足");
            }
            lines.add(line);
        }
        return lines;
    }

    private JSONObject paymentMethod() {
        JSONArray list = new JSONArray();
        for (JSONObject method : Shop.rows(shop.paymentMethods, null)) {
            JSONArray accounts = method.getJSONArray("payment_account");
            list.add(obj("payment_id", method.getIntValue("payment_id"), "payment_code", method.getString("payment_code"),
                    "payment_name", method.getString("payment_name"), "payment_desc", method.getString("payment_desc"),
                    "payment_account", accounts == null ? new JSONArray() : accounts));
        }
        return ok(list);
    }

    private JSONObject alipay(Form f) {
        Shop.User u = auth(f);
        Shop.Order o = unpaidOrder(u, f.text("order_id"));
        return ok(obj("partner", shop.settings.getString("alipay_partner"),
                "seller_id", shop.settings.getString("alipay_seller_id"),
                "out_trade_no", o.orderId,
                "subject", o.lines.get(0).goods.title + (o.lines.size() > 1 ? "等" + o.lines.size() + "种商品" : ""),
                "total_fee", Shop.money(o.pay),
                "notify_url", shop.base + "/api/index.php?app=order&act=alipay_notify",
                "privatekey", shop.privateKey));
    }

    private JSONObject orderPaymentType(Form f) {
        Shop.User u = auth(f);
        Shop.Order o = unpaidOrder(u, f.text("order_id"));
        JSONObject method = shop.paymentMethod(intParam(f, "payment_id", -1));
        if (method == null) {
            throw new Fail("400", "支付方式不存在");
        }
        String code = method.getString("payment_code");
        if (!code.equals("COD") && !code.equals("transfer")) {
            throw new Fail("400", "该支付方式请在线支付");
        }
        o.paymentId = method.getIntValue("payment_id");
        shop.setStatus(o, code.equals("COD") ? "23" : "2");
        return ok(obj("order_id", o.orderId, "status", o.status));
    }

    private JSONObject orderList(Form f) {
        Shop.User u = auth(f);
        String status = f.text("status");
        List<Shop.Order> mine = new ArrayList<Shop.Order>();
        for (int i = shop.orders.size() - 1; i >= 0; i--) {
            Shop.Order o = shop.orders.get(i);
            if (o.userid.equals(u.userid) && (status.isEmpty() || status.equals(o.status))) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> b.addtime.compareTo(a.addtime));
        JSONArray list = new JSONArray();
        for (Shop.Order o : pageOf(mine, intParam(f, "pagesize", 10), intParam(f, "page", 1))) {
            int numbers = 0;
            for (Shop.Line line : o.lines) {
                numbers += line.number;
            }
            list.add(obj("order_id", o.orderId, "status", o.status, "addtime", o.addtime, "updatetime", o.updatetime,
                    "pay_amount", Shop.amount(o.pay), "numbers", numbers, "note", o.note,
                    "express_type", o.expressType, "express_number", o.expressNumber, "goods", orderGoods(o)));
        }
        return envelope("200", "获取成功", list, mine.size());
    }

    private JSONObject orderDetail(Form f) {
        Shop.User u = auth(f);
        Shop.Order o = ownOrder(u, f.text("order_id"));
        JSONObject method = shop.paymentMethod(o.paymentId);
        return ok(obj("order_id", o.orderId, "status", o.status, "addtime", o.addtime, "updatetime", o.updatetime,
                "buyer_name", o.buyerName, "buyer_mobile", o.buyerMobile, "buyer_address", o.buyerAddress,
                "company_name", o.companyName, "express_type", o.expressType, "express_number", o.expressNumber,
                "pay_name", method == null ? "未选择" : method.getString("payment_name"),
                "total_amount", Shop.amount(o.total), "discount_amount", Shop.money(o.discount),
                "pay_amount", Shop.amount(o.pay), "note", o.note, "goods", orderGoods(o)));
    }

    private JSONObject orderCancel(Form f) {
        Shop.User u = auth(f);
        Shop.Order o = ownOrder(u, f.text("order_id"));
        if (!o.status.equals("1") && !o.status.equals("2") && !o.status.equals("23")) {
            throw new Fail("400", "该订单不能取消");
        }
        shop.setStatus(o, "8");
        return envelope("200", "订单已取消", obj("order_id", o.orderId, "status", o.status), null);
    }

    private JSONObject orderStatus(String orderId, String status) {
        for (Shop.Order o : shop.orders) {
            if (o.orderId.equals(orderId)) {
                if (Shop.statusText(status).equals("状态已更新")) {
                    throw new Fail("400", "订单状态错误");
                }
                shop.setStatus(o, status);
                return ok(obj("order_id", o.orderId, "status", o.status));
            }
        }
        throw new Fail("404", "订单不存在");
    }

    private JSONObject statistics(Form f) {
        Shop.User u = auth(f);
        int unpaid = 0;
        int notDelivery = 0;
        int delivery = 0;
        int completion = 0;
        int totals = 0;
        for (Shop.Order o : shop.orders) {
            if (!o.userid.equals(u.userid)) {
                continue;
            }
            totals++;
            switch (o.status) {
                case "1": unpaid++; break;
                case "2": case "23": notDelivery++; break;
                case "3": delivery++; break;
                case "4": completion++; break;
                default: break;
            }
        }
        return ok(obj("unpaid", String.valueOf(unpaid), "notdelivery", String.valueOf(notDelivery),
                "delivery", String.valueOf(delivery), "completion", String.valueOf(completion),
                "totals", String.valueOf(totals), "customer_service", shop.settings.getString("customer_service")));
    }

    // ---------------------------------------------------------------- views

    /** A goods list item (GoodsBean / hot-sell / favourite / cart fields), all strings. */
    private JSONObject goodsItem(Shop.Goods g) {
        return obj("itemid", g.itemid, "title", g.title, "product_spec", g.productSpec, "corporation", g.corporation,
                "price", Shop.money(g.price), "ship_price", Shop.money(g.shipPrice), "promotion", g.promotion,
                "promotion_price", Shop.money(g.onPromotion() ? g.promotionPrice : 0), "thumb", shop.thumb(g),
                "sales", String.valueOf(g.sales));
    }

    private JSONArray storeList(Shop.User u) {
        Shop.Store def = shop.defaultStore(u);
        JSONArray list = new JSONArray();
        for (Shop.Store s : shop.storesDefaultFirst(u)) {
            String area = shop.areaName(s.areaid);
            list.add(obj("itemid", s.itemid, "company_name", s.companyName, "areaid", s.areaid, "areaname", area,
                    "region_name", area, "address", s.address, "truename", s.truename, "username", s.truename,
                    "mobile", s.mobile, "is_verified", s.isVerified, "is_default", s == def ? 1 : 0,
                    "charter", shop.img(s.charter), "gsp", shop.img(s.gsp), "license", shop.img(s.license),
                    "postcode", s.postcode, "note", ""));
        }
        return list;
    }

    private JSONArray orderGoods(Shop.Order o) {
        JSONArray goods = new JSONArray();
        for (Shop.Line line : o.lines) {
            Shop.Goods g = line.goods;
            goods.add(obj("order_id", o.orderId, "itemid", g.itemid, "title", g.title, "product_spec", g.productSpec,
                    "thumb", shop.thumb(g), "price", Shop.money(line.unitPrice), "number", String.valueOf(line.number),
                    "amount", Shop.money(line.unitPrice * line.number)));
        }
        return goods;
    }

    private static JSONObject region(JSONObject row, String parentId, String regionType) {
        return obj("region_id", row.getString("region_id"), "parent_id", parentId,
                "region_name", row.getString("region_name"), "region_type", regionType);
    }

    // ---------------------------------------------------------------- checks and small helpers

    /** The logged-in user named by userid + session_id, or 401. */
    private Shop.User auth(Form f) {
        Shop.User u = shop.users.get(f.text("userid"));
        if (u == null || !u.sessions.contains(f.text("session_id"))) {
            throw new Fail("401", "请先登录");
        }
        return u;
    }

    private Shop.Goods goods(String itemid) {
        Shop.Goods g = shop.goods.get(itemid);
        if (g == null) {
            throw new Fail("404", "商品不存在");
        }
        return g;
    }

    private Shop.Order ownOrder(Shop.User u, String orderId) {
        Shop.Order o = shop.order(u, orderId);
        if (o == null) {
            throw new Fail("404", "订单不存在");
        }
        return o;
    }

    private Shop.Order unpaidOrder(Shop.User u, String orderId) {
        Shop.Order o = ownOrder(u, orderId);
        if (!o.status.equals("1")) {
            throw new Fail("400", "订单不是待付款状态");
        }
        return o;
    }

    private int paymentId(String code) {
        for (JSONObject method : Shop.rows(shop.paymentMethods, null)) {
            if (code.equals(method.getString("payment_code"))) {
                return method.getIntValue("payment_id");
            }
        }
        return 0;
    }

    private String messageType(Form f) {
        String type = f.text("type");
        if (!type.equals("0") && !type.equals("1") && !type.equals("2")) {
            throw new Fail("400", "消息类型错误");
        }
        return type;
    }

    private void checkMobile(String mobile) {
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Fail("400", "手机号格式错误");
        }
    }

    /** Checks an SMS code of the given type; a used code (register, login, reset) is removed. */
    private void checkCode(String mobile, String type, String captcha, boolean useUp) {
        Shop.SmsCode sms = shop.smsCodes.get(mobile + "|" + type);
        if (sms == null || !sms.code.equals(captcha)) {
            throw new Fail("400", "验证码错误");
        }
        if (System.currentTimeMillis() - sms.sentAt > 10 * 60 * 1000L) {
            throw new Fail("400", "验证码已过期");
        }
        if (useUp) {
            shop.smsCodes.remove(mobile + "|" + type);
        }
    }

    private static int positive(String text, String message) {
        try {
            int value = Integer.parseInt(text.trim());
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Fail("400", message);
    }

    private static int intParam(Form f, String name, int fallback) {
        String text = f.text(name);
        if (text.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Fail("400", "参数错误：" + name);
        }
    }

    private static List<String> commaList(String text) {
        List<String> list = new ArrayList<String>();
        for (String piece : text.split(",")) {
            if (!piece.trim().isEmpty()) {
                list.add(piece.trim());
            }
        }
        return list;
    }

    /** Page `page` (1-based) of `size` rows; past the end it is empty. */
    private static <T> List<T> pageOf(List<T> all, int size, int page) {
        int pageSize = Math.max(1, Math.min(size, 1000));
        long from = (long) (Math.max(1, page) - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    private static JSONObject ok(Object data) {
        return envelope("200", "操作成功", data, null);
    }

    private static JSONObject envelope(String code, String message, Object data, Integer total) {
        JSONObject reply = obj("code", code, "message", message);
        if (data != null) {
            reply.put("data", data);
        }
        if (total != null) {
            reply.put("other", obj("total", String.valueOf(total)));
        }
        return reply;
    }

    /** An ordered JSON object from name, value pairs. */
    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
