package com.solvino.qichebaojia.lib.app.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.Person;
import com.solvino.qichebaojia.lib.model.entity.PersonCategory;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.PersonCategoryBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.PersonCategoryRequester;
import com.solvino.qichebaojia.lib.model.network.request.PersonRequester;
import com.solvino.qichebaojia.lib.model.network.response.PersonListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Car people: the categories in a row, the picked category's brands in a second row (全部 and
 * each brand; the brand given at launch picked), and the people of the category and brand below.
 */
public class PersonActivity extends BaseActivity {
    private static final String EXTRA_BRAND = "brand";

    private BrandEntity brand;
    private long categoryId;
    private long brandId;
    private LinearLayout categoriesView;
    private LinearLayout brandsView;
    private ArrayAdapter<String> adapter;

    public static void launch(Context context, BrandEntity brand) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra(EXTRA_BRAND, brand);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__person_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        brand = (BrandEntity) data.getSerializable(EXTRA_BRAND);
        brandId = brand != null ? brand.getId() : 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        categoriesView = (LinearLayout) findViewById(R.id.ll_person_categories);
        brandsView = (LinearLayout) findViewById(R.id.ll_person_brands);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_person)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new PersonCategoryRequester().request(new McbdRequestCallback<List<PersonCategory>>() {
            @Override
            public void onApiSuccess(List<PersonCategory> categories) {
                if (categories != null && !categories.isEmpty()) {
                    categoryId = categories.get(0).getId();
                    showCategories(categories);
                } else {
                    requestPersons();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                requestPersons();
            }

            @Override
            public void onNetError(String message) {
                requestPersons();
            }
        });
    }

    private void showCategories(final List<PersonCategory> categories) {
        categoriesView.removeAllViews();
        for (final PersonCategory category : categories) {
            addChoice(categoriesView, category.getName(), category.getId() == categoryId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryId = category.getId();
                    brandId = brand != null ? brand.getId() : 0;
                    showCategories(categories);
                }
            });
        }
        requestBrands();
        requestPersons();
    }

    private void requestBrands() {
        new PersonCategoryBrandListRequester(categoryId).request(new McbdRequestCallback<List<BrandGroupEntity>>() {
            @Override
            public void onApiSuccess(List<BrandGroupEntity> groups) {
                List<BrandEntity> brands = new ArrayList<>();
                if (groups != null) {
                    for (BrandGroupEntity group : groups) {
                        if (group.getBrandList() != null) {
                            brands.addAll(group.getBrandList());
                        }
                    }
                }
                showBrands(brands);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    private void showBrands(final List<BrandEntity> brands) {
        brandsView.removeAllViews();
        addChoice(brandsView, "全部", brandId <= 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandId = 0;
                showBrands(brands);
                requestPersons();
            }
        });
        for (final BrandEntity each : brands) {
            addChoice(brandsView, each.getName(), each.getId() == brandId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    brandId = each.getId();
                    showBrands(brands);
                    requestPersons();
                }
            });
        }
    }

    private void addChoice(LinearLayout row, String name, boolean picked, View.OnClickListener listener) {
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView choice = new TextView(this);
        choice.setText(name);
        choice.setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding);
        choice.setTextColor(picked ? Color.WHITE : Color.parseColor("#333333"));
        choice.setBackgroundColor(picked ? Color.parseColor("#3A7BD5") : Color.parseColor("#EEEEEE"));
        choice.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding;
        params.bottomMargin = padding;
        row.addView(choice, params);
    }

    private void requestPersons() {
        adapter.clear();
        PersonRequester requester = new PersonRequester(categoryId);
        requester.setBrandId(brandId);
        requester.request(new McbdRequestCallback<PersonListRsp>() {
            @Override
            public void onApiSuccess(PersonListRsp data) {
                adapter.clear();
                if (data != null && data.getItemList() != null) {
                    for (Person person : data.getItemList()) {
                        adapter.add(person.name);
                    }
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    @Override
    public String getStatName() {
        return "个人页";
    }
}
