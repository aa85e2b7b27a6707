/*
 * Shows the yearly passenger throughput target with the year plan, the planned-to-finish count and
 * the finished count. onCreateView sets the title from SystemDate.getYear. Only when
 * DataConfig.travelYear is non-null does it load the counts and ratios through formatYearTarget
 * and then call drawArc. drawArc replaces any earlier chart with one PlanView built from the raw
 * counts and finishedRatio. It shows each count divided by 10000 as a two-decimal string.
 */
package cn.sh.cares.csx.ui.fragment.production.ym;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.PlanView;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.target.YearTarget;

import java.text.DecimalFormat;

/**
 * 旅客指标年度
 */
public class TravellerYearFragment extends LazyFragment {
	private YearTarget travellerYear;
	/**
	 * 根布局
	 */
	private LinearLayout linearLayout;
	/**
	 * 年度标题文本
	 */
	private TextView calTextView;
	/**
	 * 年计划
	 */
	private TextView yearPlanTextView;
	/**
	 * 将完成
	 */
	private TextView willPlanTextView;
	/**
	 * 已完成
	 */
	private TextView hadFinishedTextView;
	/**
	 * 年计划百分比
	 */
	private float planRatio;
	/**
	 * 已完成百分比
	 */
	private float finishedRatio;
	/***
	 * 年计划
	 */
	private int yearPlan;
	/**
	 * 将完成
	 */
	private int planFinished;
	/**
	 * 已完成
	 */
	private int finished;
	/**
	 * 自定义view
	 */
	private PlanView planView;
	
	private String year;
	
	private boolean isPrepared;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_p_traveller_year, null);
		initView(view);
		// The title is set before the null check, so it appears even without target data.
		calTextView.setText(SystemDate.getYear()+"年度旅客吞吐量指标");
		if (DataConfig.travelYear != null) {
			// formatYearTarget fills the fields drawArc reads, so it must come first.
			formatYearTarget(DataConfig.travelYear);
			drawArc();
		}
		return view;
	}

	private void drawArc() {
		// Removing earlier children leaves exactly one PlanView in the layout after each call.
		if (linearLayout.getChildCount()>0) {
			linearLayout.removeAllViews();
		}
		planView = new PlanView(getActivity(),yearPlan,planFinished,finished,finishedRatio,0);
		linearLayout.addView(planView);
		
		// The strings are displayed directly; with '.' as the separator, 1500000 / 10000 gives
		// "150.00" and 2500 / 10000 gives ".25", because "#.00" drops the leading zero.
		DecimalFormat df = new DecimalFormat("#.00");
		String s1 = df.format((double)yearPlan/10000);
		String s2 = df.format((double)planFinished/10000);
		String s3 = df.format((double)finished/10000);
		
		yearPlanTextView.setText(s1);
		willPlanTextView.setText(s2);
		hadFinishedTextView.setText(s3);
		
	}

	@Override
	protected void lazyLoad() {
		
	}

	@Override
	protected void unLazyLoad() {

	}

	/**
	 * view的控件初始化
	 * @param view
	 */
	private void initView(View view) {
		linearLayout = (LinearLayout) view.findViewById(R.id.ll_p_traveller_y);
		yearPlanTextView = (TextView) view.findViewById(R.id.tv_traveller_year_yearplan);
		willPlanTextView = (TextView) view.findViewById(R.id.tv_traveller_year_willplan);
		hadFinishedTextView = (TextView) view.findViewById(R.id.tv_traveller_year_hadfinished);
		calTextView = (TextView) view.findViewById(R.id.tv_p_traveller_y);

	}
	
	/**
	 * 封装数据
	 * @param model
	 */
	private void formatYearTarget(YearTarget model) {
		yearPlan = model.getYearPlan();
		planFinished = model.getPlanFinished();
		finished = model.getFinished();
		planRatio = model.getPlanRatio();
		finishedRatio = model.getFinishedRatio();
		// Logs the three counts at error level with an empty tag, joined by '+', for example
		// "1000+800+600".
		Log.e("", yearPlan+"+"+planFinished+"+"+finished);
	}

}
