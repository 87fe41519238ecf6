package cn.callalin.android.saturn.owners.income.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.common.OwnerBaseFragment;
import cn.callalin.android.saturn.owners.income.model.BalanceModel;
import cn.callalin.android.saturn.owners.income.presenter.WithdrawPresenter;

/**
 * 零钱：显示余额、单次最多可提金额与补贴，输入金额后申请提现
 */
public class BalanceFragment extends OwnerBaseFragment {
    private WithdrawPresenter presenter;
    private TextView balanceTv;
    private EditText moneyEt;

    @Override
    protected int getContentLayoutId() {
        return R.layout.saturn__balance_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        presenter = new WithdrawPresenter(this);
        balanceTv = findViewById(R.id.balanceTv);
        moneyEt = findViewById(R.id.moneyEt);
        findViewById(R.id.withdrawBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.withdraw(moneyEt.getText().toString().trim());
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        showLoadingView();
        presenter.requestData();
    }

    public void setBalance(BalanceModel balanceModel) {
        presenter.setBalanceModel(balanceModel);
        showContentView();
        balanceTv.setText("余额：¥" + presenter.getBalance()
                + "\n最多可提：¥" + presenter.getMaxAmount()
                + "\n补贴：¥" + presenter.getAllowance());
    }

    public void showError() {
        showNetErrorView();
    }
}
