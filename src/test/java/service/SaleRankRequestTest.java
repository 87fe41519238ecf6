package service;

import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.buycar.CarListCallback;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaleRankRequestTest {
    private HttpServer server;

    @After
    public void close() {
        System.clearProperty("api.server");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theSaleRankingAsksForTheListsPriceRange() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/open/series/sale-rank.htm", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());

        BuyCarListFilterPresenter presenter = new BuyCarListFilterPresenter(null);
        presenter.setCallback(new CarListCallback() {
            @Override
            public void onCarListLoaded(int totalCount, List<CarInfo> carInfoList) {
            }

            @Override
            public void onLoadError(int errorCode, String message) {
            }

            @Override
            public void onLoadNetError(String message) {
            }
        });
        // the used-car list asks for the ranking of its 5–10 (×10,000 yuan) price filter
        presenter.loadSaleRank(50000, 100000, "110000");

        String query = queries.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(query), query != null && query.contains("minPrice=50000")
                && query.contains("maxPrice=100000") && query.contains("cityCode=110000"));
    }
}
