// Stand-in server (see StubServer): news of companies and logs of persons (publish, delete, lists,
// detail, likes through user/setConcern con_type 3) and the shared page /share/news/<id>.html.
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stub.server.StubServer.Req;
import stub.server.Store.Row;

final class NewsApi {

    static void routes() {
        StubServer.route("comp/newsList", false, NewsApi::newsList);
        StubServer.route("comp/addNews", false, NewsApi::addNews);
        StubServer.route("comp/getNewsInfo", false, NewsApi::getNewsInfo);
        StubServer.route("comp/hotNewsList", false, NewsApi::hotNewsList);
        StubServer.route("comp/cateNewsList", false, NewsApi::cateNewsList);
    }

    /** One news item as the lists show it, with the caller's like state. */
    private static Row out(Row n, Req r) {
        Row a = Store.user(n.s("user_id"));
        return Store.row("id", n.id(), "user_id", n.s("user_id"), "headimg", a == null ? "" : a.s("headimg"),
                "title", n.s("title"), "body", n.s("body"), "add_time", n.s("time"), "view_count", n.s("view_count"),
                "concern_count", "" + Store.count("concern", c -> c.is("con_type", "3") && c.is("con_id", n.id())),
                "concern_status", Store.flag(Store.follows(r.me.id(), "3", n.id())), "reply_count", "0", "forward_count", "0",
                "shareurl", r.host + "/share/news/" + n.id() + ".html", "news_pic", n.get("pics"));
    }

    /** All news the caller may see (author not blocked, logs not closed to the caller), newest first. */
    private static List<Row> visible(Req r) {
        return Store.all("news", n -> {
            Row a = Store.user(n.s("user_id"));
            return a != null && Store.newsVisible(a, r.me);
        });
    }

    private static List<Row> page(List<Row> news, Req r) {
        List<Row> out = new ArrayList<>();
        for (Row n : Store.page(news, r)) out.add(out(n, r));
        return out;
    }

    /** con_id = the author (default: the caller); top_pic = the author's cateid-5 pictures. */
    static Map<String, Object> newsList(Req r) {
        String author = r.has("con_id") ? r.get("con_id") : r.me.id();
        List<Row> news = visible(r);
        news.removeIf(n -> !n.is("user_id", author));
        return Store.ok("data", page(news, r), "top_pic", Store.pics(author, "5"));
    }

    /** flag "1": delete own news id; else publish title, body and the files newsImg, newsImg1, ... */
    static Map<String, Object> addNews(Req r) {
        if (r.get("flag").equals("1")) {
            Row n = Store.find("news", x -> x.is("id", r.get("id")));
            if (n == null) return Store.fail("404", "该资讯不存在");
            if (!n.is("user_id", r.me.id())) return Store.fail("403", "只能删除自己发布的");
            Store.t("news").remove(n);
            Store.t("concern").removeIf(c -> c.is("con_type", "3") && c.is("con_id", n.id()));
            return Store.ok("prompt", "已删除", "data", new ArrayList<>(), "top_pic", new ArrayList<>());
        }
        TreeMap<Integer, String> pics = new TreeMap<>();
        for (Map.Entry<String, String> f : r.files().entrySet()) {
            if (f.getKey().matches("newsImg\\d*")) pics.put(Integer.parseInt("0" + f.getKey().substring(7)), f.getValue());
        }
        if (!r.has("title") && !r.has("body") && pics.isEmpty()) return Store.fail("400", "内容不能为空");
        Store.add("news", "user_id", r.me.id(), "title", r.get("title"), "body", r.get("body"),
                "pics", new ArrayList<>(pics.values()), "view_count", "0");
        return Store.ok("prompt", "发布成功");
    }

    /** One item by news_id (counts a view); top_pic = the author's cateid-5 pictures. */
    static Map<String, Object> getNewsInfo(Req r) {
        Row n = null;
        for (Row x : visible(r)) if (x.is("id", r.get("news_id"))) n = x;
        if (n == null) return Store.fail("404", "该资讯不存在");
        n.put("view_count", "" + (Integer.parseInt(n.s("view_count")) + 1));
        Row d = out(n, r);
        d.put("top_pic", Store.pics(n.s("user_id"), "5"));
        return Store.ok("data", d);
    }

    /** Most viewed first; keywords: in the title or body, or one of the author's keywords. */
    static Map<String, Object> hotNewsList(Req r) {
        String w = r.get("keywords");
        List<Row> news = visible(r);
        news.removeIf(n -> !n.s("title").contains(w) && !n.s("body").contains(w)
                && Store.find("keyword", k -> k.is("user_id", n.s("user_id")) && k.is("name", w)) == null);
        news.sort(Comparator.comparingInt((Row n) -> -Integer.parseInt(n.s("view_count"))));
        return Store.ok("data", page(news, r));
    }

    /** A channel's news: authors whose industry (sub-industry) is trade_id or lies under it. */
    static Map<String, Object> cateNewsList(Req r) {
        String channel = r.get("trade_id");
        List<Row> news = visible(r);
        news.removeIf(n -> {
            Row a = Store.user(n.s("user_id"));
            String sub = a.s(Store.person(a) ? "industry" : "trade_type");
            return channel.isEmpty() || !sub.equals(channel) && !Store.parent(sub).equals(channel);
        });
        return Store.ok("data", page(news, r));
    }

    /** The page a share link opens. */
    static String share(String id) {
        Row n = Store.find("news", x -> x.is("id", id));
        if (n == null) return null;
        StringBuilder b = new StringBuilder("<html><meta charset=\"utf-8\"><body><h1>" + n.s("title") + "</h1><p>" + n.s("body") + "</p>");
        for (Object url : (List<?>) n.get("pics")) b.append("<img src=\"").append(url).append("\">");
        return b.append("</body></html>").toString();
    }
}
