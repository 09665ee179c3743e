package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** What the Share screen shows and sends: the installed APK, the Wi-Fi address and its QR code. */
public final class AppShare {
    public static final String APK_TYPE = "application/vnd.android.package-archive";
    static final String AUTHORITY = "com.example.chessapp.apk";

    private AppShare() {
    }

    /** The installed app's (base) APK. */
    public static File apkFile(Context context) {
        // sourceDir names the base APK only.
        return new File(context.getApplicationInfo().sourceDir);
    }

    /** The device's IPv4 address on Wi-Fi, or null when the active network is not Wi-Fi. */
    public static String wifiAddress(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : connectivity.getNetworkCapabilities(network);
        // A missing network or missing capabilities count as not Wi-Fi.
        if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return null;
        }
        LinkProperties link = connectivity.getLinkProperties(network);
        if (link != null) {
            for (LinkAddress address : link.getLinkAddresses()) {
                // Returns the first IPv4 address; IPv6 addresses are skipped.
                if (address.getAddress() instanceof Inet4Address) {
                    return address.getAddress().getHostAddress();
                }
            }
        }
        return null;
    }

    /** The QR code of text as a size x size bitmap, one pixel per matrix cell: black set, white clear. */
    public static Bitmap qrBitmap(String text, int size) {
        BitMatrix matrix;
        try {
            // The matrix can be larger than asked, so width and height are taken from it.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            // Text that cannot be encoded surfaces as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major: cell (x, y) goes to y * width + x, e.g. (2, 1) in width 5 is index 7.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static File shareDir(Context context) {
        return new File(context.getCacheDir(), "share");
    }

    /** Copies the APK into the cache under the app's label, the name receivers will see. */
    static File copyForSharing(Context context, String label) throws IOException {
        File dir = shareDir(context);
        // The result is not checked; if the directory cannot be made, the copy throws.
        dir.mkdirs();
        File copy = new File(dir, label + ".apk");
        // Replaces an earlier copy under the same label.
        Files.copy(apkFile(context).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    /** The share sheet offering the copy through ApkProvider. */
    static Intent shareIntent(File copy, String label) {
        // The path holds only the file name, which ApkProvider resolves inside the share
        // directory.
        Uri uri = new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(copy.getName()).build();
        // The read grant lets the chosen app open the URI without holding any permission of its
        // own.
        Intent send = new Intent(Intent.ACTION_SEND).setType(APK_TYPE).putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK lets the chooser start from a context that is not an activity.
        return Intent.createChooser(send, label).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
