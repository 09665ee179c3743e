package unnamed;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves the APK over HTTP to any GET while the Share screen is open: it listens from creation on
 * a free port, which address() names, and stops when closed or when its slot leaves the composition.
 */
public final class ApkServer implements RememberObserver, AutoCloseable {
    private final File file;
    private final String fileName;
    private final ServerSocket socket;
    private final Thread acceptor;

    public ApkServer(File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
        try {
            // Port 0 lets the system pick a free port, which getPort reads back.
            socket = new ServerSocket(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        acceptor = new Thread(this::acceptAll, "apk-server");
        // Daemon threads do not keep the process alive if close is never called.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The address to show for host, or null without a host (no Wi-Fi). */
    public String address(String host) {
        return host == null ? null : "http://" + host + ":" + getPort() + "/" + Uri.encode(fileName);
    }

    private void acceptAll() {
        try {
            while (true) {
                Socket client = socket.accept();
                // One thread per client, so a slow download does not hold up accepting the next.
                Thread worker = new Thread(() -> serve(client), "apk-download");
                worker.setDaemon(true);
                worker.start();
            }
        } catch (IOException closed) {
            // The socket was closed: the screen is gone.
        }
    }

    private void serve(Socket client) {
        try (Socket connection = client; OutputStream out = connection.getOutputStream()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.US_ASCII));
            String line;
            // Reads up to the blank line ending the headers before replying; end of stream also
            // stops it.
            while ((line = request.readLine()) != null && !line.isEmpty()) {
                // The request line and headers are read and ignored: every GET gets the APK.
            }
            // Content-Length is the file's size at reply time; Connection: close ends the exchange
            // after the body.
            String head = "HTTP/1.1 200 OK\r\nContent-Type: " + AppShare.APK_TYPE + "\r\nContent-Length: " + file.length()
                    + "\r\nContent-Disposition: attachment; filename=\"" + fileName + "\"\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            // Streams the file straight to the socket; the try closes both when done or when the
            // client drops.
            Files.copy(file.toPath(), out);
        } catch (IOException dropped) {
            // The client went away mid-download.
        }
    }

    @Override
    public void close() {
        try {
            // Closing the socket makes the blocked accept throw, which ends acceptAll.
            socket.close();
            // The port is free only once the blocked accept has returned.
            acceptor.join(1000);
        } catch (IOException | InterruptedException ignored) {
            // Already closed.
        }
    }

    /**
     * Called when the composition drops the remembered server, so leaving the screen stops
     * serving.
     */
    @Override
    public void onForgotten() {
        close();
    }
}
