/*
 * Stand-in for the product backend (/wap.php/rankapp/… JSON, /wap.php/paihang/… pages): a small working
 * replacement over seed.json. Answers are computed from the seed and the request; POSTs and PATCHes store.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Answers rankapp actions and paihang pages from a seed JSON tree held in memory. The constructor
 * first adds derived fields to each house: money from its last price, itemscore as its mean score
 * divided by ten, star strings, and a 1-based rank by descending itemscore. rankapp copies
 * path-segment pairs into the request query where a key is absent, then switches on the action;
 * house actions go through withHouse, which answers 404 for an unknown itemid. Writes change the
 * seed tree itself or the signups and feedback arrays, and new comment, review, customer and
 * broker ids come from the shared seq counter.
 */
class Backend {
	private static final String IMG = "http://img.newhouse.example/uploadfile/";
	private static final String SITE = "http://newhouse.example/wap.php/";
	private final ObjectNode S;
	private final ArrayNode users;
	private final List<ObjectNode> houses = new ArrayList<>();
	private final ArrayNode signups = StubServer.M.createArrayNode();
	final ArrayNode feedback = StubServer.M.createArrayNode();
	private int seq = 10000;

	Backend(ObjectNode seed, ArrayNode users) {
		S = seed;
		this.users = users;
		for (JsonNode h : S.get("houses")) {
			ObjectNode o = (ObjectNode) h;
			double sum = 0;
			for (JsonNode v : o.get("scores")) sum += v.asDouble();
			double avg = sum / o.get("scores").size();
			JsonNode prices = o.get("prices");
			o.put("money", prices.get(prices.size() - 1).asText());
			o.put("itemscore", String.format("%.2f", avg / 10));
			o.put("scorestar", star(avg));
			o.put("starstr", starstr(avg));
			houses.add(o);
		}
		List<ObjectNode> byScore = sorted(houses, "itemscore");
		for (int i = 0; i < byScore.size(); i++) byScore.get(i).put("rank", String.valueOf(i + 1));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String star(double score) {
		return String.valueOf(Math.round(score / 20 * 2) / 2.0);
	}

	static String starstr(double score) {
		int n = (int) Math.round(score / 20);
		return "★★★★★".substring(0, n) + "☆☆☆☆☆".substring(n);
	}

	private static ObjectNode obj() {
		return StubServer.M.createObjectNode();
	}

	private static ArrayNode arr() {
		return StubServer.M.createArrayNode();
	}

	private static Object[] ok(Object node) {
		return StubServer.json(200, node);
	}

	private static Object[] flag(String f) {
		return ok(obj().put("flag", f));
	}

	private static Object[] notFound() {
		return StubServer.json(404, obj().put("flag", "-1").put("msg", "not found"));
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private String s(ObjectNode h, String k) {
		return h.has(k) ? h.get(k).asText() : S.path("housedefaults").path(k).asText();
	}

	private ObjectNode house(String id) {
		for (ObjectNode h : houses) if (h.get("id").asText().equals(id)) return h;
		return null;
	}

	private JsonNode district(String id) {
		for (JsonNode d : S.get("districts")) if (d.get("id").asText().equals(id)) return d;
		return null;
	}

	private String jzName(String jz) {
		for (JsonNode d : S.get("districts")) for (JsonNode j : d.get("jzquan")) if (j.get(0).asText().equals(jz)) return j.get(1).asText();
		return "";
	}

	private String typeName(String id) {
		for (JsonNode t : S.get("housetype")) if (t.get(0).asText().equals(id)) return t.get(1).asText();
		return "";
	}

	private List<ObjectNode> sorted(List<ObjectNode> l, String by) {
		List<ObjectNode> r = new ArrayList<>(l);
		if (by.equals("money")) r.sort(Comparator.comparingDouble((ObjectNode h) -> -h.get("scores").get("money").asDouble()));
		else r.sort(Comparator.comparingDouble((ObjectNode h) -> -h.get("itemscore").asDouble()));
		return r;
	}

	private double score(ObjectNode h, String k) {
		return h.get("scores").path(k).asDouble();
	}

	/* ---------------- the item that the lists show ---------------- */

	private ObjectNode item(ObjectNode h) {
		String id = h.get("id").asText();
		ObjectNode o = obj();
		o.put("itemid", id).put("id", id).put("item", h.get("item").asText()).put("itemname", h.get("item").asText());
		o.put("address", h.get("address").asText()).put("imginfo", IMG + id + "/main.png");
		o.put("shorturl", "http://newhouse.example/" + h.get("pinyin").asText() + "/");
		o.put("url", SITE + "paihang/item/itemid/" + id + "/source/app");
		o.put("phone400", S.get("webphone").asText()).put("sellphone", "029-8800" + id).put("phone", S.get("webphone").asText() + "转" + id);
		o.put("amap", h.get("amap").asText());
		boolean ratio = "%".equals(h.get("unit").asText());
		o.put("brokeramount", ratio ? "" : h.get("brokerage").asText()).put("brokerratio", ratio ? h.get("brokerage").asText() : "");
		o.put("brokerage", h.get("brokerage").asText()).put("unit", h.get("unit").asText());
		o.put("money", h.get("money").asText()).put("itemscore", h.get("itemscore").asText());
		o.put("indexvalue", blank(s(h, "youhui")) ? "0" : "1");
		o.put("scorestar", h.get("scorestar").asText()).put("starstr", h.get("starstr").asText());
		List<String> tags = new ArrayList<>();
		for (JsonNode k : h.get("specialty")) tags.add(S.get("specialties").path(k.asText()).path("shortname").asText());
		o.put("specialty", String.join("|", tags)).put("rank", h.get("rank").asText());
		return o;
	}

	private ArrayNode items(List<ObjectNode> l) {
		ArrayNode a = arr();
		for (ObjectNode h : l) a.add(item(h));
		return a;
	}

	private boolean matches(ObjectNode h, Map<String, String> kv) {
		for (Map.Entry<String, String> e : kv.entrySet()) {
			List<String> v = StubServer.list(e.getValue());
			if (v.isEmpty()) continue;
			switch (e.getKey()) {
				case "chengqu":
					if (!v.contains(S.get("city").get("id").asText()) && !v.contains(h.get("chengqu").asText())) return false;
					break;
				case "jzquan": // "0": the whole district (a district marker on the map)
					if (!v.contains("0") && !v.contains(h.get("jzquan").asText())) return false;
					break;
				case "housetype":
				case "huxing":
					if (!v.contains(h.get("housetype").asText())) return false;
					break;
				case "unitprice": {
					double m = h.get("money").asDouble();
					boolean in = false;
					for (JsonNode u : S.get("unitprice"))
						if (v.contains(u.get("id").asText()) && m >= u.get("min").asDouble() && m < u.get("max").asDouble()) in = true;
					if (!in) return false;
					break;
				}
				case "feature":
				case "specialty": {
					boolean any = false;
					for (JsonNode k : h.get("specialty")) any |= v.contains(k.asText());
					if (!any) return false;
					break;
				}
				case "keyword":
				case "q": {
					String kw = e.getValue().trim().toLowerCase();
					if (!(h.get("item").asText().toLowerCase().contains(kw) || h.get("pinyin").asText().contains(kw)
							|| h.get("address").asText().toLowerCase().contains(kw))) return false;
					break;
				}
				default:
			}
		}
		return true;
	}

	private List<ObjectNode> search(Map<String, String> kv) {
		List<ObjectNode> r = new ArrayList<>();
		for (ObjectNode h : sorted(houses, "2".equals(kv.get("order")) ? "money" : "itemscore")) if (matches(h, kv)) r.add(h);
		int size = parseInt(kv.get("pagesize"), r.size());
		return r.subList(0, Math.min(size, r.size()));
	}

	private static int parseInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static boolean inPolygon(String amap, List<String> nums) {
		String[] p = amap.split(",");
		double x = Double.parseDouble(p[0]), y = Double.parseDouble(p[1]);
		int n = nums.size() / 2;
		boolean in = false;
		for (int i = 0, j = n - 1; i < n; j = i++) {
			double xi = Double.parseDouble(nums.get(2 * i)), yi = Double.parseDouble(nums.get(2 * i + 1));
			double xj = Double.parseDouble(nums.get(2 * j)), yj = Double.parseDouble(nums.get(2 * j + 1));
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
		}
		return n >= 3 && in;
	}

	/* ---------------- routes ---------------- */

	Object[] rankapp(String action, StubServer.Req r) throws Exception {
		Map<String, String> kv = StubServer.pairs(r.seg, 3);
		for (Map.Entry<String, String> e : kv.entrySet()) if (r.p(e.getKey()) == null) r.q.put(e.getKey(), e.getValue());
		switch (action) {
			case "version":
				return ok(S.get("version"));
			case "searchparam":
				return ok(searchparam());
			case "clientparam":
				return ok(S.get("clientparam"));
			case "topitem":
				return ok(topitem());
			case "ranksearch":
				return ok(items(search(kv)));
			case "areasearch": {
				List<ObjectNode> l;
				if (kv.containsKey("amap")) {
					l = new ArrayList<>();
					List<String> nums = StubServer.list(kv.get("amap"));
					for (ObjectNode h : sorted(houses, "itemscore")) if (inPolygon(h.get("amap").asText(), nums)) l.add(h);
				} else {
					l = search(kv);
				}
				if ("house-api.example".equals(r.host)) return ok(items(l)); // MapMainActivity reads a bare array
				ObjectNode o = obj();
				o.set("ranklist", items(l));
				return ok(o);
			}
			case "autoinput": {
				ArrayNode a = arr();
				String q = kv.getOrDefault("q", "");
				if (!blank(q)) for (ObjectNode h : search(Map.of("keyword", q))) a.add(item(h));
				return ok(a);
			}
			case "getitemid": {
				ObjectNode h = house(r.p("itemid"));
				return h == null ? notFound() : ok(arr().add(item(h)));
			}
			case "rankitem":
				return withHouse(r.p("itemid"), this::details);
			case "rankindex":
				return withHouse(r.p("itemid"), this::assess);
			case "iteminfo":
				return withHouse(r.p("itemid"), this::introduce);
			case "getitemimg":
				return withHouse(r.p("itemid"), this::images);
			case "itemhuxingcount":
				return withHouse(r.p("itemid"), this::typeCount);
			case "itemhuxinglist":
				return withHouse(r.p("itemid"), h -> typeList(h, r.p("subclass")));
			case "itemnews":
				return withHouse(r.p("itemid"), h -> news(h, r));
			case "newsshow":
				return newsShow(r.p("id"));
			case "newsshow_wap": {
				JsonNode n = newsById(r.p("id"));
				return n == null ? notFound() : StubServer.html(n.get("title").asText(), "<p>" + n.get("inputtime").asText() + "</p><p>" + n.get("description").asText() + "</p>");
			}
			case "remarkgrade":
				return withHouse(r.p("itemid"), this::grades);
			case "remarkview":
				return withHouse(r.p("itemid"), h -> comments(h, r));
			case "gradeinfo":
				return withHouse(r.p("itemid"), h -> addGrade(h, r));
			case "remark":
				return withHouse(r.p("itemid"), h -> addComment(h, r));
			case "review":
				return addReview(r);
			case "remarksupport":
				return support(r);
			case "tuangouinfo":
				return tourInfo(r.p("id"));
			case "tuangou":
				return groupBuy(r);
			case "buyhouse":
				return book(r);
			case "chooseparam":
				return ok(chooseparam());
			case "choosinglist":
				return ok(choose(r));
			case "getmyinfo":
				return myInfo(r.p("uid"));
			case "getmyclient":
			case "getbrokerclient":
				return ok(clients(action.equals("getbrokerclient"), r));
			case "getinfoclient": {
				ObjectNode c = customer(r.p("id"));
				return c == null ? notFound() : ok(customerView(c));
			}
			case "rankremarks":
			case "rankupdate":
			case "rankstate":
				return updateCustomer(action, r);
			case "rankclient":
				return addCustomer(r);
			case "message":
				feedback.addObject().put("content", r.p("content")).put("contact", r.p("contact")).put("addtime", now());
				return flag("1");
			case "userloginon": {
				ObjectNode b = broker("id", r.p("userid"));
				if (b != null) b.put("lastlogin", now());
				return StubServer.html("在线", "<p>" + (b == null ? "未知用户" : "已记录") + "</p>");
			}
			default:
				return notFound();
		}
	}

	interface HouseAnswer {
		Object apply(ObjectNode h) throws Exception;
	}

	private Object[] withHouse(String id, HouseAnswer f) throws Exception {
		ObjectNode h = house(id);
		if (h == null) return notFound();
		Object o = f.apply(h);
		return o instanceof Object[] ? (Object[]) o : ok(o);
	}

	private ObjectNode searchparam() {
		ObjectNode o = obj();
		o.set("moreselect", S.get("moreselect"));
		o.set("menu", S.get("menu"));
		ObjectNode cq = o.putObject("chengqu");
		cq.put(S.get("city").get("id").asText(), "0|" + S.get("city").get("name").asText());
		ObjectNode jz = o.putObject("jzquan");
		int i = 1;
		for (JsonNode d : S.get("districts")) {
			cq.put(d.get("id").asText(), (i++) + "|" + d.get("name").asText());
			ObjectNode x = jz.putObject(d.get("id").asText());
			int k = 1;
			for (JsonNode j : d.get("jzquan")) x.put(j.get(0).asText(), (k++) + "|" + j.get(1).asText());
		}
		ObjectNode up = o.putObject("unitprice");
		i = 1;
		for (JsonNode u : S.get("unitprice")) up.put(u.get("id").asText(), (i++) + "|" + u.get("name").asText());
		ObjectNode ht = o.putObject("housetype");
		i = 1;
		for (JsonNode t : S.get("housetype")) ht.put(t.get(0).asText(), (i++) + "|" + t.get(1).asText());
		ObjectNode f = o.putObject("feature");
		i = 1;
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("specialties").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			f.put(e.getKey(), (i++) + "|" + e.getValue().get("propertyname").asText());
		}
		return o;
	}

	private ObjectNode topitem() {
		ObjectNode o = obj();
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("top").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			ObjectNode t = o.putObject(e.getKey());
			t.put("title", e.getValue().get("title").asText()).put("remarks", e.getValue().get("remarks").asText());
			ArrayNode a = t.putArray("topvalue");
			int n = 1;
			for (ObjectNode h : sorted(houses, e.getValue().get("by").asText())) a.add(item(h).put("toporder", String.valueOf(n++)));
		}
		return o;
	}

	private static double dist(String a, String b) {
		String[] p = a.split(","), q = b.split(",");
		double dx = (Double.parseDouble(p[0]) - Double.parseDouble(q[0])) * 92000, dy = (Double.parseDouble(p[1]) - Double.parseDouble(q[1])) * 111000;
		return Math.sqrt(dx * dx + dy * dy);
	}

	private List<ObjectNode> nearest(String c, ObjectNode except, int n) {
		List<ObjectNode> l = new ArrayList<>(houses);
		l.remove(except);
		l.sort(Comparator.comparingDouble(h -> dist(c, h.get("amap").asText())));
		return l.subList(0, Math.min(n, l.size()));
	}

	/* ---------------- details ---------------- */

	private ObjectNode specialtyMap(ObjectNode h) {
		ObjectNode sp = obj();
		for (JsonNode k : h.get("specialty")) {
			JsonNode d = S.get("specialties").path(k.asText());
			sp.putObject(k.asText()).put("id", k.asText()).put("itemid", h.get("id").asText()).put("specialty", k.asText())
					.put("remarks", k.asText().equals("485") ? s(h, "opencard") : d.path("propertyname").asText())
					.put("propertyname", d.path("propertyname").asText()).put("shortname", d.path("shortname").asText());
		}
		return sp;
	}

	private ObjectNode itemInfo(ObjectNode h) {
		ObjectNode i = item(h);
		String id = h.get("id").asText();
		List<String> keys = new ArrayList<>();
		for (JsonNode k : h.get("specialty")) keys.add(k.asText());
		i.put("specialty", String.join(",", keys));
		i.set("specialty_", specialtyMap(h));
		for (String k : new String[] {"tenetype", "itemyear", "fixup", "buildtype", "floorarea", "coveredarea", "businessarea", "plotpercent",
				"greenpercent", "housenum", "ridgepolenum", "carport", "tenement", "tenemoney", "heating", "heatingmoney", "metro", "iteminfo", "developer"})
			i.put(k, s(h, k));
		i.put("itemstage", "在售").put("openingtime", s(h, "opening")).put("openingtime_info", s(h, "opening"));
		i.put("handtime", s(h, "handover")).put("handtime_info", s(h, "handover"));
		i.put("itemmoney", h.get("money").asText()).put("moneytene", "均价").put("moneytype", "元/㎡").put("moneyinfo", "均价" + h.get("money").asText() + "元/㎡");
		i.put("housetype", typeName(h.get("housetype").asText())).put("chengqu", h.get("chengqu").asText()).put("jzquan", h.get("jzquan").asText());
		i.put("squan", jzName(h.get("jzquan").asText())).put("plate", jzName(h.get("jzquan").asText()));
		i.put("selladdress", h.get("address").asText() + "售楼部").put("phonename", "售楼处");
		i.put("pinyin", h.get("pinyin").asText()).put("star", h.get("scorestar").asText()).put("metro_", "1");
		i.put("imgcount", String.valueOf(S.get("imgclasses").size() * 2)).put("addtime", "2016-01-01 00:00:00").put("hits", "0");
		i.put("mapbar", "").put("disable", "0").put("itemid", id);
		int min = 0, max = 0;
		for (Iterator<Map.Entry<String, JsonNode>> it = h.get("types").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			int base = 35 + (parseInt(e.getKey(), 266) - 265) * 25;
			min = min == 0 ? base + 6 : Math.min(min, base + 6);
			max = Math.max(max, base + e.getValue().asInt() * 6);
		}
		i.put("minarea", String.valueOf(min)).put("maxarea", String.valueOf(max));
		return i;
	}

	private ObjectNode indexValue(ObjectNode h) {
		ObjectNode iv = obj();
		iv.put("itemscore", h.get("itemscore").asText()).put("scorestar", h.get("scorestar").asText()).put("starstr", h.get("starstr").asText());
		iv.put("listorder", h.get("rank").asText()).put("cqlistorder", districtRank(h)).put("itemmoney", h.get("money").asText());
		ObjectNode flat = iv.putObject("indexvalue"), named = iv.putObject("indexvalue_");
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("scorenames").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			if (e.getKey().equals("money")) continue;
			double sc = score(h, e.getKey());
			flat.put(e.getKey(), String.valueOf((int) sc));
			named.putObject(e.getKey()).put("score", String.valueOf((int) sc)).put("star", star(sc)).put("starstr", starstr(sc)).put("name", e.getValue().asText());
		}
		double m = score(h, "money");
		iv.putObject("viemoney").put("star", star(m)).put("viemoney", String.valueOf((int) m)).put("starstr", starstr(m)).put("name", S.get("scorenames").get("money").asText());
		return iv;
	}

	private String districtRank(ObjectNode h) {
		int n = 1;
		for (ObjectNode x : sorted(houses, "itemscore")) {
			if (x == h) break;
			if (x.get("chengqu").equals(h.get("chengqu"))) n++;
		}
		return String.valueOf(n);
	}

	private ObjectNode itemTime(ObjectNode h) {
		ObjectNode t = obj();
		String id = h.get("id").asText();
		t.putArray("1").addObject().put("id", id + "1").put("itemid", id).put("type", "1").put("title", "开盘").put("content", s(h, "opening")).put("addtime", s(h, "opening"));
		t.putArray("2").addObject().put("id", id + "2").put("itemid", id).put("type", "2").put("title", "交房").put("content", s(h, "handover")).put("addtime", s(h, "handover"));
		return t;
	}

	private ArrayNode mainImages(ObjectNode h) {
		ArrayNode a = arr();
		for (JsonNode t : typeList(h, null).get("infos")) a.add(t);
		return a;
	}

	private ArrayNode priceSeries(List<ObjectNode> l) {
		ArrayNode a = arr();
		JsonNode months = S.get("months");
		for (int m = 0; m < months.size(); m++) {
			double sum = 0;
			for (ObjectNode h : l) sum += h.get("prices").get(m).asDouble();
			a.addObject().put("label", months.get(m).asText()).put("money", String.valueOf(Math.round(sum / l.size())));
		}
		return a;
	}

	private ObjectNode tourObj(JsonNode t) {
		int n = t.get("tnumber").asInt();
		for (JsonNode s : signups)
			if (s.path("lineid").asText().equals(t.get("id").asText()) || (!s.path("lineid").asText().isEmpty() && t.get("tuanline").asText().contains(s.path("lineid").asText())))
				n += Math.max(1, parseInt(s.path("num").asText(), 1));
		ObjectNode o = obj();
		for (String k : new String[] {"id", "title", "datainfo", "tuanline", "acttime", "actaddress"}) o.put(k, t.get(k).asText());
		o.put("addtime", "2016-08-01 00:00:00").put("addmen", "admin").put("urlpath", SITE + "paihang/tuangou/id/" + t.get("id").asText() + "/source/app");
		o.put("imgpath", IMG + "tuangou/" + t.get("id").asText() + ".png").put("flag", "1").put("template", "").put("tnumber", String.valueOf(n));
		return o;
	}

	private JsonNode tourOf(ObjectNode h) {
		for (JsonNode t : S.get("tours")) for (JsonNode i : t.get("items")) if (i.asText().equals(h.get("id").asText())) return t;
		return null;
	}

	private ObjectNode details(ObjectNode h) {
		ObjectNode o = obj();
		String id = h.get("id").asText();
		JsonNode d = district(h.get("chengqu").asText());
		o.set("iteminfo", itemInfo(h));
		o.putObject("chengquinfo").put("id", d.get("id").asText()).put("name", d.get("name").asText());
		o.putObject("jzquaninfo").put("id", h.get("jzquan").asText()).put("jzquan", jzName(h.get("jzquan").asText())).put("amap", d.get("amap").asText()).put("amappoint", h.get("amap").asText());
		String yh = blank(s(h, "youhui")) ? "暂无优惠" : s(h, "youhui");
		o.putObject("youhui").put("title", yh).put("descripation", h.get("item").asText() + "：" + yh);
		o.set("itemtime", itemTime(h));
		o.set("indexvalue", indexValue(h));
		o.set("itemmainimage", mainImages(h));
		ObjectNode jg = o.putObject("jiagedata");
		jg.set("item", priceSeries(List.of(h)));
		List<ObjectNode> same = new ArrayList<>();
		for (ObjectNode x : houses) if (x.get("chengqu").equals(h.get("chengqu"))) same.add(x);
		jg.set("chengqu", priceSeries(same));
		jg.set("quanshi", priceSeries(houses));
		ArrayNode rem = o.putArray("remarkinfo");
		int n = 0;
		for (JsonNode c : commentList(h)) {
			if (n++ == 3) break;
			rem.add(comment(c).put("review", String.valueOf(c.get("review").size())));
		}
		ArrayNode zb = o.putArray("zhoubian");
		for (ObjectNode x : nearest(h.get("amap").asText(), h, 4)) zb.add(item(x).put("star", x.get("scorestar").asText()));
		o.putObject("webinfo").put("phone", S.get("webphone").asText());
		if (h.has("callcar")) o.putObject("callcar").put("mobile_url", SITE + "paihang/callcar/itemid/" + id + "/source/app").put("itemid", id);
		JsonNode t = tourOf(h);
		if (t != null) o.set("tuangou", tourObj(t));
		return o;
	}

	private ObjectNode assess(ObjectNode h) {
		ObjectNode o = itemInfo(h);
		JsonNode d = district(h.get("chengqu").asText());
		o.put("star", h.get("scorestar").asText()).put("chengquname", d.get("name").asText()).put("jzquanname", jzName(h.get("jzquan").asText()));
		o.put("companyinfo", s(h, "developer")).put("comwuye", s(h, "tenement")).put("comrank", "").put("pinpailogo", IMG + h.get("id").asText() + "/logo.png");
		o.put("youhui", s(h, "youhui")).put("youhuiurl", "").put("youhuidesc", s(h, "youhui")).put("youhuicontent", s(h, "youhui"));
		o.put("keepvaluetitle", "").put("qslistorder", h.get("rank").asText()).put("cqlistorder", districtRank(h)).put("itemgroup", "").put("goodness", "").put("flag", "1");
		JsonNode sch = d.get("schools");
		String[] sk = {"nurseryschool", "primaryschool", "middleschool", "highschool"};
		for (int i = 0; i < 6; i++) o.put("school_" + (char) ('a' + i), i < 4 ? sch.get(sk[i]).get(0).asText() : "");
		o.put("districtschool", sch.get("nurseryschool").get(0).asText()).put("degreeschool", sch.get("primaryschool").get(0).asText()).put("addservices", "");
		o.set("degreeschool_", sch);
		o.set("specialty", specialtyMap(h));
		ObjectNode iv = o.putObject("indexvalue");
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("scorenames").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			double sc = score(h, e.getKey());
			iv.putObject(e.getKey()).put("value", String.valueOf((int) sc)).put("star", star(sc)).put("name", e.getValue().asText()).put("starstr", starstr(sc));
		}
		iv.set("33", iv.get("3334"));
		iv.set("34", iv.get("3334"));
		ObjectNode tv = S.get("textvalue").deepCopy();
		if (h.has("textvalue")) tv.setAll((ObjectNode) h.get("textvalue"));
		// facilities 35-63 come as an icon tag with an optional caption
		for (int k = 35; k <= 63; k++) {
			String v = tv.path(String.valueOf(k)).asText(null);
			if (v == null) continue;
			String icon = IMG + "icon/" + (v.equals("无") ? "no" : "yes") + ".png";
			tv.put(String.valueOf(k), "<img src='" + icon + "'>" + (v.equals("有") || v.equals("无") ? "" : v));
		}
		o.set("textvalue", tv);
		ObjectNode pf = o.putObject("performance");
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("performance").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			String c = e.getValue().asText().replace("{item}", h.get("item").asText()).replace("{chengqu}", d.get("name").asText())
					.replace("{jzquan}", jzName(h.get("jzquan").asText())).replace("{address}", h.get("address").asText()).replace("{money}", h.get("money").asText());
			pf.putObject(e.getKey()).put("img", IMG + h.get("id").asText() + "/perf_" + e.getKey() + ".png").put("content", c);
		}
		double m = score(h, "money");
		o.putObject("viemoney").put("star", star(m)).put("viemoney", String.valueOf((int) m)).put("content", pf.get("money").get("content").asText()).put("starstr", starstr(m));
		o.set("itemmainimage", mainImages(h));
		o.set("itemtime", itemTime(h));
		return o;
	}

	private ObjectNode introduce(ObjectNode h) {
		ObjectNode o = obj();
		ObjectNode i = itemInfo(h);
		i.remove("specialty_");
		// the screen appends the units itself
		String[][] bare = {{"floorarea", "㎡"}, {"coveredarea", "㎡"}, {"businessarea", "㎡"}, {"greenpercent", "%"}, {"ridgepolenum", "栋"}, {"housenum", "户"}, {"heatingmoney", "元/㎡·月"}};
		for (String[] u : bare) i.put(u[0], i.get(u[0]).asText().replace(u[1], ""));
		i.put("around", s(h, "around"));
		o.set("iteminfo", i);
		o.putObject("squaninfo").put("squan", jzName(h.get("jzquan").asText()));
		o.putObject("jzquaninfo").put("jzquan", jzName(h.get("jzquan").asText()));
		o.putObject("metroinfo").putObject("1").put("metro_", s(h, "metro")).put("subway_", s(h, "station"));
		o.putObject("companyinfo").put("name", s(h, "developer"));
		o.putArray("opencard").addObject().put("opencard", s(h, "opencard"));
		o.putObject("tenement").put("name", s(h, "tenement"));
		o.putObject("tenemoney").put("410", s(h, "tenemoney"));
		o.set("specialty", specialtyMap(h));
		o.putArray("openinfo").addObject().put("title", "开盘时间").put("content", s(h, "opening"));
		o.putArray("giveinfo").addObject().put("title", "交房时间").put("content", s(h, "handover"));
		return o;
	}

	private ObjectNode images(ObjectNode h) {
		ObjectNode o = obj(), all = o.putObject("imginfo");
		String id = h.get("id").asText();
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("imgclasses").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			ArrayNode a = all.putArray(e.getKey());
			for (int n = 1; n <= 2; n++)
				a.addObject().put("title", h.get("item").asText() + e.getValue().asText() + n).put("classify", e.getKey()).put("subclass", "").put("subclass_t", "")
						.put("subclass_w", "").put("imgpath", IMG + id + "/" + e.getKey() + "_" + n + ".png").put("information", "").put("addtime", "2016-08-01")
						.put("urlpath", IMG + id + "/" + e.getKey() + "_" + n + ".png").put("housearea", "").put("classify_name", e.getValue().asText());
		}
		return o;
	}

	private ObjectNode typeCount(ObjectNode h) {
		ObjectNode o = obj(), sub = o.putObject("subclass");
		List<String> keys = new ArrayList<>();
		for (Iterator<Map.Entry<String, JsonNode>> it = h.get("types").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			keys.add(e.getKey());
			sub.putObject(e.getKey()).put("counts", e.getValue().asText()).put("subclass", S.get("subclassnames").path(e.getKey()).asText());
		}
		o.put("subclasstype", String.join(",", keys));
		return o;
	}

	private ObjectNode typeList(ObjectNode h, String subclass) {
		ObjectNode o = obj();
		ArrayNode a = o.putArray("infos");
		String id = h.get("id").asText();
		String[] t = {"一厅", "两厅", "两厅", "三厅"}, w = {"一卫", "一卫", "两卫", "三卫"};
		for (Iterator<Map.Entry<String, JsonNode>> it = h.get("types").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			if (!blank(subclass) && !subclass.equals(e.getKey())) continue;
			int rooms = parseInt(e.getKey(), 266) - 265;
			for (int n = 1; n <= e.getValue().asInt(); n++) {
				int area = 35 + rooms * 25 + n * 6;
				double sc = score(h, "28") - n;
				ObjectNode x = a.addObject();
				x.put("id", id + e.getKey() + n).put("title", (char) ('A' + n - 1) + "户型").put("subclass", e.getKey()).put("subclass_t", String.valueOf(Math.min(rooms, 3)))
						.put("subclass_w", String.valueOf(Math.min(rooms, 3))).put("imgpath", IMG + id + "/huxing_" + e.getKey() + "_" + n + ".png")
						.put("imgsmallpath", IMG + id + "/huxing_" + e.getKey() + "_" + n + "_s.png").put("urlpath", IMG + id + "/huxing_" + e.getKey() + "_" + n + ".png")
						.put("housearea", String.valueOf(area)).put("subclassname", S.get("subclassnames").path(e.getKey()).asText())
						.put("subclass_tname", t[rooms - 1]).put("subclass_wname", w[rooms - 1]);
				x.putObject("houseindex").put("v", String.valueOf((int) sc)).put("value", String.valueOf((int) sc)).put("value_", String.valueOf((int) sc)).put("star", star(sc)).put("starstr", starstr(sc));
			}
		}
		return o;
	}

	/* ---------------- news ---------------- */

	private JsonNode newsById(String id) {
		for (JsonNode n : S.get("news")) if (n.get("id").asText().equals(id)) return n;
		return null;
	}

	private ObjectNode newsItem(JsonNode n) {
		ObjectNode o = n.deepCopy();
		o.put("inputtime_", n.get("inputtime").asText()).put("thumb", IMG + "news/" + n.get("id").asText() + ".png").put("username", "编辑部");
		o.put("url", SITE + "rankapp/newsshow_wap/catid/" + n.get("catid").asText() + "/id/" + n.get("id").asText());
		return o;
	}

	private ArrayNode newsList(ObjectNode h, String type, String lastid, int size) {
		List<JsonNode> l = new ArrayList<>();
		for (JsonNode n : S.get("news"))
			if (n.get("itemid").equals(h.get("id")) && n.get("type").asText().equals(type) && (blank(lastid) || !lastid.matches("\\d+") || n.get("id").asInt() < Integer.parseInt(lastid))) l.add(n);
		l.sort(Comparator.comparingInt((JsonNode n) -> -n.get("id").asInt()));
		ArrayNode a = arr();
		for (JsonNode n : l.subList(0, Math.min(size, l.size()))) a.add(newsItem(n));
		return a;
	}

	private ObjectNode news(ObjectNode h, StubServer.Req r) {
		String type = r.p("type") == null ? "1" : r.p("type");
		int size = parseInt(r.p("pagesize"), 8);
		ObjectNode o = obj();
		if (type.equals("5")) {
			ObjectNode info = o.putObject("info");
			info.set("daogou", newsList(h, "2", null, size));
			info.set("zixun", newsList(h, "3", null, size));
		} else {
			o.set("info", newsList(h, type, r.p("lastid"), size));
		}
		return o;
	}

	private Object[] newsShow(String id) {
		JsonNode n = newsById(id);
		if (n == null) return notFound();
		ObjectNode o = obj();
		ObjectNode ni = newsItem(n);
		ni.put("content", "<p>" + n.get("description").asText() + "</p>").put("copyfrom", "新房频道");
		o.set("newsinfo", ni);
		ArrayNode a = o.putArray("aboutinfo");
		for (JsonNode x : S.get("news")) if (x != n && x.get("itemid").equals(n.get("itemid")) && a.size() < 5) a.add(newsItem(x));
		return ok(o);
	}

	/* ---------------- comments and grades ---------------- */

	private List<JsonNode> commentList(ObjectNode h) {
		List<JsonNode> l = new ArrayList<>();
		for (JsonNode c : S.get("comments")) if (c.get("itemid").equals(h.get("id"))) l.add(c);
		l.sort(Comparator.comparing((JsonNode c) -> c.get("addtime").asText()).reversed());
		return l;
	}

	private String realname(String username) {
		for (JsonNode u : users) if (u.path("username").asText().equals(username)) return u.path("realName").asText();
		return username;
	}

	private String userIcon(String username) {
		for (JsonNode u : users) if (u.path("username").asText().equals(username)) return "http://my.estate-portal.example/avatar/b" + u.path("id").asText();
		return IMG + "avatar/default.png";
	}

	private ObjectNode comment(JsonNode c) {
		ObjectNode o = c.deepCopy();
		o.put("addtime_", c.get("addtime").asText().substring(0, 10)).put("imginfo", userIcon(c.get("username").asText())).put("isable", "1").put("ip", "");
		ArrayNode rv = o.putArray("review");
		for (JsonNode x : c.get("review")) rv.add(((ObjectNode) x.deepCopy()).put("rid", c.get("id").asText()).put("addtime_", x.get("addtime").asText().substring(0, 10)));
		return o;
	}

	private ObjectNode comments(ObjectNode h, StubServer.Req r) {
		List<JsonNode> l = commentList(h);
		int size = parseInt(r.p("pagesize"), l.size()), page = parseInt(r.p("page"), 1);
		ObjectNode o = obj();
		ArrayNode a = o.putArray("info");
		for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++) a.add(comment(l.get(i)));
		return o;
	}

	private ObjectNode grades(ObjectNode h) {
		ObjectNode o = obj();
		ArrayNode a = o.putArray("info");
		int allN = 0;
		double allS = 0;
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("gradenames").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			int n = 0;
			double sum = 0;
			for (JsonNode g : S.get("grades"))
				if (g.get("itemid").equals(h.get("id")) && g.get("classify").asText().equals(e.getKey())) {
					n++;
					sum += g.get("score").asDouble();
				}
			allN += n;
			allS += sum;
			a.addObject().put("gradetype", e.getKey()).put("classname", e.getValue().asText()).put("score", String.valueOf(n == 0 ? 0 : Math.round(sum / n)))
					.put("allnum", String.valueOf(n)).put("allscore", String.valueOf(Math.round(sum)));
		}
		a.addObject().put("gradetype", "all").put("classname", "综合").put("score", String.valueOf(allN == 0 ? 0 : Math.round(allS / allN)))
				.put("allnum", String.valueOf(allN)).put("allscore", String.valueOf(Math.round(allS)));
		return o;
	}

	private Object addGrade(ObjectNode h, StubServer.Req r) {
		String score = String.valueOf(r.p("score")).replaceAll("[^0-9.]", "");
		if (score.isEmpty() || S.get("gradenames").path(String.valueOf(r.p("classify"))).isMissingNode()) return flag("0");
		((ArrayNode) S.get("grades")).addObject().put("itemid", h.get("id").asText()).put("classify", r.p("classify"))
				.put("score", String.valueOf(Math.round(Math.min(100, Double.parseDouble(score)))));
		return flag("1");
	}

	private Object addComment(ObjectNode h, StubServer.Req r) {
		if (blank(r.p("content")) || blank(r.p("username"))) return flag("0");
		((ArrayNode) S.get("comments")).addObject().put("id", String.valueOf(seq++)).put("itemid", h.get("id").asText()).put("username", r.p("username"))
				.put("realname", realname(r.p("username"))).put("content", r.p("content")).put("addtime", now()).put("agree", "0").put("oppose", "0").putArray("review");
		return flag("1");
	}

	private JsonNode commentById(String id) {
		for (JsonNode c : S.get("comments")) if (c.get("id").asText().equals(id)) return c;
		return null;
	}

	private Object[] addReview(StubServer.Req r) {
		JsonNode c = commentById(r.p("rid"));
		if (c == null) return flag("-1");
		if (blank(r.p("content"))) return flag("0");
		String user = blank(r.p("username")) ? "匿名网友" : r.p("username");
		((ArrayNode) c.get("review")).addObject().put("id", String.valueOf(seq++)).put("username", user).put("realname", realname(user))
				.put("content", r.p("content")).put("addtime", now());
		return flag("1");
	}

	private Object[] support(StubServer.Req r) {
		JsonNode c = commentById(r.p("id"));
		if (c == null) return flag("-1");
		String k = "agree".equals(r.p("support")) ? "agree" : "oppose";
		((ObjectNode) c).put(k, String.valueOf(c.path(k).asInt() + 1));
		return flag("1");
	}

	/* ---------------- tours, sign-ups, bookings ---------------- */

	private Object[] tourInfo(String id) {
		for (JsonNode t : S.get("tours")) {
			if (!t.get("id").asText().equals(id)) continue;
			ObjectNode o = obj(), info = o.putObject("info");
			info.set("tuangou", tourObj(t));
			ArrayNode a = info.putArray("iteminfo");
			for (JsonNode i : t.get("items")) a.add(item(house(i.asText())).put("tuanid", id));
			return ok(o);
		}
		return notFound();
	}

	private Object[] groupBuy(StubServer.Req r) {
		if (r.p("itemid") != null) {
			ObjectNode h = house(r.p("itemid"));
			if (h == null) return notFound();
			if (blank(r.p("realname")) || !String.valueOf(r.p("phone")).matches("1\\d{10}")) return StubServer.json(400, obj().put("flag", "0"));
		} else if (blank(r.p("realname")) || blank(r.p("phone")) || blank(r.p("lineid"))) {
			return flag("0");
		}
		ObjectNode s = signups.addObject();
		for (String k : new String[] {"itemid", "itemname", "realname", "sex", "phone", "lineid", "num"}) if (r.p(k) != null) s.put(k, r.p(k));
		s.put("addtime", now());
		return flag("1");
	}

	private Object[] book(StubServer.Req r) {
		if (blank(r.p("name")) || blank(r.p("phone"))) return flag("0");
		signups.addObject().put("item", r.p("item")).put("name", r.p("name")).put("phone", r.p("phone")).put("type", "buyhouse").put("addtime", now());
		return flag("1");
	}

	/* ---------------- choosing by budget ---------------- */

	private ObjectNode chooseparam() {
		ObjectNode o = obj(), cq = o.putObject("chengqu"), ht = o.putObject("housetype"), sp = o.putObject("specialty");
		int i = 1;
		for (JsonNode d : S.get("districts")) cq.put(d.get("id").asText(), (i++) + "|" + d.get("name").asText());
		i = 1;
		for (JsonNode t : S.get("housetype")) ht.put(t.get(0).asText(), (i++) + "|" + t.get(1).asText());
		i = 1;
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("specialties").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			sp.put(e.getKey(), (i++) + "|" + e.getValue().get("shortname").asText());
		}
		return o;
	}

	private ObjectNode choose(StubServer.Req r) {
		double savings = parseDouble(r.p("savings")), monthly = Math.max(0, parseDouble(r.p("earnings")) - parseDouble(r.p("costings")));
		double rate = 0.049 / 12, months = 360, pay = monthly * 0.5;
		double loan = pay * (1 - Math.pow(1 + rate, -months)) / rate / 10000;
		double budget = savings + loan;
		ObjectNode o = obj();
		o.put("state", budget >= 200 ? "购房能力较强" : budget >= 100 ? "购房能力一般" : "购房能力较弱");
		o.put("star", String.valueOf(Math.min(5, Math.round(budget / 40 * 2) / 2.0))).put("star_", String.format("%.0f", budget));
		o.putArray("payment").add(String.format("%.0f", savings * 0.7)).add(String.format("%.0f", savings));
		o.put("mortgage", String.format("可贷款约%.0f万元，月供约%.0f元", loan, pay));
		Map<String, String> kv = new java.util.HashMap<>();
		kv.put("chengqu", r.p("chengqu"));
		kv.put("huxing", r.p("huxing"));
		kv.put("specialty", r.p("specialty"));
		ArrayNode a = o.putArray("ranklist");
		for (ObjectNode h : search(kv)) {
			if (h.get("money").asDouble() * 90 / 10000 > budget) continue;
			ObjectNode x = a.addObject();
			x.put("id", h.get("id").asText()).put("address", h.get("address").asText()).put("imginfo", IMG + h.get("id").asText() + "/main.png").put("item", h.get("item").asText())
					.put("itemscore_", h.get("itemscore").asText()).put("money", h.get("money").asText()).put("scorestar", h.get("scorestar").asText());
			x.set("specialty", specialtyMap(h));
		}
		return o;
	}

	private static double parseDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/* ---------------- brokers and their customers ---------------- */

	private ObjectNode broker(String field, String v) {
		for (JsonNode b : S.get("brokers")) if (b.get(field).asText().equals(v)) return (ObjectNode) b;
		return null;
	}

	private JsonNode userById(String id) {
		for (JsonNode u : users) if (u.path("id").asText().equals(id)) return u;
		return null;
	}

	private Object[] myInfo(String uid) {
		ObjectNode b = broker("uid", uid);
		if (b == null && userById(uid) != null) {
			// a signed-up user without a record here gets a plain one on first sign-in
			b = ((ArrayNode) S.get("brokers")).addObject().put("id", String.valueOf(++seq)).put("uid", uid).put("usermoney", "0").put("iszhuchang", "0").put("userlevelname", "");
			b.putArray("fielditems");
		}
		if (b == null) return notFound();
		ObjectNode o = obj();
		ObjectNode i = o.putObject("myuserinfo");
		for (String k : new String[] {"id", "uid", "usermoney", "iszhuchang", "userlevelname"}) i.put(k, b.get(k).asText());
		return ok(o);
	}

	private ObjectNode customer(String id) {
		for (JsonNode c : S.get("customers")) if (c.get("id").asText().equals(id)) return (ObjectNode) c;
		return null;
	}

	private ObjectNode customerView(ObjectNode c) {
		ObjectNode o = c.deepCopy();
		o.remove("track");
		ObjectNode h = house(c.get("itemid").asText());
		o.put("itemname", h == null ? c.path("itemname").asText() : h.get("item").asText()).put("itemtype", h == null ? "" : h.path("itemtype").asText("2"));
		o.put("state", S.get("clientparam").path(c.get("userstate").asText()).asText()).put("userform", "APP").put("updatetime", c.path("updatetime").asText(c.get("addtime").asText())).put("updatename", c.path("updatename").asText(""));
		o.put("cfoname", c.path("cfoname").asText("")).put("promoney", c.path("promoney").asText("0.00"));
		ObjectNode b = broker("id", c.get("userid").asText());
		JsonNode m = b == null ? null : userById(b.get("uid").asText());
		o.put("m_username", m == null ? "" : m.path("username").asText()).put("m_realname", m == null ? "" : m.path("realName").asText()).put("m_mobile", m == null ? "" : m.path("mobile").asText());
		JsonNode a = null;
		for (JsonNode x : S.get("brokers")) for (JsonNode i : x.get("fielditems")) if (i.asText().equals(c.get("itemid").asText())) a = userById(x.get("uid").asText());
		o.put("a_username", a == null ? "" : a.path("username").asText()).put("a_realname", a == null ? "" : a.path("realName").asText()).put("a_mobile", a == null ? "" : a.path("mobile").asText());
		ArrayNode log = o.putArray("loginfo");
		JsonNode track = c.path("track");
		for (Iterator<Map.Entry<String, JsonNode>> it = S.get("clientparam").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			String t = track.path(e.getKey()).asText(e.getKey().equals(c.get("userstate").asText()) || (e.getKey().equals("1")) ? c.get("addtime").asText() : "0");
			if (e.getKey().equals("5") && t.equals("0")) continue;
			log.addObject().put("state", e.getValue().asText()).put("updatetime", t).put("userstate", e.getKey());
		}
		return o;
	}

	private ArrayNode clients(boolean field, StubServer.Req r) {
		ObjectNode b = broker("id", String.valueOf(r.p("userid")));
		ArrayNode a = arr();
		if (b == null) return a;
		String kw = r.p("keyword"), st = r.p("userstate");
		List<JsonNode> l = new ArrayList<>();
		for (JsonNode c : S.get("customers")) {
			boolean mine = field ? b.get("fielditems").toString().contains("\"" + c.get("itemid").asText() + "\"") : c.get("userid").equals(b.get("id"));
			if (!mine || (!blank(st) && !st.equals(c.get("userstate").asText()))) continue;
			ObjectNode v = customerView((ObjectNode) c);
			if (!blank(kw) && !(v.get("username").asText().contains(kw) || v.get("userphone").asText().contains(kw) || v.get("itemname").asText().contains(kw))) continue;
			l.add(v);
		}
		l.sort(Comparator.comparing((JsonNode c) -> c.get("addtime").asText()).reversed());
		a.addAll(l);
		return a;
	}

	private Object[] updateCustomer(String action, StubServer.Req r) {
		ObjectNode c = customer(r.p("id"));
		if (c == null) return notFound();
		if (action.equals("rankremarks")) {
			c.put("remarks", String.valueOf(r.p("remarks")));
		} else if (action.equals("rankstate")) {
			String st = String.valueOf(r.p("userstate"));
			if (S.get("clientparam").path(st).isMissingNode()) return flag("0");
			c.put("userstate", st);
			if (!c.has("track")) c.putObject("track").put("1", c.get("addtime").asText());
			((ObjectNode) c.get("track")).put(st, now());
		} else if ("promoney".equals(r.p("name"))) {
			c.put("promoney", String.valueOf(r.p("value")));
		} else {
			c.put("advname", String.valueOf(r.p("advname"))).put("advphone", String.valueOf(r.p("advphone")));
		}
		ObjectNode b = broker("id", String.valueOf(r.p("userid")));
		JsonNode u = b == null ? null : userById(b.get("uid").asText());
		c.put("updatetime", now()).put("updatename", u == null ? "" : u.path("realName").asText());
		return flag("1");
	}

	private Object[] addCustomer(StubServer.Req r) {
		if (broker("id", String.valueOf(r.p("userid"))) == null || house(r.p("itemid")) == null) return notFound();
		if (blank(r.p("username")) || !String.valueOf(r.p("userphone")).matches("1\\d{10}")) return StubServer.json(400, obj().put("flag", "0"));
		ObjectNode c = ((ArrayNode) S.get("customers")).addObject();
		c.put("id", String.valueOf(seq++));
		for (String k : new String[] {"userid", "itemid", "itemname", "username", "userphone", "looktime", "remarks"}) c.put(k, String.valueOf(r.p(k) == null ? "" : r.p(k)));
		c.put("userstate", "1").put("advname", "").put("advphone", "").put("cfomoney", "").put("addtime", now());
		return flag("1");
	}

	/* ---------------- pages ---------------- */

	Object[] paihang(String page, StubServer.Req r) {
		Map<String, String> kv = StubServer.pairs(r.seg, 3);
		if (page.equals("appchengqulist")) {
			ArrayNode a = arr();
			for (JsonNode d : S.get("districts")) {
				int n = 0;
				for (ObjectNode h : houses) if (h.get("chengqu").equals(d.get("id"))) n++;
				a.addObject().putObject(d.get("id").asText()).put("chengqu", d.get("name").asText()).put("indexitemcount", String.valueOf(n));
			}
			return ok(a);
		}
		StringBuilder b = new StringBuilder();
		for (String id : StubServer.list(kv.get("itemid"))) {
			ObjectNode h = house(id);
			if (h == null) return StubServer.json(404, obj().put("flag", "-1"));
			b.append("<p>").append(h.get("item").asText()).append("：").append(h.get("address").asText()).append("，均价").append(h.get("money").asText())
					.append("元/㎡，综合得分").append(h.get("itemscore").asText()).append("</p>");
		}
		return StubServer.html(S.path("pages").path(page).asText(page), b.toString());
	}
}
