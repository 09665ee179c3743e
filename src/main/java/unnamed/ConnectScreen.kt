/*
 * Builds the Connect screen's views by hand and keeps them current: a coroutine started at
 * construction rewrites the phase line from the view model's state until close cancels it, and
 * each peer list the discovery reports rebuilds the rows. A row's tap hands its peer or device to
 * the matching connect overload.
 */
package unnamed

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.example.chessapp.R
import kotlinx.coroutines.launch

/**
 * The Connect screen: one line with the connection's phase, then the peers found on the LAN and
 * the bonded Bluetooth devices; a tap on one connects to it.
 */
class ConnectScreen(private val activity: Activity, private val viewModel: ConnectionViewModel) {
    val view = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private val phase = line("")
    private val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private val watch = viewModel.scope.launch {
        viewModel.uiState.flow.collect {
            // TRANSPORT_CONNECTED, for example, is shown as "transport connected" inside the
            // connect_phase string.
            phase.text = activity.getString(R.string.connect_phase, it.phase.name.lowercase().replace('_', ' '))
        }
    }

    init {
        view.addView(phase)
        view.addView(rows)
        // Lists the bonded devices at once, before discovery reports anything.
        show(emptyList<PeerInfo>())
        viewModel.lan.discover(object : ClickCallback {
            // Reports may arrive off the main thread, so the rows are rebuilt on the UI thread.
            override fun invoke(p1: Any?): Any? = activity.runOnUiThread { show(p1 as List<*>) }
        })
    }

    fun close() = watch.cancel()

    private fun show(peers: List<*>) {
        // Every report replaces all rows, so the bonded devices are listed again after the peers.
        rows.removeAllViews()
        for (peer in peers.filterIsInstance<PeerInfo>()) row(peer.serviceName, "${peer.address}:${peer.port}") { viewModel.connect(peer) }
        for (device in bonded()) row(device.name ?: device.address, device.address) { viewModel.connect(device) }
    }

    /**
     * A missing service or adapter and a SecurityException alike give an empty set, so the LAN
     * peers still show.
     */
    private fun bonded(): Collection<BluetoothDevice> = try {
        activity.getSystemService(BluetoothManager::class.java)?.adapter?.bondedDevices ?: emptySet()
    } catch (e: SecurityException) {
        emptySet()
    }

    private fun row(name: String, where: String, onTap: () -> Unit) {
        val row = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        row.addView(line(name))
        row.addView(line(where))
        row.setOnClickListener { onTap() }
        rows.addView(row)
    }

    private fun line(text: String) = TextView(activity).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        val pad = (12 * activity.resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }
}
