package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.List;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.start.FromTheStart;

/**
 * From the start, the car links whose pages show what their requests answer: 个性推荐, 汽车人物,
 * 经销商报价 and 车险, each drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CarLinkPagesTest {
    private static final String SERIALS = "{\"itemList\":[{\"id\":2001,\"name\":\"宝马3系\",\"minPrice\":293900,\"maxPrice\":403900},"
            + "{\"id\":2002,\"name\":\"宝马5系\",\"minPrice\":439900,\"maxPrice\":559900}]}";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    private Activity open(String route) throws Exception {
        MainActivity main = CarTabRun.startOnCarTab(app);
        UrlRouter.navigate(main, "http://car.nav.callalin.cn/" + route);
        Activity opened = app.follow(main);
        app.draw(opened);
        return opened;
    }

    @Test
    public void personalizeListsTheSerialsOfTheLinksCategoryAndOfATagTapped() throws Exception {
        app.answer("/api/open/v3/car-basic/get-serial-tag-list.htm", FromTheStart.success("[{\"id\":\"11\",\"title\":\"家用代步\"},{\"id\":\"12\",\"title\":\"颜值担当\"}]"))
                .answer("/api/open/v3/car-basic/get-recommend-serial-list.htm", "12", FromTheStart.success(SERIALS))
                .answer("/api/open/v3/car-basic/get-recommend-serial-list.htm", "11", FromTheStart.success("{\"itemList\":[{\"name\":\"秦PLUS\"},{\"name\":\"汉EV\"}]}"));
        Activity page = open("car/personalize?categoryId=12");
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.shows(page, "宝马3系    29.39-40.39万") && FromTheStart.shows(page, "宝马5系    43.99-55.99万"));

        FromTheStart.tap(page, "家用代步");
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.findTextContaining(page.getWindow().getDecorView(), "汉EV") != null);
    }

    @Test
    public void personListsTheCategorysPeopleAndABrandsWhenTapped() throws Exception {
        app.answer("/api/open/v3/car-person/get-person-category-list.htm", FromTheStart.success("[{\"id\":1,\"name\":\"企业家\"},{\"id\":2,\"name\":\"设计师\"}]"))
                .answer("/api/open/v3/car-person/get-grouped-brand-list-by-category.htm", FromTheStart.success("[{\"groupName\":\"B\",\"brandList\":[{\"id\":15,\"name\":\"宝马\"},{\"id\":21,\"name\":\"比亚迪\"}]}]"))
                .answer("/api/open/v3/car-person/get-person-list-by-category.htm", FromTheStart.success("{\"itemList\":[{\"name\":\"张明远\"},{\"name\":\"李思齐\"}]}"))
                .answer("/api/open/v3/car-person/get-person-list-by-category.htm", "21", FromTheStart.success("{\"itemList\":[{\"name\":\"王一帆\"},{\"name\":\"赵清和\"}]}"));
        Activity page = open("person");
        List<String> shown = FromTheStart.texts(page);
        assertTrue(shown.toString(), shown.contains("企业家") && shown.contains("张明远") && shown.contains("李思齐"));

        FromTheStart.tap(page, "比亚迪");
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.shows(page, "王一帆") && FromTheStart.shows(page, "赵清和"));
    }

    @Test
    public void dealerShowsTheDealerTheCarsPriceItsPricesAndATappedSerialsCars() throws Exception {
        String car = "{\"id\":30001,\"name\":\"320Li 时尚型\"}";
        app.answer("/api/open/v3/dealer/get-by-id.htm", FromTheStart.success("{\"dealer\":{\"id\":501,\"name\":\"京宝行\",\"address\":\"朝阳区东四环1号\"}}"))
                .answer("/api/open/v3/price/get-dealer-car-price.htm", FromTheStart.success("{\"car\":" + car + ",\"price\":255000}"))
                .answer("/api/open/v3/dealer/get-price-list-by-dealer.htm", FromTheStart.success("{\"itemList\":[{\"car\":" + car + ",\"price\":255000},"
                        + "{\"car\":{\"name\":\"325Li M运动套装\"},\"price\":299000}]}"))
                .answer("/api/open/v3/dealer/get-serial-price-list.htm", FromTheStart.success(SERIALS))
                .answer("/api/open/v3/dealer/get-car-price-list-by-serial.htm", FromTheStart.success("{\"itemList\":[{\"car\":{\"name\":\"525Li 豪华套装\"},\"price\":409000},"
                        + "{\"car\":{\"name\":\"530Li 尊享型\"},\"price\":459000}]}"));
        Activity page = open("dealer/car-decline?dealerId=501&carId=30001");
        List<String> shown = FromTheStart.texts(page);
        assertTrue(shown.toString(), shown.contains("京宝行\n地址：朝阳区东四环1号") && shown.contains("车型：320Li 时尚型\n报价：25.50万")
                && shown.contains("325Li M运动套装    29.90万") && shown.contains("宝马3系    29.39-40.39万"));

        FromTheStart.tap(page, "宝马5系    43.99-55.99万");
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.shows(page, "530Li 尊享型    45.90万"));
    }

    @Test
    public void insuranceListsItsKindsAndQuotesTheLinksCarAtThePriceEntered() throws Exception {
        app.answer("/api/open/car-insurance/list-insurance-type-infos.htm", FromTheStart.success("[{\"name\":\"交强险\"},{\"name\":\"车辆损失险\"}]"))
                .answer("/api/open/car-insurance/list-insurance-infos.htm", FromTheStart.success("{\"total\":6550,\"itemList\":[{\"name\":\"交强险\",\"price\":950},"
                        + "{\"name\":\"车辆损失险\",\"price\":5600}]}"));
        Activity page = open("car/insurance?serialId=2001&carId=30001&carName=320Li");
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.shows(page, "车辆损失险"));

        FromTheStart.input(page, 0).setText("300000");
        FromTheStart.tap(page, "计算保费");
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.shows(page, "保费合计：6550元") && FromTheStart.shows(page, "车辆损失险    5600元"));
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("list-insurance-infos.htm")
                && r.contains("carPrice=300000") && r.contains("carId=30001")));
    }
}
