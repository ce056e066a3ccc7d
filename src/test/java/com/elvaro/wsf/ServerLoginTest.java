/*
 * Registers one account once for the whole class, using the getVrfcode and addExpressUsers
 * endpoints, then exercises pwdLogin and checks the JSON code fields the server returns. Every
 * request goes through post, which sends a form body over HTTPS and parses the reply as a JSON
 * object. The tests therefore rely on register having run first and on the server keeping that
 * account between tests.
 */
package com.elvaro.wsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** A user registered on the stand-in server logs in over https as LoginActivity does. */
public class ServerLoginTest {

    private static final String TEL = "13900000001";
    private static final String PW = "5ebe2294ecd0e0f08eab7690d2a6ee69";

    /**
     * Returns the reply body parsed as one JSON object. setDoOutput(true) turns the request into a
     * POST. The output stream is closed before the input stream is read, so the whole body has
     * been sent first. Values are joined into the body without URL-encoding, so they must not
     * contain '&' or '='. A 4xx or 5xx status makes getInputStream throw, which fails the test.
     */
    private static JsonObject post(String action, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.jobs-portal.example/app.php/" + action).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @BeforeClass
    public static void register() throws Exception {
        TestServer.start();
        // The code is cut from the prompt text by deleting every non-digit. For example, a prompt
        // reading "code: 123456" gives "123456".
        String code = post("user/getVrfcode", "telno=" + TEL + "&smstype=0").get("prompt").getAsString().replaceAll("\\D", "");
        JsonObject reg = post("user/addExpressUsers", "telno=" + TEL + "&password=" + PW + "&vrfcode=" + code + "&product_type=1&reg_flag=1");
        assertEquals("200", reg.get("code").getAsString());
    }

    @Test
    public void logsInWithUserInfoOnceTheResumeHasItsRequiredFields() throws Exception {
        JsonObject first = post("user/pwdLogin", "username=" + TEL + "&password=" + PW);
        // The first login answers 405 yet still carries userInfo. Its user_id and token are used
        // to fill realname, sex and email.
        assertEquals("405", first.get("code").getAsString());
        JsonObject u = first.getAsJsonObject("userInfo");
        String id = u.get("user_id").getAsString(), token = u.get("token").getAsString();
        post("user/editUserInfo", "user_id=" + id + "&token=" + token + "&product_type=1&realname=Li&sex=1&email=li@example.com");

        // After the edit, the same credentials give 200 with the same user_id and token, so saving
        // the profile does not replace the token.
        JsonObject login = post("user/pwdLogin", "username=" + TEL + "&password=" + PW);
        assertEquals("200", login.get("code").getAsString());
        u = login.getAsJsonObject("userInfo");
        assertEquals(id, u.get("user_id").getAsString());
        assertEquals(token, u.get("token").getAsString());
        assertEquals("1", u.get("product_type").getAsString());
        assertFalse(token.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JsonObject r = post("user/pwdLogin", "username=" + TEL + "&password=wrong");
        // A wrong password gives 401 with no userInfo member at all.
        assertEquals("401", r.get("code").getAsString());
        assertNull(r.get("userInfo"));
    }
}
