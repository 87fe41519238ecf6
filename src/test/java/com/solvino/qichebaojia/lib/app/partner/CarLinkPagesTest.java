package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.start.FromTheStart;

import com.solvino.qichebaojia.lib.app.suv.SUVTopicActivity;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the start, the 买车 tab's links to 购车计算, 场景选车, SUV, 降价 and 发布车主价, and the pages
 * that show what their requests answer (个性推荐, 汽车人物, 经销商报价, 车险), each drawn, on the server's data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CarLinkPagesTest {
    private static final String SERIALS = "{\"itemList\":[{\"id\":2001,\"name\":\"宝马3系\",\"minPrice\":293900,\"maxPrice\":403900},"
            + "{\"id\":2002,\"name\":\"宝马5系\",\"minPrice\":439900,\"maxPrice\":559900}]}";

    private final FromTheStart app = new FromTheStart();
    private MainActivity main;

    @After
    public void close() {
        app.close();
    }

    private Activity open(String route) throws Exception {
        if (main == null) {
            main = CarTabRun.startOnCarTab(app);
        }
        UrlRouter.navigate(main, "http://car.nav.callalin.cn/" + route);
        Activity opened = app.follow(main);
        app.draw(opened);
        return opened;
    }

    @Test
    public void theCalculatorComputesTheLinkedCarsCostInFullAndOnLoan() throws Exception {
        app.answer("/api/open/v2/other-data/calc.htm", FromTheStart.success("{\"itemList\":["
                + "{\"key\":\"dknll\",\"itemsOrRanges\":[{\"value\":0.0435},{\"value\":0.0475},{\"value\":0.049}]},"
                + "{\"key\":\"hknx\",\"itemsOrRanges\":[{\"value\":1},{\"value\":3},{\"value\":5}]},"
                + "{\"key\":\"sfbl\",\"value\":0.3,\"itemsOrRanges\":[{\"value\":0.3},{\"value\":0.4}]}]}"));
        app.answer("/api/open/v3/other-data/calc-related-data.htm", FromTheStart.success(
                "{\"seat\":\"5座\",\"displacement\":\"2.0T\",\"taxDiscount\":1,\"usageTaxDiscount\":1}"));
        String car = "calculator-result?price=293900&serialId=2001&serialName=" + URLEncoder.encode("宝马3系", "UTF-8")
                + "&carId=30001&carName=320Li&carYear=2024";
        // price 293,900 + tax 26,009, plate 500, compulsory 950, usage tax 480 + insurance 5,034
        Activity full = open(car);
        assertTrue(FromTheStart.texts(full).toString(), FromTheStart.shows(full, "326,873"));
        String mustCost = "[必要花费, 购置税：26,009 元\n上牌费用：500 元\n交强险：950 元\n车船使用税：480 元, 确定]";
        String insurance = "[商业保险, 第三者责任险：1,270 元\n车辆损失险：3,764 元, 确定]";
        assertEquals(mustCost, dialogOf(full, "必要花费(元)"));
        assertEquals(insurance, dialogOf(full, "商业保险(元)"));
        // on loan: 30% down 88,170 + 27,939 + 5,034 first, then 36 months of 205,730 at 4.75%
        Activity loan = open(car + "&isLoan=true");
        List<String> shown = FromTheStart.texts(loan);
        assertTrue(shown.toString(), shown.contains("121,143") && shown.contains("6,142") && shown.contains("3年"));
        // 40% down 117,560 + 27,939 + 5,034; 176,340 over 60 months at 4.9%: 3,319 a month, 22,841 more
        FromTheStart.tap(loan, "首付");
        FromTheStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "40%");
        FromTheStart.tap(loan, "还款年限");
        FromTheStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5年");
        shown = FromTheStart.texts(loan);
        assertTrue(shown.toString(), shown.contains("150,533") && shown.contains("3,319") && shown.contains("22,841")
                && shown.contains("40% (117,560 元)") && shown.contains("5年"));
        assertEquals(mustCost, dialogOf(loan, "必要花费(元)"));
        assertEquals(insurance, dialogOf(loan, "商业保险(元)"));
    }

    @Test
    public void theCalculatorsPriceTakesADigitTypedWhereGroupsAreMarkedWithDots() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity full = open("calculator-result?price=293900&serialId=2001&serialName=" + URLEncoder.encode("宝马3系", "UTF-8")
                    + "&carId=30001&carName=320Li&carYear=2024");
            EditText price = FromTheStart.input(full, 0);
            assertEquals("293.900", price.getText().toString());
            price.append("0");
            assertEquals("2.939.000", price.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The texts of the dialog a tap on the row opens. */
    private static String dialogOf(Activity page, String row) {
        FromTheStart.tap(page, row);
        String texts = FromTheStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        ShadowDialog.getLatestDialog().dismiss();
        return texts;
    }

    @Test
    public void sceneSelectCarListsEachGroupsScenes() throws Exception {
        app.answer("/api/open/v3/scene/get-scene-group-list.htm", FromTheStart.success("{\"itemList\":["
                + "{\"labels\":[{\"name\":\"带娃出行\"},{\"name\":\"老人出行\"}]},{\"labels\":[{\"name\":\"长途自驾\"}]}]}"));
        Activity scene = open("scene-select-car");
        List<String> shown = FromTheStart.texts(scene);
        assertTrue(shown.toString(), shown.contains("带娃出行") && shown.contains("老人出行") && shown.contains("长途自驾"));
    }

    @Test
    public void suvListsTheThemesAndATapOpensItsTopic() throws Exception {
        String crv = "{\"id\":3003,\"name\":\"CR-V\",\"minPrice\":181900}";
        app.answer("/api/open/v3/suv/get-theme-list.htm", FromTheStart.success("[{\"id\":11,\"name\":\"热门合资SUV\",\"topList\":["
                + crv + ",{\"id\":3002,\"name\":\"RAV4荣放\",\"minPrice\":175800}]},{\"id\":12,\"name\":\"大空间SUV\",\"topList\":[" + crv + "]}]"));
        Activity suv = open("suv-main");
        assertTrue(FromTheStart.texts(suv).toString(), FromTheStart.shows(suv, "RAV4荣放") && FromTheStart.shows(suv, "18.19万起"));
        FromTheStart.tap(suv, "大空间SUV");
        assertTrue(app.follow(suv) instanceof SUVTopicActivity);
    }

    @Test
    public void aSuvTopicWithFiveDescriptionsOpensShowingTheFirstFour() throws Exception {
        app.answer("/api/open/v3/suv/get-theme-list.htm", FromTheStart.success("[{\"id\":12,\"name\":\"大空间SUV\","
                + "\"descList\":[\"空间:大\",\"油耗:低\",\"动力:强\",\"通过性:好\",\"保值:高\"],"
                + "\"topList\":[{\"id\":3003,\"name\":\"CR-V\",\"minPrice\":181900}]}]"));
        Activity suv = open("suv-main");
        FromTheStart.tap(suv, "大空间SUV");
        Activity topic = app.follow(suv);
        app.draw(topic);
        List<String> shown = FromTheStart.texts(topic);
        assertTrue(shown.toString(), shown.contains("空间") && shown.contains("通过性") && shown.contains("好")
                && !shown.contains("保值"));
    }

    @Test
    public void declineListSortsByTheOptionChosenAndARowOpensItsDealerPrice() throws Exception {
        String one = "{\"dealer\":{\"id\":501,\"name\":\"京宝行\"},\"car\":{\"id\":30001,\"name\":\"320Li\"},\"price\":259900}";
        String two = "{\"dealer\":{\"id\":502,\"name\":\"星德宝\"},\"car\":{\"id\":30002,\"name\":\"325Li\"},\"price\":309900}";
        app.answer("/api/open/v3/price/get-car-decline-summary.htm", v -> FromTheStart.success("{\"itemList\":["
                + ("2".equals(v.get("orderField")) ? one + "," + two : two + "," + one) + "]}"));
        Activity decline = open("decline-list");
        assertTrue(FromTheStart.texts(decline).toString(), FromTheStart.texts(decline).indexOf("星德宝") < FromTheStart.texts(decline).indexOf("京宝行"));
        FromTheStart.tap(decline, "排序：销量最高");
        FromTheStart.tap(decline, "价格最低");
        List<String> shown = FromTheStart.texts(decline);
        assertTrue(shown.toString(), shown.indexOf("京宝行") >= 0 && shown.indexOf("京宝行") < shown.indexOf("星德宝"));
        String last = app.requests.get(app.requests.size() - 1);
        assertTrue(last, last.contains("limit=20&orderField=2") && !last.contains("level="));

        app.answer("/api/open/v3/dealer/get-by-id.htm", "502", FromTheStart.success("{\"dealer\":{\"id\":502,\"name\":\"星德宝\",\"address\":\"海淀区西三环2号\"}}"))
                .answer("/api/open/v3/price/get-dealer-car-price.htm", "30002", FromTheStart.success("{\"car\":{\"id\":30002,\"name\":\"325Li M运动套装\"},\"price\":305000}"));
        FromTheStart.tap(decline, "星德宝");
        Activity detail = app.follow(decline);
        app.draw(detail);
        shown = FromTheStart.texts(detail);
        assertTrue(shown.toString(), shown.contains("星德宝\n地址：海淀区西三环2号") && shown.contains("车型：325Li M运动套装\n报价：30.50万"));
    }

    @Test
    public void publishOwnerPricePostsThePriceAtTheChosenDealer() throws Exception {
        app.answer("/api/open/v2/price/get-dealer-price-by-car.htm", FromTheStart.success("{\"dealers\":["
                + "{\"dealerId\":501,\"dealerName\":\"京宝行\"},{\"dealerId\":502,\"dealerName\":\"星德宝\"}]}"));
        app.answer("/api/open/v3/car-owner-price/add-owner-price.htm", FromTheStart.success("null"));
        Activity publish = open("publish-owner-price?modelId=30001&modelName=320Li&cityCode=110000");
        FromTheStart.tap(publish, "发布");
        assertEquals("请选择经销商并填写价格", ShadowToast.getTextOfLatestToast());

        FromTheStart.tap(publish, "选择经销商");
        Intent asked = shadowOf(publish).peekNextStartedActivityForResult().intent;
        Activity dealers = app.follow(publish);
        app.draw(dealers);
        FromTheStart.tap(dealers, "星德宝");
        shadowOf(publish).receiveResult(asked, shadowOf(dealers).getResultCode(), shadowOf(dealers).getResultIntent());
        FromTheStart.input(publish, 0).setText("255000");
        FromTheStart.tap(publish, "发布");
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("add-owner-price.htm")
                && r.endsWith("{\"cityCode\":\"110000\",\"dealerId\":502,\"modelId\":30001,\"price\":255000}")));
        assertTrue(publish.isFinishing());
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
