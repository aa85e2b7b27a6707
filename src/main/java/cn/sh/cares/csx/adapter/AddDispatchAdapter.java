/*
 * Feeds an expandable list in which each group is a DispatchType and its children are that group's
 * getDispatchs() entries, and also serves the pinned-header callbacks of
 * PinnedHeaderExpandableListView. Each child row shows the dispatch name and a checkbox whose
 * state comes from getFlagSuervise(). Tapping the checkbox hands that DispatchChild to the
 * registered OnOperateListener. The floating header copies the group's type name, and per-group
 * click statuses live in a SparseIntArray keyed by group position.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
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
import cn.sh.cares.csx.vo.flightlist.DispatchChild;
import cn.sh.cares.csx.vo.flightlist.DispatchType;

import java.util.ArrayList;
import java.util.List;

public class AddDispatchAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    public interface OnOperateListener{
        void onClickListener(Object object);
    }

    /**
     * Receives the DispatchChild whose checkbox was tapped; it must be set before any tap, since
     * the click handler calls it without a null check.
     */
    private OnOperateListener onOperateListener;

    private boolean groupMessageState = false;

    /**
     * Static, so every instance shares one value: it is 0 until any adapter binds its last group
     * row, then stays 1, and later constructors skip the default fill of groupStatusMap.
     */
    public static int state;

    public void setOnOperateListener(OnOperateListener onOperateListener){
        this.onOperateListener = onOperateListener;
    }

    /**
     * group data
     */
    private List<DispatchType> depts = new ArrayList<DispatchType>();

    /**
     * context
     */
    private Context context;

    /**
     * inflater
     */
    private LayoutInflater inflater;

    /**
     * listview
     */
    private PinnedHeaderExpandableListView listView;

    /**
     * save group state
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    /**
     * @param depts departments
     * @param context context
     * @param listView listView
     */
    public AddDispatchAdapter(List<DispatchType> depts, Context context, PinnedHeaderExpandableListView listView) {
        this.depts = depts;
        this.context = context;
        this.listView = listView;
        //Default value
        if(depts != null){
            // The inflater is created only for a non-null list, so createChildrenView and
            // createGroupView need depts to have been given.
            inflater = LayoutInflater.from(this.context);
            for(int i =0, j = depts.size(); i < j; i++){
                // Pre-fills each group with status 0 only while state is 0; once state is 1 the
                // map starts empty, but getGroupClickStatus still answers 0 for missing keys, so
                // reads come out the same.
                if(AddDispatchAdapter.state == 0){
                    groupStatusMap.put(i, 0);
                }
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return depts.get(groupPosition).getDispatchs().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return depts.get(groupPosition).getDispatchs().get(childPosition).getId();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final DispatchChild child = depts.get(groupPosition).getDispatchs().get(childPosition);
        TextView name = null;
        if(convertView == null){
            convertView = createChildrenView();
        }
        name = (TextView) convertView.findViewById(R.id.tv_dispatch_dept);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_dispatch_add);
        name.setText(child.getName() == null ?"" : child.getName());
        // Unchecked for a null or "0" flag and checked for any other value; the box is reset from
        // data on each bind, so a tap's own toggle is overwritten on the next bind unless the
        // listener updates the flag.
        if(child.getFlagSuervise() == null || child.getFlagSuervise().equals("0")){
            checkBox.setChecked(false);
        }else{
            checkBox.setChecked(true);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperateListener.onClickListener(child);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return depts.get(groupPosition).getDispatchs().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = createGroupView();
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_dispatch_group_icon);
        if(isExpanded){
            iconView.setImageResource(R.drawable.btn_browse2);
        }else{
            iconView.setImageResource(R.drawable.btn_browse);
        }
        TextView name = (TextView)convertView.findViewById(R.id.tv_dispatch_group_dept);
        name.setText(depts.get(groupPosition).getTypeName());

        // Binding the last group row sets the shared static state to 1, which affects every
        // adapter constructed afterwards, not just this one.
        if(groupPosition == getGroupCount()-1){
            AddDispatchAdapter.state = 1;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are positions and child ids come from DispatchChild.getId(); both are reported
        // here as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * create childview
     * @return childview
     */
    private View createChildrenView(){
        // Inflated with a null parent, so the root element's layout_ attributes from the XML are
        // not applied.
        View layout = inflater.inflate(R.layout.item_dispatch_child, null);
        return layout;
    }

    /**
     *  creagte groupview
     * @return groupview
     */
    private View createGroupView(){
        View layout = inflater.inflate(R.layout.item_dispatch_group, null);
        return layout;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 for the group's last child, 0 for the group row itself (childPosition -1) of a
        // collapsed group, else 1; a group with 3 children gives 2 for child 2 and 1 for child 0.
        // A group with no children compares -1 with -1 here, so its group row gets 2 even when
        // collapsed.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Only the title is copied into the header view; childPosition and alpha are not used.
        String groupData = depts.get(groupPosition).getTypeName();
        TextView tname = (TextView) header.findViewById(R.id.tv_dispatch_group_dept);
        tname.setText(groupData);

    }


    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // Positions never passed to setGroupClickStatus read as 0.
        if(groupStatusMap.indexOfKey(groupPosition) >= 0){
            return groupStatusMap.get(groupPosition);
        }else{
            return 0;
        }
    }
}
