package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the automatic gearbox types. A cancelled dialog puts the boxes back to the state they had
 * when it was shown; only the confirm button tells the listener.
 */
public class GearboxAtDialog extends Dialog {

    public interface OnSelectAtListener {
        void onSelectAt();
    }

    private final List<ConditionItem> items = ConditionSelectionCarConditions.CONDITION_GEARBOX_AT;
    private final List<CheckBox> boxes = new ArrayList<>();
    private final CheckBox allBox;
    private boolean[] previousState;
    private boolean readButtonStateOnShow = true;
    private OnSelectAtListener onSelectAtListener;

    public GearboxAtDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mcbd__gearbox_at_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        previousState = new boolean[items.size()];
        allBox = (CheckBox) findViewById(R.id.check_gearbox_at_all);

        LinearLayout list = (LinearLayout) findViewById(R.id.layout_gearbox_at_list);
        for (ConditionItem item : items) {
            CheckBox box = new CheckBox(context);
            box.setText(item.getName());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    allBox.setChecked(isAllAtSelected());
                }
            });
            boxes.add(box);
            list.addView(box);
        }
        allBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAll(allBox.isChecked());
            }
        });
        findViewById(R.id.tv_gearbox_at_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readButtonState();
                dismiss();
                if (onSelectAtListener != null) {
                    onSelectAtListener.onSelectAt();
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                for (int i = 0; i < boxes.size(); i++) {
                    boxes.get(i).setChecked(previousState[i]);
                }
            }
        });
    }

    public void setOnSelectAtListener(OnSelectAtListener onSelectAtListener) {
        this.onSelectAtListener = onSelectAtListener;
    }

    @Override
    public void show() {
        if (readButtonStateOnShow) {
            readButtonState();
        }
        readButtonStateOnShow = true;
        super.show();
    }

    private void readButtonState() {
        for (int i = 0; i < boxes.size(); i++) {
            previousState[i] = boxes.get(i).isChecked();
        }
    }

    /**
     * False: the next show keeps the state given by the setPreviousState* calls as the one a
     * cancel returns to.
     */
    public void setReadButtonStateOnShow(boolean readButtonStateOnShow) {
        this.readButtonStateOnShow = readButtonStateOnShow;
    }

    private void setPreviousState(String param, boolean selected) {
        for (int i = 0; i < items.size(); i++) {
            if (param.equals(items.get(i).getParam())) {
                previousState[i] = selected;
                boxes.get(i).setChecked(selected);
            }
        }
    }

    private void setAll(boolean selected) {
        for (CheckBox box : boxes) {
            box.setChecked(selected);
        }
        allBox.setChecked(selected);
    }

    public void setPreviousStateAll(boolean selected) {
        setAll(selected);
        readButtonState();
    }

    public void setPreviousStateAt(boolean selected) {
        setPreviousState("at", selected);
    }

    public void setPreviousStateTiptronic(boolean selected) {
        setPreviousState("tiptronic", selected);
    }

    public void setPreviousStateCvt(boolean selected) {
        setPreviousState("cvt", selected);
    }

    public void setPreviousStateEcvt(boolean selected) {
        setPreviousState("ecvt", selected);
    }

    public void setPreviousStateDct(boolean selected) {
        setPreviousState("dct", selected);
    }

    public void setPreviousStateAmt(boolean selected) {
        setPreviousState("amt", selected);
    }

    public void setPreviousStateFgr(boolean selected) {
        setPreviousState("fgr", selected);
    }

    public void setPreviousStateIsr(boolean selected) {
        setPreviousState("isr", selected);
    }

    public void setPreviousStateSmg(boolean selected) {
        setPreviousState("smg", selected);
    }

    public boolean isAllAtSelected() {
        for (CheckBox box : boxes) {
            if (!box.isChecked()) {
                return false;
            }
        }
        return !boxes.isEmpty();
    }

    public boolean hasAnyAtSelected() {
        return !getSelectedAt().isEmpty();
    }

    public List<ConditionItem> getSelectedAt() {
        List<ConditionItem> selected = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    public void reset() {
        setPreviousStateAll(false);
    }
}
