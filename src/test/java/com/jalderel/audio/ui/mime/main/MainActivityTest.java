/*
 * Tests MainActivity started as a launcher would: the radio tabs and the pager following each
 * other, the token stored after the key exchange, nothing stored when the secret is wrong, and a
 * toast when the key list answers with a failure code. Tests that need a server point the
 * vtb.api.base system property at it, and the value read at construction is put back after every
 * test.
 */
package com.jalderel.audio.ui.mime.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.viewpager2.widget.ViewPager2;

import com.jalderel.audio.Host;
import com.jalderel.audio.R;
import com.sun.net.httpserver.HttpServer;

import keyserver.KeyTokenServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The main screen: its tabs, and the key list and token exchange on start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Read when the test instance is built, before any test in it changes the property.
     */
    private final String closedPort = System.getProperty("vtb.api.base");

    @After
    public void restoreNetwork() {
        System.setProperty("vtb.api.base", closedPort);
    }

    @Test
    public void tabButtonsAndPagerFollowEachOther() {
        MainActivity activity = Host.startApp();
        ViewPager2 pager = activity.findViewById(R.id.main_page);
        // Four pages, one per radio button. rb_three is the third button, so clicking it should
        // select index 2.
        assertEquals(4, pager.getAdapter().getItemCount());
        activity.findViewById(R.id.rb_three).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Setting the pager checks the matching button, which shows the link works in both
        // directions.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_two)).isChecked());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tokenIssuedForTheTranslateKeyIsStored() throws Exception {
        KeyTokenServer server = Host.keyServer();
        try {
            MainActivity activity = Host.startApp();
            assertTrue(Host.idleUntil(() -> Host.storedToken(activity) != null));
            // Exactly one token was issued, and it is the one the app stored.
            assertEquals(server.issued, List.of(Host.storedToken(activity)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void wrongSecretStoresNothing() throws Exception {
        // Started before keyServer sets the address, so start-up requests do not reach this
        // server; only the direct getToken call below does.
        MainActivity activity = Host.startApp();
        KeyTokenServer server = Host.keyServer();
        try {
            new MainPresenter(activity).getToken("fanyi", "local-translate-key", "wrong-secret");
            // Waits until the server's OAuth error code appears in a toast.
            assertTrue(Host.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("invalid_client")));
            assertNull(Host.storedToken(activity));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedKeyQueryShowsItsToast() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back below to build
        // the address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/list", exchange -> {
            // The code is not 10000, the success value the app expects, so the app should show the
            // key-query failure toast checked below.
            byte[] body = "{\"code\":40001,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("vtb.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Host.startApp();
            assertTrue(Host.idleUntil(() -> "百度账号信息查询失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            server.stop(0);
        }
    }
}
