/*
 * Lets the user turn five message categories on or off, saving each choice through ShareUtil under
 * a key string. onCreate binds the views, then Initcheckboxstate sets both the checkboxes and the
 * matching boolean fields. Each row click flips the field, shows the new value on the checkbox and
 * saves it. Field and checkbox must stay in step, because a click computes the new state from the
 * field, not from the checkbox.
 */
package cn.sh.cares.csx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.ShareUtil;

public class MessagePassActivitycp extends BaseActivity {

    @BindView(R.id.tl_title_msgpass)
    TitleLayout mTitle;
    @BindView(R.id.DELAY_HEAVY_checkbox)
    CheckBox DELAYHEAVYCheckbox;
    @BindView(R.id.DELAY_HEAVY_linear)
    LinearLayout DELAYHEAVYLinear;
    @BindView(R.id.WARNING_checkbox)
    CheckBox WARNINGCheckbox;
    @BindView(R.id.WARNING_linear)
    LinearLayout WARNINGLinear;
    @BindView(R.id.COMMAND_checkbox)
    CheckBox COMMANDCheckbox;
    @BindView(R.id.COMMAND_linear)
    LinearLayout COMMANDLinear;
    @BindView(R.id.FLIGHT_checkbox)
    CheckBox FLIGHTCheckbox;
    @BindView(R.id.FLIGHT_linear)
    LinearLayout FLIGHTLinear;
    @BindView(R.id.GUARANTEE_checkbox)
    CheckBox GUARANTEECheckbox;
    @BindView(R.id.GUARANTEE_linear)
    LinearLayout GUARANTEELinear;


    /**
     * Defaults used when no saved values are loaded: DELAY_HEAVY off, the other categories on.
     */
    private boolean DELAY_HEAVYstate = false;
    private boolean WARNINGstate = true;
    private boolean GUARD_1state = true;
    private boolean GUARD_2state = true;
    private boolean GUARD_3state = true;
    private boolean COMMANDstate = true;
    private boolean FLIGHTstate = true;
    private boolean GUARANTEEstate = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgpass_cp);
        ButterKnife.bind(this);
        mTitle.setTitle(getString(R.string.msg_pass));
        Initcheckboxstate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void Initcheckboxstate() {
        // When getMsgFirst() returns 0, the saved flags are loaded under the same keys that
        // Justdoit writes. Any other value falls back to the defaults.
        if (ShareUtil.getMsgFirst() == 0) {
            DELAYHEAVYCheckbox.setChecked(ShareUtil.getMsgstate("DELAY_HEAVY"));
            WARNINGCheckbox.setChecked(ShareUtil.getMsgstate("WARNING"));
            COMMANDCheckbox.setChecked(ShareUtil.getMsgstate("COMMAND"));
            FLIGHTCheckbox.setChecked(ShareUtil.getMsgstate("FLIGHT"));
            GUARANTEECheckbox.setChecked(ShareUtil.getMsgstate("GUARANTEE"));
            // The fields are set as well, so the next click toggles from the saved value rather
            // than from the default initializer.
            DELAY_HEAVYstate = ShareUtil.getMsgstate("DELAY_HEAVY");
            WARNINGstate = ShareUtil.getMsgstate("WARNING");
            COMMANDstate = ShareUtil.getMsgstate("COMMAND");
            FLIGHTstate = ShareUtil.getMsgstate("FLIGHT");
            GUARANTEEstate = ShareUtil.getMsgstate("GUARANTEE");
        } else {
            // These values match the field initializers, which keeps each checkbox in step with
            // its field without reading storage.
            DELAYHEAVYCheckbox.setChecked(false);
            WARNINGCheckbox.setChecked(true);
            COMMANDCheckbox.setChecked(true);
            FLIGHTCheckbox.setChecked(true);
            GUARANTEECheckbox.setChecked(true);
        }
    }


    @OnClick({R.id.DELAY_HEAVY_linear, R.id.WARNING_linear, R.id.COMMAND_linear, R.id.FLIGHT_linear, R.id.GUARANTEE_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.DELAY_HEAVY_linear:
                // If DELAY_HEAVYstate is false, this click makes it true, checks the box and saves
                // true under "DELAY_HEAVY".
                DELAY_HEAVYstate = Beclick(DELAY_HEAVYstate);
                Justdoit(DELAY_HEAVYstate, DELAYHEAVYCheckbox, "DELAY_HEAVY");
                break;
            case R.id.WARNING_linear:
                WARNINGstate = Beclick(WARNINGstate);
                Justdoit(WARNINGstate, WARNINGCheckbox, "WARNING");
                break;
            case R.id.COMMAND_linear:
                COMMANDstate = Beclick(COMMANDstate);
                Justdoit(COMMANDstate, COMMANDCheckbox, "COMMAND");
                break;
            case R.id.FLIGHT_linear:
                FLIGHTstate = Beclick(FLIGHTstate);
                Justdoit(FLIGHTstate, FLIGHTCheckbox, "FLIGHT");
                break;
            case R.id.GUARANTEE_linear:
                GUARANTEEstate = Beclick(GUARANTEEstate);
                Justdoit(GUARANTEEstate, GUARANTEECheckbox, "GUARANTEE");
                break;
        }
    }

    /**
     * Shows state on the checkbox and saves it under id. It then calls setMsgFirst, which affects
     * what getMsgFirst returns to Initcheckboxstate the next time the screen is created.
     */
    private void Justdoit(boolean state, CheckBox checkBox, String id) {
        checkBox.setChecked(state);
        ShareUtil.setMsgstate(id, state);
        ShareUtil.setMsgFirst();
    }


    /**
     * Returns the opposite of its argument. The caller must store the result, because Java passes
     * the boolean by value and the field is not changed here.
     */
    private boolean Beclick(boolean id) {
        id = !id;
        return id;
    }
}
