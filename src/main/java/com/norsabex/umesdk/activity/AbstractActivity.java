/*
 * Base activity whose onCreate inflates a layout, configures a WebView with a prompt-based script
 * channel, stores itself in Global.context and then copies launch extras into static query fields
 * and Global credentials. The static fields outlive the instance, so values from one launch stay
 * visible to later instances until another launch overwrites them.
 */
package com.norsabex.umesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.norsabex.umesdk.busz.Business;
import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Global;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class AbstractActivity extends Activity{

	/**当前语言*/
	protected static int L_ZH = 0;
	/**用户代理*/
	protected static  String UA = "android";
	/**
	 * Shared parser; ActivityChromeClient also reads it through the activity.
	 */
	public Gson gson = new GsonBuilder().create();
	private WebChromeClient wcclient=new WebChromeClient() {  
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {

			// Only prompts containing jsInterface are handled; others return false so the WebView
			// shows its default dialog.
			if(!TextUtils.isEmpty(message)&&message.contains("jsInterface")){
				//可能是jsInterface_js_interface_name这个js代码
				JSParamInf param;
				try {
					param= gson.fromJson(message, JSParamInf.class);
				} catch (JsonSyntaxException e) {
					// Invalid JSON leaves param null, so the prompt is not consumed.
					param = null;
				}
				if( param!=null){
					if( "shareUrl".equals(param.getFunc())
							&& param.getArgs()!=null && param.getArgs().length>0 && param.getArgs()[0]!=null){
						String decodeUrl=param.getArgs()[0];
						// Decoding only tests the first argument: a%20b decodes and the prompt
						// answers true, while a malformed escape leaves temp null and cancels.
						String temp = null;
						try {
							temp = URLDecoder.decode(decodeUrl, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							// An argument that cannot be decoded cancels the prompt below.
						}
						if( temp!=null){
							result.confirm("true");
							return true;
						}
					}
					//记得调用result.cancel()
					result.cancel();
					return true;
				}
			}
			return false;
		}

		// Every confirm dialog is cancelled unseen, so a page's confirm() returns false.
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			/**
			 * 收到文字信息
			 */
			result.cancel();
			return true;
		}
	};
	/**系统返回*/
	public View.OnClickListener systemBack = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			onBack();
		}
	};
	/**
	 * Today's date as yyyy-MM-dd in the default time zone, the shape setting() expects for
	 * flight_date.
	 */
	public static   String getSysDateYyyymmdd(){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		return format.format(date);
	}
	/**输入法管理器*/
	protected InputMethodManager inputMethodManager;  
	/**
	 * View from the base layout; dispatchKeyEvent and onDestroy here act on it.
	 */
	protected WebView webView;
	/**能查询的航班号*/
	protected static String  F_NUM = "";
	/**能查询的航班日期*/
	protected static String F_DATE ="";
	/**能查询的机场三字码*/
	protected static String AIRPORT_CODE="";
	/**出发地三字码*/
	protected static String DEP_CODE="";
	/**目的地三字码*/
	protected static String DES_CODE="";

	/**
	 * Runs last in onCreate. The language flag comes from the locale country, 1 for GB or US and 0
	 * otherwise, unless an l_zh extra overrides it. An exception is printed and ends the method
	 * early: a flight_num key holding null throws in toUpperCase, so dep_code, des_code,
	 * airport_code and l_zh are not read.
	 */
	@SuppressWarnings("unchecked")
	private void setting()
	{  
		try {  
			String country=this.getResources().getConfiguration().locale.getCountry();
			if(country.equals("GB")||this.getResources().getConfiguration().locale.getCountry().equals("US"))
			{
				L_ZH=1;

			}
			else
			{
				L_ZH=0;
			}

			Bundle extras =  getIntent().getExtras();
			if(extras!=null)
			{

				if(extras.containsKey("app_id"))	//应用ID
					Global.set_id(extras.getString("app_id"));
				if(extras.containsKey("app_key"))	//应用秘钥
					Global.set_key(extras.getString("app_key"));
				if(extras.containsKey("flight_date"))	//航班日期（2012-09-10）
				{
					F_DATE = extras.getString("flight_date");
				}
				// An absent or empty flight_date becomes today, but only when the intent has
				// extras.
				if(TextUtils.isEmpty(F_DATE))
				{
					F_DATE = AbstractActivity.getSysDateYyyymmdd();
				}
				if(extras.containsKey("flight_num"))	//航班号（如：hu7876）
				{
					F_NUM = extras.getString("flight_num").toUpperCase();
				}
				if(extras.containsKey("dep_code"))	//出发地
					DEP_CODE = extras.getString("dep_code");
				if(extras.containsKey("des_code"))	//到达地
					DES_CODE = extras.getString("des_code");
				if(extras.containsKey("airport_code"))	//机场代码
					AIRPORT_CODE = extras.getString("airport_code");
				if(extras.containsKey("l_zh"))	//（0，中文；1，英文；
					L_ZH = extras.getInt("l_zh");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}  
	/**
	 * Back is consumed on key release while the page has history, stepping back one page; other
	 * events get default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {  
		// Check if the key event was the Back button and if there's history  
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)  
				&& event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {  
			webView.goBack();  
			return true;          
		}  
		return super.dispatchKeyEvent(event);
	} 
	/**
	 * 请求服务
	 * @param req		请求信息
	 * @param resp		响应信息
	 */
	protected void doBusiness(Req req,Resp resp)
	{
		// A new Business is created per request with this activity as its context.
		Business business = new Business(this);
		business.doBusiness(req,resp,this);
	}
	/**
	 * 请求服务
	 * @param req		请求信息
	 * @param resp		响应信息
	 * @param h			处理回调请求
	 */
	protected void doBusiness(Req req,Resp resp,Handler h)
	{
		Business business = new Business(this);
		business.doBusiness(req,resp,this,h);
	}
	/**系统返回*/
	protected boolean onBack() {
		finish();
		return true;
	}
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_not_forever);
		webView = (WebView) this.findViewById(R.id.webview);
		webView.setWebChromeClient(wcclient);

		//允许javascript
		webView.getSettings().setJavaScriptEnabled(true);
		//初始化放大倍数
		webView.setInitialScale(1); 
		//支持缩放
		webView.getSettings().setSupportZoom(true);
		//固定宽度显示
		webView.getSettings().setUseWideViewPort(true); 
		//不显示缩放控件
		webView.getSettings().setBuiltInZoomControls(false); 

		if(this.inputMethodManager  == null)
			inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);  
		// Also set in onStart and onResume, so Global.context follows the activity most recently
		// created or brought forward.
		Global.context = this;
		this.setting();
	}
	@Override
	protected void onDestroy() {
		// Detaching before destroy() follows the platform rule that a WebView be out of the view
		// tree when destroyed.
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		webView.destroy();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		Global.context = this;
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		Global.context = this;
	}
}
