/*
 * Shows a message-forwarding settings screen where each tapped row opens a CanDialog. Four rows
 * open multi-choice lists: change types, flight states, gates and stands. A fifth row opens a
 * text-entry filter. onCreate binds the views and then fills the passInfo list, which the gate and
 * stand dialogs both read. onClick picks the dialog from the clicked view's id. Dialog selections
 * are never written back to passInfo, so each time a list opens it starts from the same flags.
 */
package cn.sh.cares.csx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.vo.MsgPassTypeInfo;

import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;

import java.util.ArrayList;
import java.util.List;

public class MessagePassActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tl_title_msgpass)
    TitleLayout mTitle;

    @BindView(R.id.ll_msgpass_change)
    LinearLayout change;

    @BindView(R.id.ll_msgpass_fltstate)
    LinearLayout fltState;

    @BindView(R.id.ll_msgpass_dengjikou)
    LinearLayout gate;


    @BindView(R.id.ll_msgpass_place)
    LinearLayout place;

    @BindView(R.id.ll_msgpass_fltcompany)
    LinearLayout company;

    @BindView(R.id.ll_msgpass_freedom)
    LinearLayout freedom;

    /**
     * Shared data for the gate and stand dialogs. It is filled once in onCreate and read by index,
     * so its order is the order of the dialog rows.
     */
    List<MsgPassTypeInfo> passInfo=new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgpass);
        // Must run after setContentView, because the bound fields are looked up in the inflated
        // layout. Using mTitle or any row before this line would hit null.
        ButterKnife.bind(this);

        mTitle.setTitle(getString(R.string.msg_pass));

        // Builds 300 sample entries, each named from the user_gate_text string plus the index;
        // index 7 gives that text followed by "7".
        for(int i=0;i<300;i++){
            MsgPassTypeInfo msg=new MsgPassTypeInfo();
            msg.setName(getString(R.string.user_gate_text)+i);
            // Every third entry starts checked: indices 0, 3, 6 and so on are true, so 100 of the
            // 300 are preselected.
            if(i%3==0){
                msg.setState(true);
            }else{
                msg.setState(false);
            }
            passInfo.add(msg);
        }

        // Only these five rows get this listener. onClick dispatches on the view id.
        change.setOnClickListener(this);
        fltState.setOnClickListener(this);
        freedom.setOnClickListener(this);
        gate.setOnClickListener(this);
        place.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case builds a new dialog on every click, and no dialog instance is kept in a field,
        // so nothing carries over between openings.
        switch (v.getId()){
            case R.id.ll_msgpass_change:
                // Three options, all unchecked at first. The positive button's callback logs the
                // final flags.
                new CanDialog.Builder(this)
                        .setTitle(getString(R.string.user_seat_filter))
                        .setMultiChoiceItems(new String[]{getString(R.string.user_seat_allot), getString(R.string.user_seat_cancel), getString(R.string.user_seat_update)}, new boolean[]{false, false, false}, new CanDialogInterface.OnMultiChoiceClickListener() {
                            // Single-item toggles are ignored here. The selection is only read in
                            // the positive-button callback, which receives the whole isSelected
                            // array.
                            @Override
                            public void onClick(CanDialog dialog, int index, boolean isSelected) {
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel),
                                true,
                                null)
                        .setPositiveButton(getString(R.string.dialog_sure),
                                true,
                                new CanDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(CanDialog dialog, int index, CharSequence name, boolean[] isSelected) {
                                        // Joins the flags with two spaces after each one. For
                                        // example, {true, false, true} gives "true  false  true
                                        // ", ending in a separator.
                                        String msg = "";
                                        for (Boolean b : isSelected) {
                                            msg = msg + b + "  ";
                                        }
                                        // Logged at error level under the tag "sss", so it shows
                                        // up even with lower log levels filtered out.
                                        Log.e("sss", "msg:" + msg);
                                    }
                                })
                        .setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_LEFT)
                        .setCancelable(false)
                        .show();
                break;
            case R.id.ll_msgpass_dengjikou:

                // setMultiChoiceItems takes a label array and a flag array. This loop copies
                // passInfo into both arrays at the same length, so index i in each refers to
                // passInfo entry i.
                String[] name3=new String[passInfo.size()];
                boolean[] passstate=new boolean[passInfo.size()];
                for(int i=0;i<name3.length;i++){
                    name3[i]=passInfo.get(i).getName();
                    passstate[i]=passInfo.get(i).getState();
                }
                new CanDialog.Builder(this)
                        .setTitle("登机口")
                        .setMultiChoiceItems(name3,passstate,new CanDialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(CanDialog dialog, int index, boolean isSelected) {
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel),
                                true,
                                null)
                        .setPositiveButton(getString(R.string.dialog_sure),
                                true,
                                new CanDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(CanDialog dialog, int index, CharSequence name, boolean[] isSelected) {
                                        String msg = "";
                                        for (Boolean b : isSelected) {
                                            msg = msg + b + "  ";
                                        }
                                    }
                                })
                        .setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_LEFT)
                        .setCancelable(false)
                        .show();
                break;
            // The label and flag arrays both have seven elements. They must stay the same length
            // so that every label has its own initial flag.
            case R.id.ll_msgpass_fltstate:
                new CanDialog.Builder(this)
                        .setTitle("航班状态消息")
                        .setMultiChoiceItems(new String[]{"分配机位", "机位取消", "机位变更", "分配机位", "机位取消", "机位变更","机位变更"}, new boolean[]{false, false, false,false, false, false,false}, new CanDialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(CanDialog dialog, int index, boolean isSelected) {
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel),
                                true,
                                null)
                        .setPositiveButton(getString(R.string.dialog_sure),
                                true,
                                new CanDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(CanDialog dialog, int index, CharSequence name, boolean[] isSelected) {
                                        String msg = "";
                                        for (Boolean b : isSelected) {
                                            msg = msg + b + "  ";
                                        }
                                    }
                                })
                        .setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_LEFT)
                        .setCancelable(false)
                        .show();
                break;
            // A text-entry dialog instead of a list, opened with a reveal from the bottom-right
            // corner and, unlike the other dialogs, cancelable.
            case R.id.ll_msgpass_freedom:
                new CanDialog.Builder(this)
                        .setIconType((byte) 13)
                        .setTitle("文本过滤")
                        .setEditDialog("输入过滤条件",false,0,0)
                        .setNegativeButton(getString(R.string.dialog_cancel),
                                true,
                                null)
                        .setPositiveButton(getString(R.string.dialog_sure),
                                false,
                                new CanDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(CanDialog dialog, int index, CharSequence name, boolean[] isSelected) {
                                        // On confirm, name carries the entered text, which is
                                        // shown back inside an animated message. For example,
                                        // entering A1 shows the query-condition prefix followed by
                                        // "A1".
                                        dialog.setAnimationMessage((byte) 21, "查询条件为" + name.toString());
                                        // Replaces the positive button with one that has no
                                        // listener, so a further tap does not run this callback
                                        // again.
                                        dialog.setPositiveButton(getString(R.string.dialog_sure), true, null);
                                    }
                                })
                        .setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_RIGHT)
                        .setCancelable(true)
                        .show();
                break;
            // Builds its own arrays from the same passInfo as the gate case, so the stand dialog
            // shows the same 300 names and initial flags as the gate dialog.
            case R.id.ll_msgpass_place:
                String[] name1=new String[passInfo.size()];
                boolean[] placestate=new boolean[passInfo.size()];
                for(int i=0;i<name1.length;i++){
                    name1[i]=passInfo.get(i).getName();
                    placestate[i]=passInfo.get(i).getState();
                }
                new CanDialog.Builder(this)
                        .setTitle("机位")
                        .setMultiChoiceItems(name1,placestate,new CanDialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(CanDialog dialog, int index, boolean isSelected) {
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel),
                                true,
                                null)
                        .setPositiveButton(getString(R.string.dialog_sure),
                                true,
                                new CanDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(CanDialog dialog, int index, CharSequence name, boolean[] isSelected) {
                                        String msg = "";
                                        for (Boolean b : isSelected) {
                                            msg = msg + b + "  ";
                                        }
                                    }
                                })
                        .setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_LEFT)
                        .setCancelable(false)
                        .show();
                break;
        }
    }
}
