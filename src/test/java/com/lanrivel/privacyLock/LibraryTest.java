/*
 * Tests helpers the app bundles: a Poly1305 authenticator, an HTTPS GET request, a session bundle
 * provider, a theme-overlay wrapper and three bottom-sheet helpers. The HTTPS test makes a
 * throwaway key and certificate with the JDK's keytool, serves them from a loopback server, and
 * points the default socket factory at them for the test's duration. The bottom-sheet test reads
 * and writes the behaviour's private fields through BehaviorFields, so each helper's effect can be
 * checked directly.
 */
package com.lanrivel.privacyLock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.bottomsheet.BehaviorFields;
import app.bottomsheet.BottomSheetAnimatorListener;
import app.bottomsheet.BottomSheetInsetsListener;
import app.bottomsheet.BottomSheetStateCommand;
import app.net.HttpGetRequest;
import app.privacy.AppUtils;
import app.session.DefaultBundleProvider;
import app.session.SessionBundle;
import app.session.SessionSettings;
import app.theme.ThemeOverlayWrapper;
import http.HttpResponse;

public class LibraryTest extends AppTestCase {
    /**
     * Turns colon-separated hex into bytes, two digits per byte. Colons are optional, and an odd
     * trailing digit is dropped by the integer division.
     */
    private static byte[] hex(String text) {
        String digits = text.replace(":", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void poly1305GivesTheRfc8439TagAndRefusesOtherKeySizes() {
        byte[] key = hex("85:d6:be:78:57:55:6d:33:7f:44:52:fe:42:d5:06:a8:01:03:80:8a:fb:0d:b2:fd:4a:bf:f6:af:41:49:f5:1b");
        byte[] message = "Cryptographic Forum Research Group".getBytes(StandardCharsets.US_ASCII);
        // Checks the tag for a fixed key and message, then checks that a 16-byte key, half the 32
        // bytes used above, is rejected.
        assertArrayEquals(hex("a8:06:1d:c1:30:51:36:c6:c2:2b:8b:af:0c:01:27:a9"), AppUtils.poly1305Mac(key, message));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.poly1305Mac(new byte[16], message));
    }

    /** A key and certificate for localhost, made for this test only. */
    private static SSLContext loopbackTls() throws Exception {
        // A fresh temporary directory per run means keytool never meets an existing alias in the
        // store, which would make it fail.
        File dir = Files.createTempDirectory("tls").toFile();
        File store = new File(dir, "test.p12");
        // The subject alternative name is localhost, which hostname verification checks against
        // the host in the request URL. A validity of one day is enough for a single run.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "test", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12",
                "-storepass", "secret", "-keypass", "secret", "-keystore", store.getPath())
                .redirectErrorStream(true).start();
        // A nonzero exit means no key store was written, so the test stops here instead of failing
        // later on load.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust is built from the same store, so the client accepts this self-signed certificate.
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    @Test
    public void theGetSendsItsQueryAndHeadersAndReturnsCodeAndBody() throws Exception {
        SSLContext tls = loopbackTls();
        // Port 0 lets the system pick a free loopback port; the real port is read back when the
        // base URL is built.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            // The body echoes the raw query and the X-Test header separated by a space, so the
            // assertion sees exactly what the request sent.
            byte[] body = (exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("X-Test"))
                    .getBytes(StandardCharsets.UTF_8);
            // Only /settings answers 200. Every other path gets 404 with the same echo body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/settings") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Connections opened after this use the loopback trust. The finally block restores the
        // previous factory so later tests are unaffected.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            String base = "https://localhost:" + server.getAddress().getPort();
            Map<String, String> params = new LinkedHashMap<>();
            params.put("a", "1");
            // A null value still sends its name with an empty value, as the expected body a=1&b=
            // shows.
            params.put("b", null);
            HttpGetRequest request = new HttpGetRequest(base + "/settings", params);
            request.headers.put("X-Test", "yes");
            HttpResponse response = request.execute();
            assertEquals(200, response.code);
            assertEquals("a=1&b= yes", response.body);
            // On a 404, HttpURLConnection throws FileNotFoundException when the body is read, and
            // execute lets it escape instead of returning the code.
            assertThrows(FileNotFoundException.class, () -> new HttpGetRequest(base + "/missing?x=2", params).execute());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            server.stop(0);
        }
    }

    @Test
    public void theBundleHoldsWhatItIsBuiltFrom() {
        SessionSettings settings = new SessionSettings();
        SessionBundle primary = new SessionBundle();
        SessionBundle secondary = new SessionBundle();
        // assertSame checks identity, so the provider must hand back the very instances it was
        // built from, not copies.
        DefaultBundleProvider provider = new DefaultBundleProvider(42L, settings, primary, secondary, 3, 3600);
        assertEquals(42L, provider.timestamp);
        assertSame(settings, provider.settings);
        assertSame(primary, provider.getPrimary());
        assertSame(secondary, provider.getSecondary());
    }

    @Test
    public void theThemeOverlayIsAppliedOnce() {
        // The attribute set names the dark overlay, so the wrapped context's colorSurface must
        // resolve to a different color than the base theme's.
        Context base = new ContextThemeWrapper(app, R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build();
        Context wrapped = ThemeOverlayWrapper.wrapWithOverlay(base, attrs, 0, 0);
        TypedValue light = new TypedValue();
        TypedValue dark = new TypedValue();
        base.getTheme().resolveAttribute(R.attr.colorSurface, light, true);
        wrapped.getTheme().resolveAttribute(R.attr.colorSurface, dark, true);
        assertNotEquals(light.data, dark.data);
        // Wrapping an already wrapped context returns that same context, so the overlay is never
        // stacked twice. With no overlay attribute, the base itself comes back.
        assertSame(wrapped, ThemeOverlayWrapper.wrapWithOverlay(wrapped, attrs, 0, 0));
        assertSame(base, ThemeOverlayWrapper.wrapWithOverlay(base, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void bottomSheetHelpersChangeTheBehaviour() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        View sheet = new View(app);
        // perform reports true and moves the behaviour straight to the requested state.
        assertEquals(true, new BottomSheetStateCommand(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(sheet, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        MaterialShapeDrawable shape = new MaterialShapeDrawable();
        BehaviorFields.set(behavior, "materialShapeDrawable", shape);
        // Start and end are both 0.25, so the animated value is 0.25 at any play time, and the
        // listener must copy it into the shape's interpolation.
        ValueAnimator animator = ValueAnimator.ofFloat(0.25f, 0.25f);
        animator.setCurrentPlayTime(0);
        new BottomSheetAnimatorListener(behavior).onAnimationUpdate(animator);
        assertEquals(0.25f, shape.getInterpolation(), 0f);

        // With bottom padding from system insets turned on, the listener adds the 48-pixel bottom
        // inset to the starting padding of 10, giving 58, and records both insets on the
        // behaviour.
        BehaviorFields.set(behavior, "paddingBottomSystemWindowInsets", true);
        sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        new BottomSheetInsetsListener(behavior, false)
                .onApplyWindowInsets(sheet, insets, new ViewUtils.RelativePadding(0, 0, 0, 10));
        assertEquals(58, sheet.getPaddingBottom());
        assertEquals(48, BehaviorFields.get(behavior, "insetBottom"));
        assertEquals(24, BehaviorFields.get(behavior, "insetTop"));
    }
}
