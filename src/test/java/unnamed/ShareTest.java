/*
 * Robolectric tests for sharing the app in four ways. An ApkServer serves a file over local HTTP
 * until onForgotten. A ShareAction hands a copy of the app's APK to an activity through a content
 * Uri. AppShare.qrBitmap draws ZXing's QR matrix pixel for pixel. AppShare.wifiAddress gives an
 * address only on a wifi network. The network helper writes link properties and capabilities into
 * the shadow ConnectivityManager for its active network, which is the state wifiAddress is then
 * checked against.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverGivesTheApkOnItsPortUntilForgotten() throws Exception {
        // A fixed seed of 7 makes the 300,000 bytes the same on every run. Comparing every byte
        // catches both truncated and altered content.
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk);
        // The name has a space. address() must percent-encode it as %20, use the given host as is,
        // and use the port from getPort.
        ApkServer server = new ApkServer(file, "Chess Trainer.apk");
        int port = server.getPort();
        assertEquals("http://device.lan:" + port + "/Chess%20Trainer.apk", server.address("device.lan"));
        // The request goes to loopback on the same port, not to the host name passed to address(),
        // which only appears in the text.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Chess%20Trainer.apk").openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(AppShare.APK_TYPE, connection.getContentType());
            assertArrayEquals(apk, in.readAllBytes());
        }
        server.onForgotten();
        // After onForgotten even a request for the root path must fail with IOException, so
        // nothing is listening on that port any more.
        assertThrows(IOException.class, () -> new URL("http://127.0.0.1:" + port + "/").openStream().read());
    }

    @Test
    public void shareSheetGetsACopyOfTheApk() throws Exception {
        File file = File.createTempFile("base", ".apk");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Points the app's sourceDir at a 3-byte temp file, so the copy ShareAction shares must
        // come from this file.
        context.getApplicationInfo().sourceDir = file.getPath();
        ObservableState busy = new ObservableState(false);
        ObservableState failed = new ObservableState(false);
        new ShareAction(new LaunchScope(), busy, failed, context, "Chess Trainer").invoke();
        // Waits at most 100 rounds of 20 ms, about two seconds, while busy is still set. Each
        // round idles the main looper so results posted to it are applied.
        for (int i = 0; i < 100 && busy.getValue() == Boolean.TRUE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both flags must end false: the work finished, and it did not report failure. A timed-out
        // wait leaves busy true and fails here.
        assertEquals(List.of(false, false), List.of(busy.getValue(), failed.getValue()));
        // The started activity carries the send intent in EXTRA_INTENT, and that intent holds the
        // shared file's Uri in EXTRA_STREAM.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Queries the Uri with no projection. Column 0 must be the name with ".apk" added and
        // column 1 the size, 3 bytes, the same as the source file.
        try (Cursor row = context.getContentResolver().query(send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            row.moveToFirst();
            assertEquals(List.of("Chess Trainer.apk", 3L), List.of(row.getString(0), row.getLong(1)));
        }
    }

    @Test
    public void qrBitmapIsTheZxingMatrix() throws Exception {
        String address = "http://device.lan:40123/Chess%20Trainer.apk";
        Bitmap bitmap = AppShare.qrBitmap(address, 150);
        BitMatrix matrix = new QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, 150, 150);
        assertEquals(matrix.getWidth(), bitmap.getWidth());
        assertEquals(matrix.getHeight(), bitmap.getHeight());
        // Every pixel is compared: a set module must be black, any other must be white. Width and
        // height were checked first, so no pixel is out of range.
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                assertEquals(matrix.get(x, y) ? Color.BLACK : Color.WHITE, bitmap.getPixel(x, y));
            }
        }
    }

    @Test
    public void addressOnlyOnWifi() throws Exception {
        // Cellular transport must give null even though the link has an address. After the switch
        // to wifi, the same address comes back as text.
        network(context, NetworkCapabilities.TRANSPORT_CELLULAR);
        assertNull(AppShare.wifiAddress(context));
        network(context, NetworkCapabilities.TRANSPORT_WIFI);
        assertEquals("192.0.2.7", AppShare.wifiAddress(context));
    }

    /** Makes the active network one of the given transport, with the address 192.0.2.7. */
    static void network(Context context, int transport) throws Exception {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        // The address is added with a prefix length of 24.
        link.addLinkAddress(new LinkAddress(InetAddress.getByName("192.0.2.7"), 24));
        // Link properties and capabilities both go to the current active network, so wifiAddress
        // sees them on one network. Each call builds new capabilities, so an earlier transport
        // does not linger.
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
