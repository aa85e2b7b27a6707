/*
 * Shows the monthly flight movement target. onCreateView inflates the layout and binds its
 * widgets. Only when DataConfig.flightMonth is non-null does it copy the plan, finished count and
 * ratio through formatMonthTarget and then call drawArc. Unlike the cargo and traveller views, the
 * counts are shown unscaled. drawArc adds a PlanView and writes each count as an int after a
 * two-decimal round trip and MathUtil.d2s2i. It then sets the title and a subtitle made from the
 * current year and month.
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
import cn.sh.cares.csx.utils.MathUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.target.MonthTarget;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 月度航班指标
 */
public class FlightMonthFragment extends LazyFragment {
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
	 * 月度文本标题
	 */
	private TextView titleTextView;
	/**
	 * 月度文本标题下的文字
	 */
	private TextView titleBelowTextView;
	private MonthTarget flightMonth;
	/**
	 * 自定义view
	 */
	private PlanView planView;
	/**
	 * 月计划值
	 */
	private double monthPlanValue;
	/**
	 * 已完成值
	 */
	private double finishedValue;
	/**
	 * 月份
	 */
	private String date;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_p_flight_month, null);
		initView(view);
		if (DataConfig.flightMonth != null) {
			// formatMonthTarget must run before drawArc, which reads only the fields it sets.
			formatMonthTarget(DataConfig.flightMonth);
			drawArc();
		}
		return view;
	}

	private void drawArc() {
		// The chart gets the raw counts and ratio, with 0 in the second count slot and 1 as the
		// last argument, matching the other month fragments.
		planView = new PlanView(getActivity(),monthPlan,0,finished,ratio,1);
		linearLayout.addView(planView);
		// Formatting an int to two decimals and parsing it back leaves it unchanged, e.g. 320
		// gives "320.00" and then 320.0. Formatting uses '.' as the decimal separator so that
		// parsing succeeds.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		monthPlanValue = Double.valueOf(df.format((double)monthPlan));
		finishedValue = Double.valueOf(df.format((double)finished));
		// Unlike the cargo views, no MathUtil.myround step comes before MathUtil.d2s2i, so the
		// round-tripped count goes straight in.
		int i1 = MathUtil.d2s2i(monthPlanValue);
		int i2 = MathUtil.d2s2i(finishedValue);
		monthPlanTextView.setText(i1+"");
		hadFinishedTextView.setText(i2+"");
		titleTextView.setText("月度航班架次指标");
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
		linearLayout = (LinearLayout) view.findViewById(R.id.ll_p_flight_m);
		monthPlanTextView = (TextView) view.findViewById(R.id.tv_flight_month_monthplan);
		titleTextView = (TextView) view.findViewById(R.id.tv_flight_month_title);
		titleBelowTextView = (TextView) view.findViewById(R.id.tv_flight_month_below);
		hadFinishedTextView = (TextView) view.findViewById(R.id.tv_flight_month_hadfinished);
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
