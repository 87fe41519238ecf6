/*
 * Builds the result panel as a compound view. It inflates one layout directly into this
 * LinearLayout and keeps each needed child as a field, found by id. Callers get those children
 * through the getters and fill in the user's avatar, title, gender icon and tags, the submit
 * status, the car picture, name, level and price, and wire up the two buttons. The view holds no
 * data and sets no text or listeners itself. All three constructors end in init, so the fields are
 * ready once construction returns.
 */
package com.solvino.qichebaojia.lib.app.dna.dnadialogresult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;

import com.solvino.qichebaojia.lib.R;

public class DnaDialogResultView extends LinearLayout {

    /**
     * References to children of the inflated layout. Each is assigned once in init and never
     * reassigned, so every getter returns the same instance for the life of this view.
     */
    private CallalinCircleImageView userImageView;
    private TextView userTitleView;
    private CallalinImageView userGenderImageView;
    private RelativeLayout userInfoView;
    private View tagView;
    private TextView userPriceTagView;
    private TextView userAgeTagView;
    private ImageView carImageView;
    private TextView dnaInfoSubmitStatus;
    private StateLayout loadView;
    private View serialView;
    private TextView carNameView;
    private TextView carLevelView;
    private TextView carPriceView;
    private TextView carPriceUnitView;
    private View bundledView;
    private Button inquiryButton;
    private TextView startTestAgainButton;

    public DnaDialogResultView(Context context) {
        this(context, null);
    }

    /**
     * Constructor used when the view is inflated from XML; it passes no default style attribute
     * down the chain.
     */
    public DnaDialogResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DnaDialogResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the layout's children under this LinearLayout. That is
        // why the findViewById calls below, made on this view, can reach them, and why every
        // lookup must come after this call.
        inflate(context, R.layout.mcbd__dna_result_dialog_result, this);
        // Each cast must match the widget type declared for that id in the layout, or a
        // ClassCastException is thrown during construction. An id that is absent from the layout
        // leaves its field null.
        userImageView = (CallalinCircleImageView) findViewById(R.id.user_image_view);
        userTitleView = (TextView) findViewById(R.id.user_title_view);
        userGenderImageView = (CallalinImageView) findViewById(R.id.user_gender_image_view);
        userInfoView = (RelativeLayout) findViewById(R.id.user_info_view);
        tagView = findViewById(R.id.tag_view);
        userPriceTagView = (TextView) findViewById(R.id.user_price_tag_view);
        userAgeTagView = (TextView) findViewById(R.id.user_age_tag_view);
        carImageView = (ImageView) findViewById(R.id.car_image_view);
        dnaInfoSubmitStatus = (TextView) findViewById(R.id.dna_info_submit_status);
        loadView = (StateLayout) findViewById(R.id.load_view);
        serialView = findViewById(R.id.serial_view);
        carNameView = (TextView) findViewById(R.id.car_name_view);
        carLevelView = (TextView) findViewById(R.id.car_level_view);
        carPriceView = (TextView) findViewById(R.id.car_price_view);
        carPriceUnitView = (TextView) findViewById(R.id.car_price_unit_view);
        bundledView = findViewById(R.id.bundled_view);
        inquiryButton = (Button) findViewById(R.id.inquiry_button);
        startTestAgainButton = (TextView) findViewById(R.id.start_test_again_button);
    }

    /**
     * Plain accessors. Callers change the returned views directly, so any text, image, listener or
     * visibility set through them shows on this panel.
     */
    public CallalinCircleImageView getUserImageView() {
        return userImageView;
    }

    public TextView getUserTitleView() {
        return userTitleView;
    }

    public CallalinImageView getUserGenderImageView() {
        return userGenderImageView;
    }

    public RelativeLayout getUserInfoView() {
        return userInfoView;
    }

    public View getTagView() {
        return tagView;
    }

    public TextView getUserPriceTagView() {
        return userPriceTagView;
    }

    public TextView getUserAgeTagView() {
        return userAgeTagView;
    }

    public TextView getDnaInfoSubmitStatus() {
        return dnaInfoSubmitStatus;
    }

    public View getSerialView() {
        return serialView;
    }

    public ImageView getCarImageView() {
        return carImageView;
    }

    public TextView getCarNameView() {
        return carNameView;
    }

    public TextView getCarLevelView() {
        return carLevelView;
    }

    public TextView getCarPriceView() {
        return carPriceView;
    }

    public TextView getCarPriceUnitView() {
        return carPriceUnitView;
    }

    public Button getInquiryButton() {
        return inquiryButton;
    }

    public TextView getStartTestAgainButton() {
        return startTestAgainButton;
    }

    public StateLayout getLoadView() {
        return loadView;
    }

    public View getBundledView() {
        return bundledView;
    }
}
