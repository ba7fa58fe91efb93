/* Part of the backend stand-in (see Backend): the shop API under /api/v1 (products, cart, addresses, orders,
 * after-sales) and the seller's side under /api/v1/shop. Orders are made but never paid. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Shop extends Api {
    static final String[] MARKETS = {"news", "sellWell", "discount", "brand"};
    static final String[] RETURN_TEXT = {"", "待审核", "审核成功", "审核失败", "处理中", "已审核", "已完成", "已取消"};

    int market(String name) {
        for (int i = 0; i < MARKETS.length; i++) if (MARKETS[i].equals(name)) return 6 + i;
        return 0;
    }

    JsonObject item(JsonObject p, int market) {
        return obj("product_id", n(p, "product_id"), "product_name", s(p, "product_name"), "img", s(p, "img"),
                "price", d(p, "price"), "original_price", d(p, "original_price"), "market_price", d(p, "market_price"),
                "special_price", d(p, "special_price"), "progress", n(p, "progress"), "market_id", String.valueOf(market));
    }

    JsonArray items(List<JsonObject> l, int market) {
        JsonArray a = new JsonArray();
        for (JsonObject p : l) a.add(item(p, market));
        return a;
    }

    List<JsonObject> inMarket(int market, String keyword) {
        return where("products", p -> in(s(p, "markets"), market) && has(p, keyword, "product_name", "keywords"));
    }

    JsonObject shopOf(Object shopId) {
        JsonObject s = one("shops", "shop_id", shopId);
        return s == null ? obj("shop_id", 0, "name", "") : s;
    }

    JsonObject stock(JsonObject p, String specKey) {
        if (p.has("stock")) for (JsonElement e : p.getAsJsonArray("stock"))
            if (s(e.getAsJsonObject(), "spec_key").equals(specKey)) return e.getAsJsonObject();
        return null;
    }

    String specName(JsonObject p, String specKey) {
        List<String> names = new ArrayList<>();
        for (String id : specKey.split("_")) {
            if (p.has("spec")) for (JsonElement g : p.getAsJsonArray("spec"))
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("list"))
                    if (s(i.getAsJsonObject(), "item_id").equals(id)) names.add(s(i.getAsJsonObject(), "item"));
        }
        return String.join("_", names);
    }

    /** A product line as the cart and order screens read it (ShopCartModel). */
    JsonObject line(JsonObject p, String specKey, int num) {
        JsonObject st = stock(p, specKey);
        double price = st != null ? d(st, "price") : d(p, "price");
        JsonObject shop = shopOf(s(p, "shop_id"));
        return obj("product_id", n(p, "product_id"), "product_name", s(p, "product_name"), "product_img", s(p, "img"),
                "shop_id", n(p, "shop_id"), "shop_name", s(shop, "name"), "spec_key", specKey, "spec_key_name", specName(p, specKey),
                "product_num", num, "price", price, "pro_price", price, "original_price", st != null ? d(st, "original_price") : d(p, "original_price"),
                "stock_count", st != null ? n(st, "stock_count") : n(p, "stock_count"), "store_count", st != null ? n(st, "stock_count") : n(p, "stock_count"));
    }

    JsonObject cartLine(JsonObject c) {
        JsonObject o = line(need("products", "product_id", s(c, "product_id")), s(c, "spec_key"), n(c, "product_num"));
        for (String f : list("shop_cart_id", "member_id", "market_id", "selected", "create_time")) o.add(f, c.get(f));
        return o;
    }

    JsonObject coupon(JsonObject mc) {
        JsonObject o = need("coupons", "coupon_id", s(mc, "coupon_id")).deepCopy();
        for (String f : list("member_coupon_id", "member_id", "is_use")) o.add(f, mc.get(f));
        o.addProperty("use_status", n(mc, "is_use"));
        o.addProperty("use_status_des", n(mc, "is_use") == 1 ? "已使用" : "未使用");
        return o;
    }

    /** The member's unused coupons of the shop (0: the platform's); the checkout lets only use_status 99 be chosen. */
    JsonArray coupons(String member, int shopId, double amount) {
        JsonArray a = new JsonArray();
        for (JsonObject mc : where("member_coupons", m -> s(m, "member_id").equals(member) && n(m, "is_use") == 0)) {
            JsonObject c = coupon(mc);
            if (n(c, "shop_id") != shopId) continue;
            if (d(c, "minimum_charge") <= amount) c.addProperty("use_status", 99);
            a.add(c);
        }
        return a;
    }

    /** The lines an order is made of: cart rows (is_cart 1) or one product bought at once ("product_id|quantity"). */
    List<JsonObject> lines(Req r) {
        List<JsonObject> l = new ArrayList<>();
        if (r.n("is_cart") == 1 || r.n("ifcart") == 1) {
            for (String id : ids(r.s("cart_id"))) {
                JsonObject c = need("carts", "shop_cart_id", id);
                if (!s(c, "member_id").equals(r.mid())) throw fail("购物车记录不存在");
                l.add(cartLine(c));
            }
        } else {
            String[] bought = (r.s("cart_id") + "|").split("\\|", -1);
            l.add(line(need("products", "product_id", bought[0]), r.s("spec_key"), Math.max(1, (int) num(bought[1]))));
        }
        if (l.isEmpty()) throw fail("请选择商品");
        return l;
    }

    Map<Integer, List<JsonObject>> byShop(List<JsonObject> lines) {
        Map<Integer, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject l : lines) m.computeIfAbsent(n(l, "shop_id"), k -> new ArrayList<>()).add(l);
        return m;
    }

    static double sum(List<JsonObject> lines) {
        double t = 0;
        for (JsonObject l : lines) t += d(l, "price") * n(l, "product_num");
        return t;
    }

    static int count(List<JsonObject> lines) {
        int t = 0;
        for (JsonObject l : lines) t += n(l, "product_num");
        return t;
    }

    JsonObject mine(String coll, String idField, Req r) {
        JsonObject o = need(coll, idField, r.s(idField));
        if (!s(o, "member_id").equals(r.mid())) throw fail("记录不存在");
        return o;
    }

    List<JsonObject> orderLines(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("parent_id", n(o, "parent_id"));
            x.addProperty("parent_order_code", s(o, "parent_order_code"));
            x.addProperty("shop_name", s(shopOf(s(o, "shop_id")), "name"));
            JsonObject ret = one("returns", "order_id", s(x, "order_id"));
            x.addProperty("return_id", ret == null ? 0 : n(ret, "return_id"));
            l.add(x);
        }
        return l;
    }

    JsonObject orderOut(JsonObject o) {
        List<JsonObject> l = orderLines(o);
        JsonObject shop = shopOf(s(o, "shop_id"));
        return obj("parent_id", n(o, "parent_id"), "order_id", n(l.get(0), "order_id"), "parent_ordercode", s(o, "parent_order_code"),
                "total_price", d(o, "total_price"), "total_goods_num", count(l), "status", n(o, "status"), "order_status", n(o, "status"),
                "is_comment", n(o, "is_comment"), "shop_name", s(shop, "name"), "cart_list", arr(l), "h5_express", express(o),
                "hx", s(shop, "hx"), "pthx", s(site, "pthx"));
    }

    String express(JsonObject o) {
        return base + "/Wap/Express/index?invoice_no=" + s(o, "invoice_no");
    }

    JsonObject orderDetail(JsonObject o) {
        List<JsonObject> l = orderLines(o);
        JsonObject shop = shopOf(s(o, "shop_id"));
        double waivers = d(o, "payment_waivers") + d(o, "platform_payment_waivers");
        JsonObject info = obj("parent_order_code", s(o, "parent_order_code"), "order_code", n(o, "parent_id"), "order_status", n(o, "status"),
                "consignee_name", s(o, "consignee_name"), "consignee_mobile", s(o, "consignee_mobile"), "consignee_address", s(o, "consignee_address"),
                "province_name", s(o, "province_name"), "city_name", s(o, "city_name"), "area_name", s(o, "area_name"),
                "delivery_mode", s(o, "delivery_mode"), "invoice_no", s(o, "invoice_no"), "create_time", s(o, "create_time"),
                "pay_time", s(o, "pay_time"), "pay_mode", n(o, "pay_mode"), "total_mum", count(l), "total_price", d(o, "total_price"),
                "waiver_amount_totle", waivers, "need_to_pay", d(o, "total_price"), "actual_payment", n(o, "status") >= 3 ? d(o, "total_price") : 0);
        return obj("shop_id", n(o, "shop_id"), "shop_name", s(shop, "name"), "total_price", d(o, "total_price"), "shop_price", sum(l),
                "freight", d(o, "freight"), "payment_waivers", d(o, "payment_waivers"), "platform_payment_waivers", d(o, "platform_payment_waivers"),
                "is_comment", n(o, "is_comment"), "massage", s(o, "massage"), "h5_express", express(o), "cart_list", arr(l), "order_info", info);
    }

    List<JsonObject> orders(Req r, List<String> shops, String member) {
        int status = r.n("order_status");
        return newest(where("orders", o -> (member == null ? shops.contains(s(o, "shop_id")) : s(o, "member_id").equals(member))
                && (status == 10 || status == 0 || n(o, "status") == status)), "parent_id");
    }

    List<String> ownedShops(Req r) {
        List<String> l = new ArrayList<>();
        for (JsonObject s : where("shops", "member_id", r.s("member_id"))) l.add(s(s, "shop_id"));
        return l;
    }

    JsonObject sellerOrder(Req r) {
        JsonObject o = need("orders", "parent_id", r.s("parent_id"));
        if (!ownedShops(r).contains(s(o, "shop_id"))) throw fail("无权操作该订单");
        return o;
    }

    JsonObject returnOut(JsonObject t) {
        JsonObject shop = shopOf(s(t, "shop_id"));
        JsonObject o = t.deepCopy();
        o.addProperty("return_status_text", RETURN_TEXT[Math.min(n(t, "status"), 7)]);
        o.addProperty("shop_name", s(shop, "name"));
        o.addProperty("hx", s(shop, "hx"));
        o.addProperty("pthx", s(site, "pthx"));
        o.addProperty("item_price", d(t, "price") * n(t, "product_num"));
        o.addProperty("product_price", d(t, "price"));
        o.addProperty("total_price", d(t, "price") * n(t, "product_num"));
        o.addProperty("total_goods_num", n(t, "product_num"));
        o.addProperty("returns_title", s(t, "reason"));
        o.addProperty("return_msg", s(t, "explain"));
        o.addProperty("h5_express", base + "/Wap/Express/index?invoice_no=" + s(t, "invoice_no"));
        o.add("shop", shop);
        o.add("shop_address", shop.get("address"));
        o.add("shop_sign", obj("invoice_no", s(t, "invoice_no"), "signed", s(t, "delivery_company"), "consignee", s(shop, "name")));
        return o;
    }

    JsonArray returns(List<JsonObject> l, Req r) {
        int status = r.n("return_status");
        JsonArray a = new JsonArray();
        for (JsonObject t : page(newest(l, "return_id"), r.page()))
            if (status == 10 || status == 0 || n(t, "status") == status) a.add(returnOut(t));
        return a;
    }

    JsonObject sellerReturn(Req r) {
        JsonObject t = need("returns", "return_id", r.s("return_id"));
        if (!ownedShops(r).contains(s(t, "shop_id"))) throw fail("无权操作该售后单");
        return t;
    }

    JsonObject setStatus(JsonObject o, int from, int to, String error) {
        if (from > 0 && n(o, "status") != from) throw fail(error);
        put(o, "status", to);
        return o;
    }

    void shop() {
        pub(S("index/index"), r -> obj("banner", arr(where("shop_adv", "type", "banner")),
                "promotion", obj("info", site.get("promotion"), "list", items(inMarket(8, ""), 8)),
                "news", items(first(inMarket(6, ""), 6), 6), "sell_well", items(first(inMarket(7, ""), 6), 7),
                "discount", items(first(inMarket(8, ""), 6), 8), "brand", items(first(inMarket(9, ""), 6), 9),
                "recommend", items(where("products", "is_recommend", 1), 0), "classify", categories(0)));
        for (String m : MARKETS) {
            pub(S("advertisement/" + m), r -> arr(where("shop_adv", "type", m)));
            pub(S("market/" + m), r -> items(page(inMarket(market(m), r.s("keywords")), r.page()), market(m)));
        }
        pub(S("product/classify"), r -> categories(0));
        pub(S("product/childClassify"), r -> categories(r.n("classify_id")));
        pub(S("product/brand"), r -> all("brands"));
        pub(S("product/all"), r -> items(page(where("products", p -> has(p, r.s("keywords"), "product_name", "keywords")), r.page()), 0));
        pub(S("product/lists"), r -> {
            String[] range = r.s("price_renge").split("_");
            List<JsonObject> l = where("products", p -> (r.n("classify_id") == 0 || n(p, "classify_id") == r.n("classify_id")
                    || s(one("classify", "classify_id", s(p, "classify_id")), "pid").equals(r.s("classify_id")))
                    && (r.s("brand_id").isEmpty() || in(r.s("brand_id"), s(p, "brand_id")))
                    && (range.length < 2 || d(p, "price") >= num(range[0]) && d(p, "price") <= num(range[1]))
                    && has(p, r.s("keywords"), "product_name", "keywords"));
            String sort = r.s("sort_type");
            if (sort.startsWith("price")) l.sort((a, b) -> Double.compare(d(a, "price"), d(b, "price")) * (sort.equals("price_asc") ? 1 : -1));
            if (sort.startsWith("sales")) l.sort((a, b) -> n(b, "sales") - n(a, "sales"));
            return items(page(l, r.page()), 0);
        });
        pub(S("product/detail"), r -> {
            JsonObject p = need("products", "product_id", r.s("product_id"));
            JsonObject info = p.deepCopy();
            for (String f : list("spec", "stock", "img_list")) info.remove(f);
            info.addProperty("name", s(p, "product_name"));
            info.addProperty("shop_name", s(shopOf(s(p, "shop_id")), "name"));
            info.addProperty("total_comment", where("product_comments", "product_id", s(p, "product_id")).size());
            info.addProperty("hx", s(shopOf(s(p, "shop_id")), "hx"));
            JsonArray cs = new JsonArray();
            for (JsonObject c : where("coupons", c -> n(c, "shop_id") == 0 || s(c, "shop_id").equals(s(p, "shop_id")))) {
                JsonObject o = c.deepCopy();
                // The product page reads is_use: 0 not received, 1 used, 2 received.
                List<JsonObject> mine = where("member_coupons", m -> s(m, "member_id").equals(r.mid()) && s(m, "coupon_id").equals(s(c, "coupon_id")));
                o.addProperty("is_use", mine.isEmpty() ? 0 : n(mine.get(0), "is_use") == 1 ? 1 : 2);
                cs.add(o);
            }
            return obj("info", info, "spec", p.get("spec"), "stock", p.get("stock"), "img_list", p.get("img_list"), "coupon", cs, "shop", shopOf(s(p, "shop_id")));
        });
        pub(S("product/shopProduct"), r -> obj("shop", shopOf(r.s("shop_id")),
                "product", items(page(where("products", p -> s(p, "shop_id").equals(r.s("shop_id")) && has(p, r.s("keywords"), "product_name", "keywords")), r.page()), 0)));
        pub(S("product/comment"), r -> arr(page(newest(where("product_comments", "product_id", r.s("product_id")), "comment_id"), r.page())));
        pub(S("product/favorable"), r -> {
            List<JsonObject> l = where("product_comments", "product_id", r.s("product_id"));
            int good = 0;
            for (JsonObject c : l) if (n(c, "product_score") >= 4) good++;
            return obj("count", l.size(), "favorable_rate", l.isEmpty() ? 100 : good * 100 / l.size());
        });
        pub(S("Areas/areaAll"), r -> all("shop_areas"));

        // Addresses
        mem(S("address/lists"), r -> arr(where("addresses", "member_id", r.mid())));
        mem(S("address/info"), r -> mine("addresses", "address_id", r));
        mem(S("address/defaults"), r -> {
            JsonObject a = defaultAddress(r.mid());
            if (a == null) throw fail("请先添加收货地址");
            return a;
        });
        mem(S("address/addAddress"), r -> {
            if (r.s("consignee").trim().isEmpty() || r.s("mobile").trim().isEmpty() || r.s("address").trim().isEmpty()) throw fail("请填写完整的收货信息");
            JsonObject a = insert("addresses", "address_id", obj("member_id", r.mid()));
            saveAddress(r, a);
            return "添加成功";
        });
        mem(S("address/edit"), r -> {
            saveAddress(r, mine("addresses", "address_id", r));
            return "修改成功";
        });
        mem(S("address/del"), r -> {
            mine("addresses", "address_id", r);
            remove("addresses", a -> s(a, "address_id").equals(r.s("address_id")));
            return "删除成功";
        });
        mem(S("address/modifyDefault"), r -> {
            mine("addresses", "address_id", r);
            for (JsonObject a : where("addresses", "member_id", r.mid())) put(a, "is_default", s(a, "address_id").equals(r.s("address_id")) ? 1 : 0);
            return "设置成功";
        });

        // Cart, checkout, coupons, payment
        mem(S("cart/addcart"), r -> {
            JsonObject p = need("products", "product_id", r.s("product_id"));
            if (p.has("spec") && p.getAsJsonArray("spec").size() > 0 && stock(p, r.s("spec_key")) == null) throw fail("请选择规格");
            int num = Math.max(1, r.n("product_num"));
            List<JsonObject> same = where("carts", c -> s(c, "member_id").equals(r.mid()) && s(c, "product_id").equals(r.s("product_id"))
                    && s(c, "spec_key").equals(r.s("spec_key")));
            if (same.isEmpty()) insert("carts", "shop_cart_id", obj("member_id", r.mid(), "product_id", n(p, "product_id"), "spec_key", r.s("spec_key"),
                    "product_num", num, "market_id", r.n("market_id"), "shop_id", n(p, "shop_id"), "selected", 1, "create_time", now()));
            else put(same.get(0), "product_num", n(same.get(0), "product_num") + num);
            return "加入购物车成功";
        });
        mem(S("cart/getCartList"), r -> {
            JsonArray a = new JsonArray();
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject c : where("carts", "member_id", r.mid())) lines.add(cartLine(c));
            for (Map.Entry<Integer, List<JsonObject>> e : byShop(lines).entrySet()) {
                JsonObject shop = shopOf(e.getKey());
                a.add(obj("shop_id", e.getKey(), "shop_name", s(shop, "name"), "is_own", n(shop, "is_own"), "cart_list", arr(e.getValue()),
                        "coupon_list", arr(where("coupons", "shop_id", e.getKey())), "small_price", sum(e.getValue()),
                        "small_product_num", count(e.getValue()), "total_goods_num", count(e.getValue()), "freight", d(shop, "freight")));
            }
            return a;
        });
        mem(S("cart/editCartNum"), r -> {
            JsonObject c = mine("carts", "shop_cart_id", r);
            if (r.n("product_num") < 1) throw fail("数量至少为1");
            put(c, "product_num", r.n("product_num"));
            return "修改成功";
        });
        mem(S("cart/delCart"), r -> {
            remove("carts", c -> s(c, "member_id").equals(r.mid()) && in(r.s("shop_cart_id"), s(c, "shop_cart_id")));
            return "删除成功";
        });
        mem(S("Check/index"), r -> {
            List<JsonObject> lines = lines(r);
            JsonArray shops = new JsonArray();
            double total = 0, freight = 0;
            for (Map.Entry<Integer, List<JsonObject>> e : byShop(lines).entrySet()) {
                JsonObject shop = shopOf(e.getKey());
                double small = sum(e.getValue());
                total += small + d(shop, "freight");
                freight += d(shop, "freight");
                shops.add(obj("shop_id", e.getKey(), "shop_name", s(shop, "name"), "is_own", n(shop, "is_own"), "freight", d(shop, "freight"),
                        "small_price", small, "small_product_num", count(e.getValue()), "waiver_amount", 0, "shop_coupon_id", 0,
                        "shop_waiver_amount", 0, "platform_coupon_id", 0, "platform_waiver_amount", 0, "leave_message", "",
                        "cart_list", arr(e.getValue()), "coupon_list", coupons(r.mid(), e.getKey(), small)));
            }
            return obj("total_goods_num", count(lines), "total_price", total, "freight", freight, "platform_waiver_amount", 0,
                    "platform_coupon_id", 0, "coupon_list", coupons(r.mid(), 0, total), "list", shops);
        });
        mem(S("Check/couponList"), r -> {
            JsonArray a = new JsonArray();
            for (JsonObject mc : where("member_coupons", "member_id", r.mid())) a.add(coupon(mc));
            return a;
        });
        mem(S("coupon/receive"), r -> {
            need("coupons", "coupon_id", r.s("coupon_id"));
            if (!where("member_coupons", m -> s(m, "member_id").equals(r.mid()) && s(m, "coupon_id").equals(r.s("coupon_id"))).isEmpty())
                throw fail("您已领取过该优惠券");
            insert("member_coupons", "member_coupon_id", obj("member_id", r.mid(), "coupon_id", r.n("coupon_id"), "is_use", 0));
            return "领取成功";
        });
        mem(S("Order/addOrder"), r -> addOrder(r));
        mem(S("pay/index"), r -> {
            List<JsonObject> l = where("orders", o -> s(o, "parent_order_code").equals(r.s("parent_order_code")) && s(o, "member_id").equals(r.mid()));
            if (l.isEmpty()) throw fail("订单不存在");
            double total = 0;
            for (JsonObject o : l) {
                if (n(o, "status") != 1) throw fail("订单状态已改变");
                total += d(o, "total_price");
                put(o, "pay_mode", "wx".equals(r.s("pay_type")) ? 1 : 2);
            }
            if ("wx".equals(r.s("pay_type"))) return wxInfo(r.s("parent_order_code"));
            return "out_trade_no=" + r.s("parent_order_code") + "&total_amount=" + total + "&sign=unsigned";
        });

        // The buyer's orders
        mem(S("Order/orderList"), r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : page(orders(r, null, r.mid()), r.page())) a.add(orderOut(o));
            return a;
        });
        mem(S("Order/orderDetail"), r -> orderDetail(mine("orders", "parent_id", r)));
        mem(S("Order/ConfirmReceipt"), r -> {
            setStatus(mine("orders", "parent_id", r), 4, 5, "订单未发货");
            return "确认收货成功";
        });
        mem(S("Order/ReminderShipment"), r -> {
            if (n(mine("orders", "parent_id", r), "status") != 3) throw fail("订单状态不可提醒发货");
            return "已提醒商家发货";
        });
        mem(S("Order/removeOrder"), r -> {
            JsonObject o = mine("orders", "parent_id", r);
            if (n(o, "status") != 1 && n(o, "status") != 3) throw fail("订单不可取消");
            put(o, "status", 2);
            return "订单已取消";
        });
        mem(S("Order/deleteOrder"), r -> {
            JsonObject o = mine("orders", "parent_id", r);
            if (n(o, "status") != 2 && n(o, "status") != 5) throw fail("订单不可删除");
            remove("orders", x -> x == o);
            return "删除成功";
        });
        mem(S("order/comment"), r -> {
            JsonObject o = null;
            for (JsonObject x : where("orders", "member_id", r.mid())) for (JsonObject l : orderLines(x)) if (s(l, "order_id").equals(r.s("order_id"))) o = x;
            if (o == null || n(o, "status") != 5) throw fail("订单未完成，不能评价");
            if (r.s("content").trim().isEmpty()) throw fail("请输入评价内容");
            JsonObject p = need("products", "product_id", r.s("product_id"));
            JsonArray imgs = new JsonArray();
            for (String u : ids(r.s("imgs"))) imgs.add(u);
            insert("product_comments", "comment_id", obj("product_id", n(p, "product_id"), "order_id", r.n("order_id"), "member_id", r.mid(),
                    "member_name", s(r.me, "member_nick"), "member_avatar", s(r.me, "member_avatar"), "content", r.s("content"), "imgs", imgs,
                    "product_score", r.n("product_score"), "service_score", r.n("service_score"), "create_time", now(), "spec_key_name", ""));
            put(o, "is_comment", 1);
            return "评价成功";
        });

        // After-sales
        mem(S("returns/index"), r -> returns(where("returns", "member_id", r.mid()), r));
        mem(S("returns/reason"), r -> all("reasons"));
        mem(S("returns/detail"), r -> returnOut(mine("returns", "return_id", r)));
        mem(S("returns/add"), r -> {
            JsonObject order = null, line = null;
            for (JsonObject o : where("orders", "member_id", r.mid())) for (JsonObject l : orderLines(o)) if (s(l, "order_id").equals(r.s("order_id"))) {
                order = o;
                line = l;
            }
            if (line == null) throw fail("订单不存在");
            if (n(order, "status") < 3 || n(order, "status") == 2) throw fail("该订单不能申请售后");
            if (n(line, "return_id") != 0) throw fail("已申请售后");
            if (r.s("reason").trim().isEmpty()) throw fail("请选择售后原因");
            JsonObject t = obj("member_id", r.mid(), "order_id", n(line, "order_id"), "parent_id", n(order, "parent_id"), "shop_id", n(order, "shop_id"),
                    "order_code", s(order, "parent_order_code"), "type", r.n("type"), "status", 1, "reason", r.s("reason"), "explain", r.s("explain"),
                    "imgs", r.s("imgs"), "address_id", r.n("address_id"), "create_time", now(), "return_time", now(), "refund_method", 1);
            for (String f : list("product_id", "product_name", "product_img", "spec_key", "spec_key_name", "product_num", "price"))
                t.add(f, line.get(f));
            insert("returns", "return_id", t);
            return "提交成功";
        });
        mem(S("returns/cancel"), r -> {
            JsonObject t = mine("returns", "return_id", r);
            if (n(t, "status") != 1 && n(t, "status") != 4) throw fail("当前状态不能撤销");
            put(t, "status", 7);
            return "已撤销申请";
        });
        mem(S("returns/addInvoice"), r -> {
            JsonObject t = mine("returns", "return_id", r);
            if (n(t, "status") != 4) throw fail("当前状态不能填写单号");
            if (r.s("invoice_no").trim().isEmpty()) throw fail("请输入快递单号");
            copy(r, t, "invoice_no", "delivery_company");
            if (n(t, "type") == 1) put(t, "status", 5);
            return "提交成功";
        });
        mem(S("returns/confirm"), r -> {
            setStatus(mine("returns", "return_id", r), 5, 6, "商家尚未发货");
            return "确认收货成功";
        });
        mem(S("returns/deleteOrder"), r -> {
            JsonObject t = mine("returns", "return_id", r);
            if (n(t, "status") != 2 && n(t, "status") != 3 && n(t, "status") < 6) throw fail("当前状态不能删除");
            remove("returns", x -> x == t);
            return "删除成功";
        });

        // The seller's side: orders and after-sales of the shops the member_id owns
        pub(B("order/lists"), r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : page(orders(r, ownedShops(r), null), r.page())) a.add(orderOut(o));
            return a;
        });
        pub(B("order/detail"), r -> orderDetail(sellerOrder(r)));
        pub(B("order/deliver"), r -> {
            JsonObject o = sellerOrder(r);
            if (r.s("invoice_no").trim().isEmpty()) throw fail("请输入快递单号");
            setStatus(o, 3, 4, "订单未支付，不能发货");
            put(o, "delivery_mode", r.s("express_name"));
            put(o, "invoice_no", r.s("invoice_no"));
            return "发货成功";
        });
        pub(B("return/lists"), r -> returns(where("returns", t -> ownedShops(r).contains(s(t, "shop_id"))), r));
        pub(B("return/detail"), r -> returnOut(sellerReturn(r)));
        pub(B("return/examine"), r -> {
            setStatus(sellerReturn(r), 1, r.n("examine_type") == 1 ? 4 : 3, "该申请已审核");
            return "审核完成";
        });
        pub(B("return/confirm"), r -> {
            JsonObject t = sellerReturn(r);
            if (n(t, "status") != 4 && n(t, "status") != 5) throw fail("当前状态不能确认");
            put(t, "status", n(t, "type") == 1 ? 6 : 5);
            return "确认成功";
        });
    }

    JsonArray categories(int parent) {
        JsonArray a = new JsonArray();
        for (JsonObject c : where("classify", "pid", parent)) {
            JsonObject o = c.deepCopy();
            o.add("child", arr(where("classify", "pid", s(c, "classify_id"))));
            a.add(o);
        }
        return a;
    }

    void saveAddress(Req r, JsonObject a) {
        copy(r, a, "consignee", "mobile", "address", "post_code", "province_name", "city_name", "area_name");
        for (String f : list("province_id", "city_id", "area_id", "is_default")) if (r.p.containsKey(f)) put(a, f, r.n(f));
        if (n(a, "is_default") == 1 || where("addresses", "member_id", r.mid()).size() == 1)
            for (JsonObject x : where("addresses", "member_id", r.mid())) put(x, "is_default", x == a ? 1 : 0);
    }

    Object addOrder(Req r) {
        JsonObject address = mine("addresses", "address_id", r);
        List<JsonObject> lines = lines(r);
        for (JsonObject l : lines) if (n(l, "product_num") > n(l, "stock_count")) throw fail(s(l, "product_name") + " 库存不足");
        Map<String, String> used = new LinkedHashMap<>();
        for (String c : ids(r.s("shop_coupon"))) {
            String[] kv = c.split("\\|");
            if (kv.length == 2) used.put(kv[0], kv[1]);
        }
        // massage maps each shop's id to the buyer's message for it.
        JsonObject messages = new JsonParser().parse(r.s("massage")).getAsJsonObject();
        String code = code("");
        boolean first = true;
        for (Map.Entry<Integer, List<JsonObject>> e : byShop(lines).entrySet()) {
            double small = sum(e.getValue()), freight = d(shopOf(e.getKey()), "freight");
            double shopWaiver = waiver(r, used.get(String.valueOf(e.getKey())), e.getKey(), small);
            double platformWaiver = first ? waiver(r, used.get("p"), 0, sum(lines)) : 0;
            JsonObject o = insert("orders", "parent_id", obj("parent_order_code", code, "member_id", r.mid(), "shop_id", e.getKey(), "status", 1,
                    "freight", freight, "payment_waivers", shopWaiver, "platform_payment_waivers", platformWaiver,
                    "total_price", Math.max(0, small + freight - shopWaiver - platformWaiver), "massage", s(messages, String.valueOf(e.getKey())),
                    "consignee_name", s(address, "consignee"), "consignee_mobile", s(address, "mobile"), "consignee_address", s(address, "address"),
                    "province_name", s(address, "province_name"), "city_name", s(address, "city_name"), "area_name", s(address, "area_name"),
                    "create_time", now(), "pay_time", "", "pay_mode", 0, "delivery_mode", "", "invoice_no", "", "is_comment", 0));
            JsonArray items = new JsonArray();
            int lineId = 0;
            for (JsonObject x : rows("orders")) for (JsonElement i : x.has("items") ? x.getAsJsonArray("items") : new JsonArray())
                lineId = Math.max(lineId, n(i.getAsJsonObject(), "order_id"));
            for (JsonObject l : e.getValue()) {
                JsonObject i = obj("order_id", ++lineId);
                for (String f : list("product_id", "product_name", "product_img", "spec_key", "spec_key_name", "product_num", "price", "pro_price"))
                    i.add(f, l.get(f));
                items.add(i);
                JsonObject p = need("products", "product_id", s(l, "product_id"));
                JsonObject st = stock(p, s(l, "spec_key"));
                JsonObject held = st != null ? st : p;
                put(held, "stock_count", n(held, "stock_count") - n(l, "product_num"));
                put(p, "sales", n(p, "sales") + n(l, "product_num"));
            }
            o.add("items", items);
            first = false;
        }
        if (r.n("is_cart") == 1) remove("carts", c -> s(c, "member_id").equals(r.mid()) && in(r.s("cart_id"), s(c, "shop_cart_id")));
        return obj("parent_order_code", code);
    }

    double waiver(Req r, String memberCouponId, int shopId, double amount) {
        if (memberCouponId == null) return 0;
        JsonObject mc = one("member_coupons", "member_coupon_id", memberCouponId);
        if (mc == null || !s(mc, "member_id").equals(r.mid()) || n(mc, "is_use") == 1) throw fail("优惠券不可用");
        JsonObject c = need("coupons", "coupon_id", s(mc, "coupon_id"));
        if (n(c, "shop_id") != shopId || d(c, "minimum_charge") > amount) throw fail("优惠券不可用");
        put(mc, "is_use", 1);
        return d(c, "waiver_amount");
    }
}
