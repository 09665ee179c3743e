/*
 * Handles Android NsdManager's info callbacks for one discovered service, turning its first update
 * into a peer entry and its loss into peer removals. Updates and losses touch the shared peers map
 * only while requestId still matches the resolver's generation, so callbacks from an older round
 * change nothing. Each change launches a PeerUpdate on the IO dispatcher with the listener and the
 * map. Registration failure and unregistration both shut down the executor and run onFinished.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import kotlinx.coroutines.Dispatchers;

public final class NsdResolveCallback implements NsdManager.ServiceInfoCallback {
   public final ExecutorService executor;
   public final FinishAction onFinished;
   public final ProgressFlow resolveState;
   public final int requestId;
   public final LanClient resolver;
   public final LinkedHashMap peers;
   public final NsdManager nsdManager;
   public final ClickCallback listener;
   public final NsdServiceInfo serviceInfo;

   public NsdResolveCallback(
      ExecutorService executor,
      FinishAction onFinished,
      ProgressFlow resolveState,
      int requestId,
      LanClient resolver,
      LinkedHashMap peers,
      NsdManager nsdManager,
      ClickCallback listener,
      NsdServiceInfo serviceInfo
   ) {
      this.executor = executor;
      this.onFinished = onFinished;
      this.resolveState = resolveState;
      this.requestId = requestId;
      this.resolver = resolver;
      this.peers = peers;
      this.nsdManager = nsdManager;
      this.listener = listener;
      this.serviceInfo = serviceInfo;
   }

   @Override
   public void onServiceInfoCallbackRegistrationFailed(int errorCode) {
      AppLogger.log("LAN", "Could not get peer address, code " + errorCode);
      this.executor.shutdown();
      this.onFinished.run();
   }

   @Override
   public void onServiceInfoCallbackUnregistered() {
      this.executor.shutdown();
      this.onFinished.run();
   }

   @Override
   public void onServiceLost() {
      LanClient resolver = this.resolver;
      // Removes every peer whose service name matches, through the iterator so the map can be
      // edited during the loop; several peers with that name all go.
      if (this.requestId == resolver.generation) {
         LinkedHashMap peers = this.peers;

         Iterator iterator = peers.entrySet().iterator();
         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((PeerInfo) entry.getValue()).serviceName.equals(this.serviceInfo.getServiceName())) {
               iterator.remove();
            }
         }

         LaunchHelper.launch(resolver.scope, Dispatchers.getIO(), new PeerUpdate(this.listener, peers, null, 3), 2);
      }
   }

   @Override
   public void onServiceUpdated(NsdServiceInfo info) {
      ProgressFlow resolveState = this.resolveState;
      // Only the first update is handled, because the done flag makes later updates do nothing.
      if (!resolveState.done) {
         resolveState.done = true;
         LanClient resolver = this.resolver;
         if (this.requestId == resolver.generation) {
            String address = LanClient.findAddress(resolver, info);
            // A missing address, or a peer already known at this address and port, adds nothing; a
            // new peer under an existing key replaces the old entry.
            if (address != null && !LanClient.hasPeer(resolver, address, info.getPort())) {
               PeerInfo peer = LanClient.createPeer(resolver, info, address);
               LinkedHashMap peers = this.peers;
               peers.put(peer.key(), peer);
               LaunchHelper.launch(resolver.scope, Dispatchers.getIO(), new PeerUpdate(this.listener, peers, null, 4), 2);
            }
         }

         // Unregisters even when the generation is stale and ignores failures; NsdManager then
         // reports onServiceInfoCallbackUnregistered, which does the cleanup.
         try {
            this.nsdManager.unregisterServiceInfoCallback(this);
         } catch (Exception ignored) {
         }

      }
   }
}
