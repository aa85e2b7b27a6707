/*
 * Feeds a pinned-header expandable list in which each group is a department (a Contacts entry) and
 * each child is one of its users (a DeptChild), with check boxes for picking users that appear
 * only after updateUI(true). A pick is recorded twice: as checkState 1 on the DeptChild and as an
 * entry in the static checkedUser list, which every instance of this adapter shares. A group row
 * shows checked when any of its users is checked, and clicking it checks or unchecks all of them
 * and then redraws. The HeaderAdapter methods supply the pinned header's state and text, and a
 * per-group click status kept in groupStatusMap.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.PinnedHeaderExpandableListView;
import cn.sh.cares.csx.vo.DeptChild;
import cn.sh.cares.csx.vo.menu.Contacts;

import java.util.ArrayList;
import java.util.List;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.HeaderAdapter{
    /**
     * Starts false, so check boxes are hidden until updateUI(true) is called.
     */
    private boolean groupMessageState=false;
    private Context context;
    private LayoutInflater inflater;
    private List<Contacts> depts = new ArrayList<>();
    private PinnedHeaderExpandableListView listView;
    /**
     * Maps group position to the click status that the list view stores through
     * setGroupClickStatus.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    /**
     * Static, so picks made in one adapter stay visible to every later instance until removed;
     * entries are kept free of duplicates by the contains checks.
     */
    public static List<DeptChild> checkedUser =new ArrayList<DeptChild>();
    /**
     * Static; while it is 0 the constructor seeds groupStatusMap with zeros, and getGroupView sets
     * it to 1 once the last group row is drawn, so adapters built afterwards skip the seeding.
     */
    public static int state=0;


    public PinnedHeaderExpandableAdapter(List<Contacts> depts, Context context,
                                         PinnedHeaderExpandableListView listView) {
        this.depts = depts;
        this.context = context;
        this.listView = listView;
        // The inflater is created only for a non-null list, and both create*View methods depend on
        // it.
        if (this.depts != null) {
            inflater = LayoutInflater.from(this.context);
            for (int i = 0; i < this.depts.size(); i++) {
                if(state == 0){
                    groupStatusMap.put(i, 0);
                }
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return depts.get(groupPosition).getUsers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id comes from the user itself rather than the position, which is what hasStableIds()
        // returning true promises the list.
        DeptChild child=depts.get(groupPosition).getUsers().get(childPosition);
        return child.getId();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Recycled rows carry the previous user's check mark, so the group-mode branch below sets
        // it explicitly from the model every time.
        if (convertView == null) {
            convertView = createChildrenView();
        }
        TextView childrenTxt = (TextView) convertView.findViewById(R.id.tv_msg_add_dept);
        DeptChild temp=depts.get(groupPosition).getUsers().get(childPosition);
        childrenTxt.setText(temp.getName());
        final CheckBox childCheckCB = (CheckBox) convertView.findViewById(R.id.cb_msg_add);

        if (groupMessageState) {
            // 群发模式下显示复选框
            childCheckCB.setVisibility(View.VISIBLE);

            if(depts.get(groupPosition).getUsers().get(childPosition).getCheckState()==1){
                childCheckCB.setChecked(true);
            }else{
                childCheckCB.setChecked(false);
            }
        } else {
            childCheckCB.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so a click always acts on the
        // positions this row currently shows.
        childCheckCB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // CheckBox toggles itself before the click listener runs, so isChecked() already
                // gives the new state.
                boolean isCheckedCB = childCheckCB.isChecked();
                if (isCheckedCB) {
                    depts.get(groupPosition).getUsers().get(childPosition).setCheckState(1);
                    // contains and remove compare with DeptChild.equals; the guard keeps a user
                    // from being listed twice.
                    if(!checkedUser.contains(depts.get(groupPosition).getUsers().get(childPosition))){
                        checkedUser.add(depts.get(groupPosition).getUsers().get(childPosition));
                    }
                    for(int i=0;i<checkedUser.size();i++){
                        Log.e("child is", "" + checkedUser.get(i).getName());
                    }
                } else {
                    depts.get(groupPosition).getUsers().get(childPosition).setCheckState(0);
                    // Removing a user who is not in the list does nothing. No redraw follows a
                    // child click, so the group box only updates the next time the group row is
                    // drawn.
                    checkedUser.remove(depts.get(groupPosition).getUsers().get(childPosition));
                    for(int i=0;i<checkedUser.size();i++){
                        Log.e("child no", "" + checkedUser.get(i).getName());
                    }
                }

            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return depts.get(groupPosition).getUsers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return depts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return depts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change if departments are reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView();
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_msg_add_icon);
        if (isExpanded) {
            imageView.setImageResource(R.drawable.btn_browse2);
        } else {
            imageView.setImageResource(R.drawable.btn_browse);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_msg_add_dept);
        textView.setText(depts.get(groupPosition).getDepartmentName());

        // With 3 departments, drawing position 2 flips the static state to 1.
        if(groupPosition == getGroupCount()-1){
            PinnedHeaderExpandableAdapter.state = 1;
        }
        final CheckBox groupCheckCB =(CheckBox)convertView.findViewById(R.id.cb_msg_add);
        // Keeps the check box from taking focus away from the row, so clicking the group row still
        // expands and collapses it.
        groupCheckCB.setFocusable(false);
        if (groupMessageState) {
            // 群发模式下显示复选框，组内有成员选中时组也显示选中
            groupCheckCB.setVisibility(View.VISIBLE);
            // One checked user is enough: with 5 users and only the third checked, the group box
            // shows checked.
            boolean isturn=false;
            for(int i = 0; i<depts.get(groupPosition).getUsers().size(); i++){
                if(depts.get(groupPosition).getUsers().get(i).getCheckState()==1){
                    isturn=true;
                }
            }
            if(isturn){
                groupCheckCB.setChecked(true);
            }else{
                groupCheckCB.setChecked(false);
            }
        }else {
            groupCheckCB.setVisibility(View.GONE);
        }

        groupCheckCB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isCheckedCB = groupCheckCB.isChecked();
                // The group box acts on all of its users at once: checking marks every user 1 and
                // adds any not yet listed, and unchecking marks every user 0 and removes them from
                // checkedUser.
                if(isCheckedCB){
                    for(int i = 0; i<depts.get(groupPosition).getUsers().size(); i++){
                        depts.get(groupPosition).getUsers().get(i).setCheckState(1);
                        if(!checkedUser.contains(depts.get(groupPosition).getUsers().get(i))){
                            checkedUser.add(depts.get(groupPosition).getUsers().get(i));
                        }
                    }
                    for(int i=0;i<checkedUser.size();i++){
                        Log.e("group is", "" + checkedUser.get(i).getName());
                    }
                }else{
                    for(int i = 0; i<depts.get(groupPosition).getUsers().size(); i++){
                        depts.get(groupPosition).getUsers().get(i).setCheckState(0);
                        checkedUser.remove(depts.get(groupPosition).getUsers().get(i));
                    }
                    for(int i=0;i<checkedUser.size();i++){
                        Log.e("group no", "" + checkedUser.get(i).getName());
                    }
                }
                // Redraws so the child boxes show the group's new state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createChildrenView() {
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        return inflater.inflate(R.layout.listview_item_msg_add_child, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.listview_item_msg_add_group, null);
    }

    /**
     * 获取header的状态
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 at a group's last child, 0 for a collapsed group's own row (childPosition -1),
        // and 1 otherwise; for example, in a group of 4 users, child 3 gives 2. For a group with
        // no users the last index is -1, so its own row gives 2 even when collapsed.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 将group的信息赋值给header
     */
    @Override
    public void configureHeader(View header, int groupPosition,
                                int childPosition, int alpha) {
        // Only the department name is copied into the header; alpha and childPosition do not
        // change it.
        String groupData =  this.depts.get(groupPosition).getDepartmentName();
        ((TextView) header.findViewById(R.id.tv_msg_add_dept)).setText(groupData);
    }

    /**
     * 设置group的状态
     */
    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    /**
     * 获取某个group的状态
     */
    @Override
    public int getGroupClickStatus(int groupPosition) {
        // A group never stored reads as status 0.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    /**
     * Switches check-box mode on or off and redraws every visible row.
     */
    public void updateUI(boolean state){
        this.groupMessageState=state;
        this.notifyDataSetChanged();
    }

}
