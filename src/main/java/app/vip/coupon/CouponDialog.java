/*
 * Shows a received coupon's price in a dialog with close and confirm buttons; confirming closes it
 * and opens the VIP page for the current SolraTix and safe kemu style, passing "6" as the last
 * argument.
 */
package app.vip.coupon;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import app.briromex.PaidVipManager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenranix.elrozo.android.paid_vip.data.VipCoupon;

import jiakaokeyi.app.good.R;

import app.dialog.manager.DialogFragmentShower;

public class CouponDialog extends DialogFragment{

    /**
     * Set directly by show on the new instance rather than through fragment arguments; initViews
     * reads it when the dialog is built.
     */
    private VipCoupon coupon;

    public static void show(Context context, FragmentManager fragmentManager, VipCoupon coupon) {
        // A null coupon shows nothing.
        if (coupon != null) {
            CouponDialog couponDialog = new CouponDialog();
            couponDialog.coupon = coupon;

            DialogFragmentShower.show(context, couponDialog, fragmentManager);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The views are wired before the inflated layout is set as the dialog's content.
        Dialog dialog = new Dialog(getContext(), R.style.elrozo__dialog);
        View contentView = View.inflate(getContext(), R.layout.vip_dialog_coupon, null);
        initViews(contentView);
        dialog.setContentView(contentView);
        return dialog;
    }

    private void initViews(View view){
        TextView couponView = view.findViewById(R.id.coupon_price);
        Button close = view.findViewById(R.id.close_btn);
        Button ok = view.findViewById(R.id.ok_btn);

        // The coupon's cent price is divided by 100 before being shown.
        couponView.setText(coupon.getPriceCent()/100 +"");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the VIP page is opened with the fragment's
                // context.
                dismiss();
                PaidVipManager.getInstance().openVipPage(getContext(), SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), "6");
            }
        });
    }
}
