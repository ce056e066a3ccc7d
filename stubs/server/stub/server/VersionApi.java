// Stand-in server (see StubServer): the latest app version record (reference data) and where to get it;
// /download/app.apk serves the file named by -Dstub.apk, else the placeholder stubs/server/app.apk.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

import stub.server.StubServer.Req;

final class VersionApi {

    static void routes() {
        StubServer.route("version/updateVersion", true, VersionApi::updateVersion);
    }

    static Map<String, Object> updateVersion(Req r) {
        JsonObject v = Store.ref.getAsJsonObject("version");
        return Store.ok("data", Store.row("version_id", v.get("version_id").getAsString(), "url", r.host + "/download/app.apk",
                "is_forced", v.get("is_forced").getAsString(), "update_desc", v.get("update_desc").getAsString()));
    }
}
