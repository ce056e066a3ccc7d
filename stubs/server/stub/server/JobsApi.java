// Stand-in server (see StubServer): a company page with its jobs, posting jobs, applications (a person
// applies to a job), invitations (a company invites a person), their records, and the recommendations.
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Req;
import stub.server.Store.Row;

final class JobsApi {

    static void routes() {
        StubServer.route("comp/jobsList", false, JobsApi::jobsList);
        StubServer.route("comp/addJobs", false, JobsApi::addJobs);
        StubServer.route("comp/lookJob", false, JobsApi::lookJob);
        StubServer.route("comp/lookPerson", false, JobsApi::lookPerson);
        StubServer.route("user/postList", false, JobsApi::postList);
        StubServer.route("user/jobRecommend", false, JobsApi::jobRecommend);
        StubServer.route("comp/talentRecommend", false, JobsApi::talentRecommend);
    }

    private static boolean applied(String person, String job) {
        return Store.find("apply", a -> a.is("user_id", person) && a.is("job_id", job)) != null;
    }

    /** The page of seruser_id (default: the caller) and its jobs; closed to others when search_flag is "1" (405). */
    static Map<String, Object> jobsList(Req r) {
        Row c = ProfileApi.target(r);
        if (c == null) return Store.fail("404", "该用户不存在");
        if (c != r.me && Store.blocked(c, r.me)) return Store.fail("403", "无法查看");
        if (c != r.me && c.is("search_flag", "1")) return Store.fail("405", "企业已关闭对外公开！");
        Store.visit(r.me, c);
        Row info = Store.row("id", c.id(), "realname", c.s("realname"), "headimg", c.s("headimg"), "desc", c.s("desc"),
                "concern_count", "" + Store.count("concern", x -> x.is("con_type", "1") && x.is("con_id", c.id())),
                "concern_staus", Store.flag(Store.follows(r.me.id(), "1", c.id())), "lat", c.s("lat"), "lng", c.s("lng"),
                "keywords", Store.keywords(c.id()), "topimg", Store.urls(c.id(), "2"), "middleimg", Store.pics(c.id(), "3"));
        List<Row> jobs = new ArrayList<>();
        for (Row j : Store.page(Store.all("job", j -> j.is("user_id", c.id())), r)) {
            jobs.add(Store.row("id", j.id(), "name", Store.name(j.s("jobclass_id")), "body", j.s("body"),
                    "salaryname", Store.name(j.s("salary_id")), "post_status", Store.flag(applied(r.me.id(), j.id()))));
        }
        return Store.ok("compinfo", info, "jobinfo", jobs);
    }

    /** Post a job (jobclass_id, salary_id, body), or with del_flag "1" remove own job_id. */
    static Map<String, Object> addJobs(Req r) {
        if (r.get("del_flag").equals("1")) {
            Row j = Store.find("job", x -> x.is("id", r.get("job_id")));
            if (j == null) return Store.fail("404", "该职位不存在");
            if (!j.is("user_id", r.me.id())) return Store.fail("403", "只能删除自己的职位");
            Store.t("job").remove(j);
            return Store.ok("prompt", "已删除");
        }
        Store.add("job", "user_id", r.me.id(), "jobclass_id", r.get("jobclass_id"), "salary_id", r.get("salary_id"), "body", r.get("body"));
        return Store.ok("prompt", "发布成功");
    }

    /** A person applies to job_id once; the company gets a notice with the link to the résumé. */
    static Map<String, Object> lookJob(Req r) {
        if (!r.has("job_id")) return Store.fail("400", "请选择职位");
        Row j = Store.find("job", x -> x.is("id", r.get("job_id")));
        if (j == null) return Store.fail("404", "该职位不存在");
        Row c = Store.user(j.s("user_id"));
        if (Store.blocked(c, r.me)) return Store.fail("403", "无法申请");
        if (applied(r.me.id(), j.id())) return Store.ok("prompt", "已申请");
        Store.add("apply", "user_id", r.me.id(), "job_id", j.id(), "comp_id", c.id());
        Store.notice(c.id(), "新的申请", r.me.s("realname") + "申请了职位" + Store.name(j.s("jobclass_id"))
                + "，简历：" + r.host + "/resume/" + r.me.id() + ".doc");
        return Store.ok("prompt", "申请成功");
    }

    /** A company invites member_id once; the person gets a notice. */
    static Map<String, Object> lookPerson(Req r) {
        Row p = Store.user(r.get("member_id"));
        if (p == null) return Store.fail("404", "该用户不存在");
        if (Store.blocked(p, r.me)) return Store.fail("403", "无法邀请");
        if (Store.find("invite", i -> i.is("user_id", r.me.id()) && i.is("member_id", p.id())) == null) {
            Store.add("invite", "user_id", r.me.id(), "member_id", p.id());
            Store.notice(p.id(), "新的邀请", r.me.s("realname") + "邀请了你");
        }
        return Store.ok("prompt", "邀请成功");
    }

    /** The caller's records with the counterpart: flag "2" applications, "1" invitations, "0" both; newest first. */
    static Map<String, Object> postList(Req r) {
        String me = r.me.id(), flag = r.get("flag");
        List<Row> out = new ArrayList<>();
        for (Row a : Store.all("apply", a -> !flag.equals("1") && (a.is("user_id", me) || a.is("comp_id", me)))) {
            Row j = Store.find("job", x -> x.is("id", a.s("job_id")));
            record(out, r, Store.user(a.is("user_id", me) ? a.s("comp_id") : a.s("user_id")), a,
                    j == null ? "" : Store.name(j.s("jobclass_id")), j == null ? "" : Store.name(j.s("salary_id")));
        }
        for (Row i : Store.all("invite", i -> !flag.equals("2") && (i.is("user_id", me) || i.is("member_id", me)))) {
            Row p = Store.user(i.s("member_id"));
            Row other = Store.user(i.is("user_id", me) ? i.s("member_id") : i.s("user_id"));
            record(out, r, other, i, Store.person(r.me) ? Store.industry(other) : Store.wantedJob(p), Store.name(p.s("salary")));
        }
        out.sort(Comparator.comparingLong((Row x) -> -Long.parseLong(x.id())));
        return Store.ok("data", Store.page(out, r));
    }

    private static void record(List<Row> out, Req r, Row other, Row rec, String post, String salary) {
        if (Store.blocked(other, r.me)) return;
        out.add(Store.row("id", rec.id(), "user_id", other.id(), "realname", other.s("realname"), "headimg", other.s("headimg"),
                "add_time", rec.s("time"), "trade_type", post, "salary", salary));
    }

    /**
     * Jobs for a person: of listed companies recruiting (recruit_flag not "1"), not yet applied to; the wanted job
     * class first, then jobs of the person's industry, newest first within.
     */
    static Map<String, Object> jobRecommend(Req r) {
        Row me = r.me;
        List<Row> jobs = Store.all("job", j -> {
            Row c = Store.user(j.s("user_id"));
            return !Store.person(c) && Store.listed(c, me) && !c.is("recruit_flag", "1") && !applied(me.id(), j.id());
        });
        jobs.sort(Comparator.comparingInt((Row j) -> {
            String jc = j.s("jobclass_id");
            return jc.equals(me.s("likejobs")) || jc.equals(me.s("jobs")) ? 0 : Store.parent(jc).equals(me.s("industry"))
                    || Store.user(j.s("user_id")).is("trade_type", me.s("industry")) ? 1 : 2;
        }));
        List<Row> out = new ArrayList<>();
        for (Row j : Store.page(jobs, r)) {
            Row c = Store.user(j.s("user_id"));
            out.add(Store.row("id", j.id(), "user_id", c.id(), "realname", c.s("realname"), "headimg", c.s("headimg"),
                    "name", Store.name(j.s("jobclass_id")), "salary", Store.name(j.s("salary_id")), "trade_type", Store.industry(c),
                    "add_time", j.s("time"), "concern_status", Store.flag(Store.follows(me.id(), "4", j.id()))));
        }
        return Store.ok("data", out);
    }

    /** Persons for a company: listed, résumé visible to it; those of the company's industry first. */
    static Map<String, Object> talentRecommend(Req r) {
        Row me = r.me;
        List<Row> people = Store.all("users", p -> Store.person(p) && Store.listed(p, me) && Store.resumeVisible(p, me));
        people.sort(Comparator.comparingInt((Row p) -> p.is("industry", me.s("trade_type")) ? 0 : 1));
        List<Row> out = new ArrayList<>();
        for (Row p : Store.page(people, r)) {
            out.add(Store.row("user_id", p.id(), "realname", p.s("realname"), "headimg", p.s("headimg"), "reg_time", p.s("time"),
                    "name", Store.wantedJob(p), "concern_status", Store.flag(Store.follows(me.id(), "1", p.id())),
                    "yaoqing_status", Store.flag(Store.find("invite", i -> i.is("user_id", me.id()) && i.is("member_id", p.id())) != null)));
        }
        return Store.ok("data", out);
    }
}
