package cn.callalin.android.saturn.owners.certification.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import certification.CarCertificateApi;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.owners.certification.activity.CertificationEditActivity;
import cn.callalin.android.saturn.owners.common.BaseListFragment;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * 车主认证：登录用户的全部认证车辆，点一辆打开它的编辑页，标题栏的添加车辆打开没有 id 的编辑页；回到此页时重新加载
 */
public class CertificationFragment extends BaseListFragment<CarVerifyListJsonData> {

    private boolean shown;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        TextView addTv = new TextView(getContext());
        addTv.setText("添加车辆");
        addTv.setTextColor(0xFF3399FF);
        int padding = DimenUtils.dipToPx(12);
        addTv.setPadding(padding, padding, padding, padding);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationEditActivity.launch(v.getContext(), null);
            }
        });
        ((BaseTitleActivity) getActivity()).getTitleView().setRightView(addTv, null);
    }

    @Override
    protected DataFetcher<CarVerifyListJsonData> createFetcher() {
        return new DataFetcher<CarVerifyListJsonData>() {
            @Override
            protected List<CarVerifyListJsonData> fetchData(PageModel pageModel) throws Exception {
                return new CarCertificateApi().listAllCertificates(AccountManager.getInstance().getCurrentUser().getCallalinId());
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<CarVerifyListJsonData> createAdapter() {
        return new BaseRecyclerAdapter<CarVerifyListJsonData>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saturn__certification_item, parent, false);
                return new MvpView() {
                    @Override
                    public View getView() {
                        return itemView;
                    }
                };
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new BasePresenter<MvpView, CarVerifyListJsonData>(view) {
                    @Override
                    public void bind(final CarVerifyListJsonData model) {
                        View itemView = view.getView();
                        ((TextView) itemView.findViewById(R.id.certificationCarTv)).setText(model.getCarSerialName());
                        ((TextView) itemView.findViewById(R.id.certificationCarNoTv)).setText(model.getCarNo());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CertificationEditActivity.launch(v.getContext(), String.valueOf(model.getId()));
                            }
                        });
                    }
                };
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shown) {
            loadData();
        }
        shown = true;
    }
}
