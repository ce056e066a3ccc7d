// Test-side helper: runs the stand-in server (stubs/server, stub.server.StubServer) once per test JVM as a
// child process on -Dstub.ip (default 127.0.0.1, from the surefire argLine) and stops it when the JVM exits.
package com.elvaro.wsf;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class TestServer {

    private TestServer() {
    }

    /** Starts the server unless this JVM already has; fails if something else answers on its ports. */
    public static synchronized void start() throws Exception {
        if (Boolean.getBoolean("stub.started")) return;
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        if (answers(ip, 80) || answers(ip, 443)) {
            throw new IllegalStateException(ip + ":80 or :443 is taken (a stand-in server left from an earlier run?)."
                    + " Stop it, or use another loopback address: -Dstub.ip=127.0.0.N -Dstub.hosts=<hosts file naming it>");
        }
        // The class path of this JVM may be surefire's manifest-only jar: give the child just what it needs.
        String cp = root("stub/server/StubServer.class") + File.pathSeparator + root("com/google/gson/Gson.class");
        File log = new File("target/stub-server.log");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
                "-Dstub.ip=" + ip, "stub.server.StubServer", System.getProperty("stub.keystore", "target/stub-tls/server.p12"))
                .redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; !answers(ip, 80) || !answers(ip, 443); i++) {
            if (!p.isAlive() || i > 300) {
                p.destroy();
                throw new IllegalStateException("stand-in server did not start:\n"
                        + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            Thread.sleep(100);
        }
        System.setProperty("stub.started", "true");
    }

    private static boolean answers(String ip, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The directory or jar that holds a class file, found through the system class loader. */
    private static String root(String resource) throws Exception {
        String u = ClassLoader.getSystemResource(resource).toString();
        u = u.startsWith("jar:") ? u.substring(4, u.indexOf("!/")) : u.substring(0, u.length() - resource.length());
        return new File(new URI(u)).getPath();
    }
}
