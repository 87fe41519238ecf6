/*
 * Collects a VIP application (name, phone, a proof photo and, in the alternate mode, an ID card
 * number and zhunkaoz) and submits it. The host activity calls bind, which wires the add and
 * submit buttons and the field watchers, and sets the callbacks it needs. Before submitting, the
 * host must pass a chosen photo back through showPhotoThumbnail, since that is the only place
 * photoPath is set. A submit click checks login, validates the fields, then hands the upload and
 * the request to CallalinConfig.execute. The otherWay flag, set once from the model, decides which
 * fields are required and sent.
 */
package app.submit;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ChannelUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.utils.LoginHelper;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.vip.activity.SubmitApplyInfoActivity;
import com.zenranix.elrozo.android.vip.data.SubmitRequestData;
import com.zenranix.elrozo.android.vip.model.SubmitModel;
import com.zenranix.elrozo.android.vip.view.SubmitApplyInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jiakaokeyi.app.good.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.question.PracticeDatabase;

import app.exam.rules.PassScoreRules;

import upload.OssUploader;

import vipapi.ApplySubmitter;

import contract.PhotoSubmitContract;

import com.zenranix.elrozo.android.utils.BitmapUtils;

import com.zenranix.elrozo.android.vip.VipUtils;

public class SubmitApplyInfoPresenter extends BasePresenter<SubmitApplyInfoView, SubmitModel> implements View.OnClickListener {
    /**
     * Set only by showPhotoThumbnail; validateInputs needs it non-empty, and submit uploads the
     * file at this path.
     */
    private String photoPath;
    private PhotoSubmitContract.PhotoStarter photoStarter;
    private SubmitApplyInfoActivity.SubmitCallback activityCallback;
    private PhotoSubmitContract.SuccessCallback successListener;
    /**
     * Starts false and is only ever set to true by showOtherWayTips, so a null model or one that
     * is not in the other mode leaves the normal flow.
     */
    private boolean otherWay;

    @Override
    public void bind(SubmitModel model) {
        initView(model);
    }
    public SubmitApplyInfoPresenter(SubmitApplyInfoView view) {
        super(view);
    }

    public void initView(SubmitModel model) {
        showOtherWayTips(model);
        view.getBtnAdd().setOnClickListener(this);
        view.getBtnSubmit().setOnClickListener(this);
        addTextWatchers();
    }

    /**
     * In the other mode, swaps the two standard tips for the alternate layout and rewrites the
     * photo tip text; otherwise it leaves the view as it is.
     */
    private void showOtherWayTips(SubmitModel model) {
        if (model == null || !model.isOtherWay()) return;
        otherWay = model.isOtherWay();
        view.getFirstTips().setVisibility(View.GONE);
        view.getSecondTips().setVisibility(View.GONE);
        view.getOtherWayLayout().setVisibility(View.VISIBLE);
        view.getPhotoTips().setText("提供任一图片,证明\n您的考场考试未通过");
    }
    /**
     * Each watcher hides its field's error tip as soon as the text changes, so a tip that
     * validateInputs showed clears while the user corrects the input.
     */
    private void addTextWatchers() {
        view.getName().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                view.getNameTips().setVisibility(View.GONE);
            }
        });

        view.getPhone().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                view.getPhoneTips().setVisibility(View.GONE);
            }
        });

        view.getIdCard().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                view.getIdCardTips().setVisibility(View.GONE);
            }
        });

        view.getZhunkaoz().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                view.getZhunkaozTips().setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the view's own instances; in the other mode the
        // sample dialog is skipped and capture starts directly.
        if (v == view.getBtnAdd()) {
            if (otherWay) {
                startPhotoCapture();
            } else {
                showPhotoSampleDialog();
            }
        } else if (v == view.getBtnSubmit()) {
            submit();
        }
    }

    public void setActivityCallback(SubmitApplyInfoActivity.SubmitCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setPhotoStarter(PhotoSubmitContract.PhotoStarter photoStarter) {
        this.photoStarter = photoStarter;
    }

    /**
     * Order matters: login is checked first, and the keyboard and progress dialog only appear
     * after validation passes, so a failed check just leaves the error tips visible.
     */
    private void submit() {
        final AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            LoginHelper.login((Activity)view.getContext());
            return;
        }
        if (validateInputs()) {
            hideKeyboard();
            final ProgressDialog progressDialog = ElrozoUtils.showProgressDialog((Activity) view.getContext(), "正在提交...");

            // Each handled outcome inside dismisses the progress dialog: upload failure, submit
            // failure, success, and the three caught exception types.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OssUploader uploader = new OssUploader("jiakaovip-image", "YOUR_UPLOAD_SECRET");
                        // The photo is uploaded before the request is built, because the request
                        // carries the returned URL; a null result stops here with a toast.
                        ImageUploadResult result = uploader.upload(new File(photoPath));
                        if (result == null) {
                            UiThreadUtils.toast("图片上传失败，请您稍后再试。");
                            progressDialog.dismiss();
                            return;
                        }

                        SubmitRequestData data = new SubmitRequestData();
                        data.authToken = user.getAuthToken();
                        data.solraTix = SolraTixManager.getInstance().getSolraTix().getSolraTix();
                        data.kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle();
                        // A non-empty rights code is sent with the channel; without one,
                        // vipSubmitted is sent as the string "true" instead.
                        String rightsCode = VipUtils.getRightsCode();
                        if (StringUtils.isNotEmpty(rightsCode)) {
                            data.rightsCode = rightsCode;
                            data.channel = ChannelUtils.getChannel();
                        } else {
                            data.vipSubmitted = String.valueOf(true);
                        }
                        // Name and phone are trimmed here, but validation ran on the untrimmed
                        // text, so a value with surrounding spaces fails the phone regex before
                        // reaching this point.
                        data.name = view.getName().getText().toString().trim();
                        data.phone = view.getPhone().getText().toString().trim();
                        data.examResultsJson = getExamResultsJson();
                        data.photoUrl = result.getUrl();
                        // ID card and zhunkaoz are sent only in the other mode, matching the
                        // fields validateInputs requires there.
                        if (otherWay) {
                            data.idCard = view.getIdCard().getText().toString().trim();
                            data.zhunkaoz = view.getZhunkaoz().getText().toString().trim();
                        }

                        ApplySubmitter applySubmitter = new ApplySubmitter();
                        boolean success = applySubmitter.submit(data);
                        // On success the submitted flag is stored before the success listener is
                        // told, so a listener that reads it sees true.
                        if (success) {
                            VipUtils.setVipSubmitted(true);
                            progressDialog.dismiss();
                            UiThreadUtils.toast("提交成功，请耐心等待审核。");

                            if (successListener != null) {
                                successListener.onSuccess();
                            }
                        } else {
                            progressDialog.dismiss();
                            UiThreadUtils.toast("提交失败，请您稍后再试。");
                        }
                    } catch (InternalException e) {
                        LogUtils.d("Alder", e.getMessage());
                        progressDialog.dismiss();
                        e.printStackTrace();
                    } catch (HttpException e) {
                        UiThreadUtils.toast("网络不给力");
                        progressDialog.dismiss();
                        e.printStackTrace();
                    } catch (ApiException e) {
                        UiThreadUtils.toast(e.getMessage());
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Focus is moved to the root view first, then the soft keyboard is hidden using that view's
     * window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Builds a JSON array of at most three passing exam records in the order loadExamRecords
     * returns them. A record passes when its score is at least the pass score. For example, with a
     * pass score of 90 and scores 95, 80, 92, 90, 98, the output holds 95, 92 and 90. Any
     * exception during loading or JSON building yields an empty string instead of an array.
     */
    protected String getExamResultsJson() {
        try {
            JSONArray array = new JSONArray();
            List<ExamRecord> examRecordList = PracticeDatabase.loadExamRecords();
            // Used only to count how many records were added; the stored scores are never read.
            List<Integer> scores = new ArrayList<>();
            int passScore = PassScoreRules.getPassScore();
            for (ExamRecord examRecord : examRecordList) {
                if (examRecord.getResult() < passScore) {
                    continue;
                }
                // This check runs only once a passing record is reached, so the loop stops at the
                // fourth passing record rather than scanning the rest.
                if (scores.size() >= 3) {
                    break;
                }

                JSONObject recordJson = new JSONObject();
                recordJson.put("score", examRecord.getResult());
                recordJson.put("examTime", examRecord.getCreateTime());
                recordJson.put("useTime", examRecord.getUsedTime());
                array.put(recordJson);
                scores.add(examRecord.getResult());
            }
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * All four checks run and every tip, including the photo tip colour, is updated on each call
     * whatever the mode; only the return value depends on otherWay.
     */
    private boolean validateInputs() {
        boolean checkedPhone = isPhoneValid(view.getPhone().getText().toString());
        boolean checkedName = checkName(view.getName().getText().toString());
        boolean checkedIdCard = ElrozoUtils.isIdCardNumber(view.getIdCard().getText().toString());
        boolean checkedZhunkaoz = StringUtils.isNotEmpty(view.getZhunkaoz().getText().toString());

        if (checkedPhone) {
            view.getPhoneTips().setVisibility(View.GONE);
        } else {
            view.getPhoneTips().setVisibility(View.VISIBLE);
        }
        if (checkedName) {
            view.getNameTips().setVisibility(View.GONE);
        } else {
            view.getNameTips().setVisibility(View.VISIBLE);
        }
        if (checkedIdCard) {
            view.getIdCardTips().setVisibility(View.GONE);
        } else {
            view.getIdCardTips().setVisibility(View.VISIBLE);
        }

        // Without a photo, the photo tip turns red; once a photo is set, it goes back to grey.
        if (StringUtils.isEmpty(photoPath)) {
            view.getPhotoTips().setTextColor(Color.parseColor("#FF0000"));
        } else {
            view.getPhotoTips().setTextColor(Color.parseColor("#C8C8C8"));
        }

        if (checkedZhunkaoz) {
            view.getZhunkaozTips().setVisibility(View.GONE);
        } else {
            view.getZhunkaozTips().setVisibility(View.VISIBLE);
        }

        // The other mode additionally requires a valid ID card number and a non-empty zhunkaoz.
        if (otherWay) {
            return StringUtils.isNotEmpty(photoPath) && checkedPhone && checkedName && checkedIdCard && checkedZhunkaoz;
        } else {
            return StringUtils.isNotEmpty(photoPath) && checkedPhone && checkedName;
        }
    }

    /**
     * matches() must cover the whole string: exactly 11 digits, starting with 1 and then a digit
     * from 3 to 8. For example, 13812345678 passes, 12812345678 fails on its second digit, and
     * 1381234567 fails with only 10 digits.
     */
    private boolean isPhoneValid(String phoneNumber) {
        Pattern p = Pattern.compile("^1[3-8]{1}\\d{9}");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
    /**
     * The name must be 2 to 10 characters long and also pass ElrozoUtils.isChineseName; an empty
     * name fails before the length checks.
     */
    private boolean checkName(String name) {
        return !StringUtils.isEmpty(name) && name.length() >= 2 && name.length() <= 10 && ElrozoUtils.isChineseName(name);
    }
    /**
     * Does nothing when no activity callback has been set.
     */
    private void notifyActivityCallback() {
        if (activityCallback != null) {
            activityCallback.onApplySubmitted();
        }
    }
    /**
     * The full-screen sample dialog shows how the photo should look; the try button starts capture
     * and then closes the dialog, and cancel only closes it.
     */
    private void showPhotoSampleDialog() {
        final Dialog dialog = new Dialog(view.getContext(), R.style.core__full_screen_dialog);
        View ll = View.inflate(view.getContext(), R.layout.view_photo_sample, null);
        ll.findViewById(R.id.i_try_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPhotoCapture();
                dialog.dismiss();
            }
        });
        ll.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(ll);
        dialog.show();
    }
    /**
     * Does nothing when the host has not set a photo starter, so the add button has no effect
     * until one is set.
     */
    private void startPhotoCapture() {
        if (photoStarter != null) {
            photoStarter.start();
        }
    }
    /**
     * The path is stored before decoding, so a photo whose thumbnail fails to decode still counts
     * as chosen for validation and upload. The decoded bitmap is scaled toward 180 by 180 and
     * replaces the add button image; a null bitmap leaves the button unchanged.
     */
    public void showPhotoThumbnail(String filePath) {
        this.photoPath = filePath;
        try {
            Bitmap b = BitmapUtils.decodeAndCompress(filePath, 180.0F, 180.0F, 20, 10);
            if (b != null) {
                view.getBtnAdd().setImageBitmap(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the background submit task only after a successful submission; it may stay null.
     */
    public void setSuccessListener(PhotoSubmitContract.SuccessCallback successListener) {
        this.successListener = successListener;
    }
}
