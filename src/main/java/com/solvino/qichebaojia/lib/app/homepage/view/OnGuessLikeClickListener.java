package com.solvino.qichebaojia.lib.app.homepage.view;

import android.view.View;

import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;

/**
 * A click on a "guess you like" card of the car-price home page.
 */
public interface OnGuessLikeClickListener {
    void onGuessClick(View view, HomePageGuessLikeEntity entity, int pos);
}
