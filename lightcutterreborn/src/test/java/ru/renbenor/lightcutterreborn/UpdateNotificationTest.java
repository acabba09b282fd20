/*
 * Checks the update notice by answering the plug-in's version check from a local HTTPS server
 * whose certificate the JVM has been told to trust. The key pair is made once for the class with
 * the JDK's keytool; each test that needs an answer starts its own server and stops it in finally,
 * so the port is free for the next test. The unreachable case starts no server, so its check fails
 * to connect.
 */
package ru.renbenor.lightcutterreborn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The update server's host name points at 127.0.0.1 (src/test/resources/hosts), where a test serves a newer
 * version over HTTPS with a key made now and trusted through javax.net.ssl.trustStore.
 */
class UpdateNotificationTest extends HostCase {
    private static final String PASSWORD = "changeit";
    @TempDir
    static File keys;

    @BeforeAll
    static void trustAKeyMadeNow() throws Exception {
        // keytool from the running JDK writes a self-signed RSA key valid for two days, naming the
        // update host in both the subject and the SAN so host name checks pass; exit code 0 means
        // the store was written.
        String store = new File(keys, "update.p12").getPath();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "update",
                "-keyalg", "RSA", "-dname", "CN=api.spigotmc.org", "-ext", "SAN=dns:api.spigotmc.org", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store, "-storepass", PASSWORD).inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The same file then serves as the trust store, so TLS clients in this JVM accept that
        // self-signed certificate.
        System.setProperty("javax.net.ssl.trustStore", store);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
    }

    private static HttpsServer serveVersion(String version) throws Exception {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The store also supplies the server's key; a PKCS12 store uses one password for the store
        // and its key.
        keyManagers.init(KeyStore.getInstance(new File(keys, "update.p12"), PASSWORD.toCharArray()), PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source leave the defaults, since the server asks for no
        // client certificate.
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // The body is only the version text, with no markup around it.
        server.createContext("/legacy/update.php", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the reply carries a fixed Content-Length and the
            // write below fills it exactly.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    void aNewerVersionIsToldToTheConsoleAndToOpsWhoJoin() throws Exception {
        config("update-notification.console", true);
        config("update-notification.player", true);
        HttpsServer server = serveVersion("99.0");
        try {
            assertTrue(start().contains("New update found: 99.0"));
            // A player who is not op is not told about updates.
            assertFalse(run("join Alex").contains("update"));
            // op comes before join because the notice is given when an op joins.
            assertTrue(run("op Steve", "join Steve").contains("[Steve]  » New update found: 99.0"));
            config("main-settings.lang", "RU");
            // The server keeps running across this restart, so the Russian notice comes from the
            // same answer.
            start();
            assertTrue(run("op Steve", "join Steve").contains("[Steve]  » Найдено новое обновление: 99.0"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void anUnreachableServerIsLogged() throws Exception {
        config("update-notification.console", true);
        assertTrue(start().contains("[WARNING] Couldn't check for updates!"));
    }
}
