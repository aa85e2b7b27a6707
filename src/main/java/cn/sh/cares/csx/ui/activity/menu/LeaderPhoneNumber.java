/*
 * Shows the duty roster as a four-level expandable tree loaded from the server's /dms/duty/list
 * endpoint. onCreate binds the views, starts the request through getData, remembers any saved tree
 * state and shows a loading dialog. On success, the callback parses the response with
 * JsonUtil.getzbqk, builds the tree in initTreelistView and dismisses the dialog. On failure, the
 * callback only dismisses the dialog. The root node and the pending saved state are shared between
 * these steps. tView exists only after a successful build.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.custom.treeList.AndroidTreeView;
import cn.sh.cares.csx.custom.treeList.HeaderHolder;
import cn.sh.cares.csx.custom.treeList.SocialViewHolder;
import cn.sh.cares.csx.custom.treeList.TreeNode;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.menu.ZibanDetailBean;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 值班情况
 */
public class LeaderPhoneNumber extends BaseActivity {
    @BindView(R.id.tl_title_pro)
    TitleLayout tlTitlePro;
    @BindView(R.id.container)
    ViewGroup containerView;
    private Context context;
    /**
     * Starts empty and is replaced wholesale by the parsed list when the request succeeds.
     */
    private List<ZibanDetailBean> zibanDetailBeen = new ArrayList<>();
    private AndroidTreeView tView;
    private LoadingDialog dialog;
    /**
     * Holds a value only between a restore and the first tree build, and is reset to null once
     * applied.
     */
    private String savedTreeState;
    /**
     * A single root kept for the activity's life; each successful build appends its top-level
     * nodes to it.
     */
    TreeNode root = TreeNode.root();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderphone_activity);
        ButterKnife.bind(this);
        tlTitlePro.setTitle("值班情况");
        getData();
        // tView is created only in initTreelistView, so saved expansion state is kept here and
        // applied once the tree has been built.
        if (savedInstanceState != null) {
            savedTreeState = savedInstanceState.getString("tState");
        }
        showDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the data has loaded, tView is still null and no expansion state is written.
        if (tView != null) {
            outState.putString("tState", tView.getSaveState());
        }
    }


    /**
     * Builds nested TreeNodes, labelled with getMname: top items become "First" headers, their
     * dlist items "Second" headers, theirs "Third" headers, and the fourth level becomes
     * SocialViewHolder rows. Children are attached before each node joins its parent. For example,
     * one top item holding one second item with two third items of three entries each adds 1 + 1 +
     * 2 + 6 nodes. getDlist must be non-null on the first three levels, or the exception ends in
     * the catch in onSuccess. An empty list still creates a tree view with only the root.
     */
    private void initTreelistView(List<ZibanDetailBean> derAs) {

        if (derAs.size() > 0) {
            for (int i = 0; i < derAs.size(); i++) {
                TreeNode deptTree = new TreeNode(new HeaderHolder.HeaderItem(derAs.get(i).getMname())).setViewHolder(new HeaderHolder(this, "First"));
                if (derAs.get(i).getDlist().size() > 0) {
                    for (int j = 0; j < derAs.get(i).getDlist().size(); j++) {
                        TreeNode treeNode2 = new TreeNode(new HeaderHolder.HeaderItem(derAs.get(i).getDlist().get(j).getMname())).setViewHolder(new HeaderHolder(this, "Second"));
                        if (derAs.get(i).getDlist().get(j).getDlist().size() > 0) {
                            for (int k = 0; k < derAs.get(i).getDlist().get(j).getDlist().size(); k++) {
                                TreeNode treeNode3 = new TreeNode(new HeaderHolder.HeaderItem(derAs.get(i).getDlist().get(j).getDlist().get(k).getMname())).setViewHolder(new HeaderHolder(this, "Third"));
                                if (derAs.get(i).getDlist().get(j).getDlist().get(k).getDlist().size() > 0) {
                                    for (int t = 0; t < derAs.get(i).getDlist().get(j).getDlist().get(k).getDlist().size(); t++) {
                                        treeNode3.addChildren(new TreeNode(new SocialViewHolder.SocialItem(derAs.get(i).getDlist().get(j).getDlist().get(k).getDlist().get(t).getMname()))
                                                .setViewHolder(new SocialViewHolder(this)));
                                    }
                                }
                                treeNode2.addChildren(treeNode3);
                            }
                        }
                        deptTree.addChildren(treeNode2);
                    }
                }
                root.addChildren(deptTree);
            }
        }
        // The tree view is created only after every node is attached to root, and its view is then
        // added to the bound container.
        tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
        containerView.addView(tView.getView());
        // The state is restored after the tree exists so that the saved expansion matches real
        // nodes, and it is cleared so it is applied only once.
        if (!TextUtils.isEmpty(savedTreeState)) {
            tView.restoreState(savedTreeState);
            savedTreeState = null;
        }
    }

    //获取后台值班情况
    private void getData() {
        String url = ShareUtil.getInterntLine() + "/dms/duty/list";
        // Both callbacks dismiss the loading dialog, so it closes whether parsing succeeds,
        // parsing throws, or the request fails.
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    zibanDetailBeen = JsonUtil.getzbqk(response.toString());
                    initTreelistView(zibanDetailBeen);
                    cancelDialog();
                } catch (Exception e) {
                    cancelDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelDialog();
            }
        }, "Zibanqingkuang", url);

    }


    private void showDialog() {
        // The dialog is created lazily on the first call and reused after that.
        if (dialog == null) {
            dialog = new LoadingDialog(this, R.style.LoadingDialog);
        }
        dialog.show();
    }

    private void cancelDialog() {
        // Guards the case where dismissal is requested before any dialog was created.
        if (dialog == null) return;
        dialog.dismiss();
    }



}
