/*
 * Shows the monthly passenger throughput target. onCreateView inflates the layout and binds its
 * widgets. Only when DataConfig.travelMonth is non-null does it copy the plan, finished count and
 * ratio through formatMonthTarget and then call drawArc. drawArc replaces any earlier chart with
 * one PlanView. It shows both counts divided by 10000 as two-decimal strings, without any MathUtil
 * step, and sets the title and a year-month subtitle.
 */
package cn.sh.cares.csx.ui.fragment.production.ym;

import android.os.Bundle;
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
import cn.sh.cares.csx.vo.target.MonthTarget;

import java.text.DecimalFormat;

/**
 * 月度旅客指标
 */
public class TravellerMonthFragment extends LazyFragment {
	private boolean isPrepared;
	/**
	 * 根布局
	 */
	private LinearLayout linearLayout;
	/**
	 * 月计划
	 */
	private TextView monthPlanTextView;
	/**
	 * 已完成
	 */
	private TextView hadFinishedTextView;
	/**
	 * 百分比
	 */
	private float ratio;
	/***
	 * 月计划
	 */
	private int monthPlan;
	/**
	 * 已完成
	 */
	private int finished;
	/**
	 * 月计划值
	 */
	private double monthPlanValue;
	/**
	 * 已完成值
	 */
	private double finishedValue;
	/**
	 * 月度文本标题
	 */
	private TextView titleTextView;
	/**
	 * 月度文本标题下的文字
	 */
	private TextView titleBelowTextView;
	private MonthTarget travellerMonth;
	/**
	 * 自定义view
	 */
	private PlanView planView;
	/**
	 * 月份
	 */
	private String date;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_p_traveller_month, null);
		initView(view);
		if (DataConfig.travelMonth != null) {
			// formatMonthTarget must run before drawArc, which reads only the fields it sets.
			formatMonthTarget(DataConfig.travelMonth);
			drawArc();
		}
		return view;
	}

	private void drawArc() {
		// Clearing the layout first keeps a single PlanView child if drawArc runs again.
		linearLayout.removeAllViews();
		
		planView = new PlanView(getActivity(),monthPlan,0,finished,ratio,1);
		linearLayout.addView(planView);
		
		// The formatted strings are shown as they are, not parsed back; "#.00" keeps two decimals
		// and drops a leading zero, so with '.' as the separator 123456 / 10000 gives "12.35" and
		// 5000 / 10000 gives ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		String monthPlanText = df.format((double)monthPlan/10000);
		String finishedText = df.format((double)finished/10000);
		monthPlanTextView.setText(monthPlanText+"");
		hadFinishedTextView.setText(finishedText+"");
		titleTextView.setText("月度旅客吞吐量指标");
		// 副标题是当前年月，如 "(2024年3月)"
		date = SystemDate.getNowYYYY() + "年" + Integer.parseInt(SystemDate.getNowMM()) + "月";
		StringBuilder builder = new StringBuilder();
		builder.append("(");
		builder.append(date).append(")");
		titleBelowTextView.setText(builder.toString());
	}

	@Override
	protected void lazyLoad() {
		
	}

	@Override
	protected void unLazyLoad() {

	}

	/**
	 * 初始化view
	 * @param view
	 */
	private void initView(View view) {
		linearLayout = (LinearLayout) view.findViewById(R.id.ll_p_traveller_m);
		monthPlanTextView = (TextView) view.findViewById(R.id.tv_traveller_month_monthplan);
		titleTextView = (TextView) view.findViewById(R.id.tv_traveller_month_title);
		hadFinishedTextView = (TextView) view.findViewById(R.id.tv_traveller_month_hadfinished);
		titleBelowTextView = (TextView) view.findViewById(R.id.tv_traveller_month_below);
	}
	
	/**
	 * 封装数据
	 * @param model
	 */
	private void formatMonthTarget(MonthTarget model) {
		// Copies the target into plain fields so drawArc can work without the model.
		monthPlan = model.getMonthPlan();
		ratio = model.getRatio();
		finished = model.getFinished();
	}
}
