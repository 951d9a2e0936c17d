/*
 * Registers a listener on a set-up NetWorkService and drives it with CONNECTIVITY_ACTION
 * broadcasts after rewriting the ConnectivityManager shadow. setNetworks replaces the mobile and
 * Wi-Fi entries with the chosen states. broadcastAndWait sends the broadcast, drains the main
 * looper so the receiver runs, then takes the next reported state from a queue. The second test
 * removes the mobile entry and makes an Ethernet connection the active network.
 */
package tv.elvodex.elvodex.utils.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetWorkService tells its listener, on each connectivity broadcast, whether the phone is online: offline only when
 * both the mobile network and Wi-Fi are disconnected and no other network (Ethernet) is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkServiceTest {

    @Test
    public void listenerHearsOfflineOnlyWhenMobileAndWifiAreBothDown() throws Exception {
        // A blocking queue keeps the callbacks in order. poll lets a missing callback show up as
        // null instead of hanging.
        final BlockingQueue<Boolean> states = new LinkedBlockingQueue<>();
        NetWorkService service = Robolectric.setupService(NetWorkService.class);
        service.setListener(new NetWorkService.ConnectionListener() {
            @Override
            public void onNetworkStateChanged(boolean isConnected) {
                states.add(isConnected);
            }
        });

        // Mobile down with Wi-Fi up must count as online. With both down, the listener must get
        // false.
        setNetworks(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED);
        assertEquals(Boolean.TRUE, broadcastAndWait(states));

        setNetworks(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertEquals(Boolean.FALSE, broadcastAndWait(states));
    }

    @Test
    public void listenerHearsOnlineThroughEthernetWithoutAMobileRadio() throws Exception {
        BlockingQueue<Boolean> states = new LinkedBlockingQueue<>();
        Robolectric.setupService(NetWorkService.class).setListener(states::add);
        setNetworks(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry models a device with no mobile radio. The service must cope with
        // getNetworkInfo(TYPE_MOBILE) returning null here.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Ethernet is set only as the active network, so the true result has to come from the
        // active-network check.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(Boolean.TRUE, broadcastAndWait(states));
    }

    private static void setNetworks(NetworkInfo.State mobile, NetworkInfo.State wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state argument carries the meaning. The detailed state is IDLE in both entries, so
        // the service must read the coarse state.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
    }

    private static Boolean broadcastAndWait(BlockingQueue<Boolean> states) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper. Without idling it, poll would wait the
        // full 5 seconds and return null.
        shadowOf(Looper.getMainLooper()).idle();
        return states.poll(5, TimeUnit.SECONDS);
    }
}
