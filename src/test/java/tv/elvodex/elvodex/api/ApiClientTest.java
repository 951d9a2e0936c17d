/*
 * Runs RecommendRepository.fetchBanners against a StubServer started in-process, with ApiClient
 * pointed at it through a system property, and checks the first banner decoded from the reply.
 * await connects the Rx subscription to Robolectric's main looper, where the results are
 * delivered.
 */
package tv.elvodex.elvodex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.ui.recommend.model.RecommendRepository;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // With 0, 0 the server takes free ports, as Backend.start in the home tests also relies
        // on.
        server = StubServer.start(0, 0);
        // Set before any request is built, so ApiClient sends its requests to the stub. tearDown
        // clears it so later tests don't inherit it.
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.HOST_PROPERTY);
        server.stop();
    }

    /** Subscribes and runs the main looper (where ioToMain delivers) until the answer or an error arrives. */
    private static <T> T await(Observable<T> observable) throws Exception {
        // The subscriber callbacks write values and error, and the loop below polls them.
        final List<T> values = new ArrayList<>();
        // A one-element array is used because a lambda can only capture an effectively final
        // local.
        final Throwable[] error = {null};
        observable.subscribe(values::add, e -> error[0] = e);
        // Runs at most 500 rounds of idle plus a 10 ms sleep, about 5 s, because the request
        // answers on another thread and is only then delivered on the main looper.
        for (int i = 0; i < 500 && values.isEmpty() && error[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        // If the loop ran out with neither a value nor an error, values is empty and get(0) throws
        // IndexOutOfBoundsException.
        return values.get(0);
    }

    @Test
    public void signedBannerRequestReachesTheConfiguredServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> head = new HashMap<>();
        // An empty uid is sent alongside the country code.
        head.put("uid", "");
        head.put("countryCd", "VN");

        List<BannerInfoBean> banners = await(new RecommendRepository().fetchBanners(
                RequestSigner.getInstance().signParamsWithSeconds(context, null),
                RequestSigner.getInstance().getTime(), head));

        assertFalse(banners.isEmpty());
        assertEquals("Trivia night at 9", banners.get(0).getImg_title());
        assertEquals("106", banners.get(0).getImg_url());
    }
}
