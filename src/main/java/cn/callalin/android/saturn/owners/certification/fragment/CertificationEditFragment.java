package cn.callalin.android.saturn.owners.certification.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import certification.CarCertificateApi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.certification.model.CertificateInfo;
import cn.callalin.android.saturn.owners.common.OwnerBaseFragment;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

import com.callalin.takepicture.TakeLicenseActivity;
import com.callalin.takepicture.api.ParseLicenseData;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import loading.LoadingTask;

/**
 * 编辑车辆：读出一份认证，改车牌与行驶证日期后提交（有 id 即为修改），或写明原因删除；车牌可扫描行驶证得到。
 * 没有 id 时为添加车辆：车系由选车页选出，提交一份新认证
 */
public class CertificationEditFragment extends OwnerBaseFragment {

    private static final int REQUEST_SELECT_SERIAL = 1;

    private CarVerifyListJsonData certificate;
    private String scannedCarNo;
    private TextView carTv;
    private EditText carNoEt;
    private EditText regTimeEt;
    private EditText issueTimeEt;

    @Override
    protected int getContentLayoutId() {
        return R.layout.saturn__certification_edit_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        carTv = findViewById(R.id.certificationCarTv);
        carNoEt = findViewById(R.id.certificationCarNoEt);
        regTimeEt = findViewById(R.id.certificationRegTimeEt);
        issueTimeEt = findViewById(R.id.certificationIssueTimeEt);
        findViewById(R.id.certificationScanTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeLicenseActivity.launch(getActivity());
            }
        });
        findViewById(R.id.certificationSubmitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.certificationDeleteTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDeleteReason();
            }
        });
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("certificateId"))) {
            certificate = new CarVerifyListJsonData();
            certificate.setDriverImageList(new ArrayList<String>());
            findViewById(R.id.certificationDeleteTv).setVisibility(View.GONE);
            carTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectCarHelper.selectCar(getActivity(), SelectCarParam.selectSerial(), REQUEST_SELECT_SERIAL);
                }
            });
        } else {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        showLoadingView();
        final String id = getArguments() == null ? null : getArguments().getString("certificateId");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CarVerifyListJsonData data = null;
                try {
                    data = new CarCertificateApi().getCertificate(id);
                } catch (Exception e) {
                    // shown as the load error below
                }
                final CarVerifyListJsonData loaded = data;
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        if (loaded == null) {
                            showNetErrorView();
                            return;
                        }
                        certificate = loaded;
                        carTv.setText(loaded.getCarSerialName());
                        carNoEt.setText(loaded.getCarNo());
                        regTimeEt.setText(loaded.getDriverRegTime());
                        issueTimeEt.setText(loaded.getDriverIssueTime());
                        showContentView();
                    }
                });
            }
        });
    }

    private void submit() {
        final CertificateInfo info = new CertificateInfo();
        // a car being added has no id yet
        info.setId(certificate.getId() == 0 ? null : String.valueOf(certificate.getId()));
        info.setCarSerialId(certificate.getCarSerialId());
        info.setCarNo(carNoEt.getText().toString().trim());
        info.setDriverRegTime(regTimeEt.getText().toString().trim());
        info.setDriverIssueTime(issueTimeEt.getText().toString().trim());
        info.setScannedCarNo(scannedCarNo);
        info.setDriverImageList(certificate.getDriverImageList());
        run("提交中", "提交成功", new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                new CarCertificateApi().submitCertificate(info);
                return null;
            }
        });
    }

    private void askDeleteReason() {
        final EditText reasonEt = new EditText(getActivity());
        reasonEt.setHint("删除原因");
        new AlertDialog.Builder(getActivity())
                .setTitle("删除车辆")
                .setView(reasonEt)
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String reason = reasonEt.getText().toString().trim();
                        run("删除中", "删除成功", new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                new CarCertificateApi().deleteCertificate(reason, certificate.getId());
                                return null;
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Runs the request behind a progress dialog; on success shows the done text and closes the page,
     * else the server's message (or a network failure text).
     */
    private void run(String message, final String done, final Callable<Void> request) {
        new LoadingTask(getActivity()).execute(new LoadingTask.Callback() {
            @Override
            public void doLoading() throws Exception {
                request.call();
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        UiThreadUtils.toast(done);
                        if (!isDestroyed() && getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onException(Exception ex) {
                UiThreadUtils.toast(ex instanceof ApiException && ex.getMessage() != null ? ex.getMessage() : "网络异常，请稍后再试");
            }
        }, message);
    }

    /**
     * The licence scan's plate fills the plate input and is sent as the scanned plate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TakeLicenseActivity.REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            ParseLicenseData license = (ParseLicenseData) data.getSerializableExtra(TakeLicenseActivity.EXTRA_LICENSE_DATA);
            if (license != null) {
                scannedCarNo = license.getCarno();
                carNoEt.setText(scannedCarNo);
            }
        } else if (requestCode == REQUEST_SELECT_SERIAL && resultCode == android.app.Activity.RESULT_OK && SelectCarHelper.hasResultExtra(data)) {
            SerialEntity serial = SelectCarHelper.parseResult(data).getSerialEntity();
            certificate.setCarSerialId(String.valueOf(serial.getId()));
            carTv.setText(serial.getName());
        }
    }
}
