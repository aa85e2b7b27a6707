/*
 * Shows a menu of operations reports and opens the chosen one in a web view screen. onCreate sets
 * the layout, binds the views, reads a base address from ShareUtil and sets the title. Each click
 * on one of five report rows appends a fixed page path to that base. Myintent then hands the
 * address and a title from string resources to CSXWebViewActivity.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.activity.CSXWebViewActivity;
import cn.sh.cares.csx.utils.ShareUtil;

public class YyBbActivity extends BaseActivity {

    @BindView(R.id.tl_title_pro)
    TitleLayout tlTitlePro;
    @BindView(R.id.ywbb_lkttl)
    LinearLayout ywbbLkttl;
    @BindView(R.id.ywbb_qfjc)
    LinearLayout ywbbQfjc;
    @BindView(R.id.ywbb_hyttl)
    LinearLayout ywbbHyttl;
    @BindView(R.id.ywbb_scybt)
    LinearLayout ywbbScybt;
    @BindView(R.id.ywbb_scybb)
    LinearLayout ywbbScybb;
    /**
     * url is rebuilt on every click, and baseurl is read once in onCreate, so a later change to
     * the stored line is seen only when the activity is created again.
     */
    String baseurl,url;
    @BindView(R.id.demo)
    LinearLayout demo;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_yybb);
        // Binding must come after setContentView and before setTitle, because tlTitlePro stays
        // null until ButterKnife fills it from the inflated layout.
        ButterKnife.bind(this);
        baseurl = ShareUtil.getInterntLine();
        tlTitlePro.setTitle("运营报表");
    }

    /**
     * Only these five rows get a handler; demo is bound but not listed, so taps on it do nothing
     * here.
     */
    @OnClick({R.id.ywbb_lkttl, R.id.ywbb_hyttl, R.id.ywbb_qfjc, R.id.ywbb_scybb, R.id.ywbb_scybt})
    public void onViewClicked(View view) {
        // There is no default branch, so an id outside the five cases leaves url unchanged and
        // opens nothing.
        switch (view.getId()) {
            case R.id.ywbb_lkttl:
                // Each path starts with a slash, so the base is expected without a trailing one; a
                // base ending in "/" would give a doubled slash.
                url = baseurl+"/otherReports/personCount.html";
                Myintent(url, getResources().getString(R.string.ywbb_lkttl));
                break;
            case R.id.ywbb_hyttl:
                url = baseurl+"/otherReports/goodsCount.html";
                Myintent(url, getResources().getString(R.string.ywbb_hyttl));
                break;
            case R.id.ywbb_qfjc:
                url = baseurl+"/otherReports/planeCount.html";
                Myintent(url,getResources().getString(R.string.ywbb_qfjc));
                break;
            case R.id.ywbb_scybb:
                url = baseurl+"/otherReports/monthTable.html";
                Myintent(url,getResources().getString(R.string.ywbb_scybb));
                break;
            case R.id.ywbb_scybt:
                url = baseurl+"/otherReports/monthCount.html";
                Myintent(url,getResources().getString(R.string.ywbb_scybt));
                break;
        }
    }
    /**
     * The extras carry the page title and address under the keys TITLE_EXTRA and URL_EXTRA; the
     * web view screen must read the same keys.
     */
    private void Myintent(String url,String title){
        Intent intent=new Intent(this,CSXWebViewActivity.class);
        intent.putExtra("TITLE_EXTRA",title);
        intent.putExtra("URL_EXTRA",url);
        startActivity(intent);
    }
}
