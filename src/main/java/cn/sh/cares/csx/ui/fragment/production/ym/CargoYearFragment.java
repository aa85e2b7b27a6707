/*
 * Shows the yearly cargo and mail throughput target with three counts: the year plan, the
 * planned-to-finish count and the finished count. onCreateView sets the title from
 * SystemDate.getYear. Only when DataConfig.cargoYear is non-null does it load those counts and two
 * ratios through formatYearTarget and then call drawArc. drawArc adds a PlanView built from the
 * raw counts and finishedRatio. It then shows each count divided by 1000 and passed through
 * MathUtil as an int.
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
import cn.sh.cares.csx.vo.target.YearTarget;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 货量指标年度
 */
public class CargoYearFragment extends LazyFragment {
	private YearTarget cargoYear;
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
	/**
	 * 年计划值
	 */
	private double yearPlanValue;
	/**
	 * 将完成值
	 */
	private double planFinishedValue;
	/**
	 * 已完成值
	 */
	private double finishedValue;
	
	private boolean isPrepared;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_p_cargo_year, null);
		initView(view);
		// The title is set before the null check, so it appears even when no target data is
		// present.
		calTextView.setText(SystemDate.getYear()+"年度货邮吞吐量指标");
		if (DataConfig.cargoYear != null) {
			// formatYearTarget fills the fields that drawArc reads, so it has to come first.
			formatYearTarget(DataConfig.cargoYear);
			drawArc();
		}
		return view;
	}

	private void drawArc() {
		// Each count is divided by 1000 and cut to two decimals, e.g. 2500 gives "2.50" and then
		// 2.5. Formatting uses '.' as the decimal separator so that parsing it back succeeds.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		yearPlanValue = Double.valueOf(df.format((double)yearPlan/1000));
		finishedValue = Double.valueOf(df.format((double)finished/1000));
		planFinishedValue = Double.valueOf(df.format((double)planFinished/1000));
		// The chart receives the unscaled counts, with 0 as the last argument, as the other year
		// fragments pass; of the two ratios, only finishedRatio goes to the chart.
		planView = new PlanView(getActivity(),yearPlan,planFinished,finished,finishedRatio,0);
		linearLayout.addView(planView);
		// Each scaled value goes through MathUtil.myround and then MathUtil.d2s2i; the three text
		// views show the resulting ints.
		int i1 = MathUtil.d2s2i(MathUtil.myround(yearPlanValue));
		int i2 = MathUtil.d2s2i(MathUtil.myround(planFinishedValue));
		int i3 = MathUtil.d2s2i(MathUtil.myround(finishedValue));
		yearPlanTextView.setText(i1+"");
		willPlanTextView.setText(i2+"");
		hadFinishedTextView.setText(i3+"");
		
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
		linearLayout = (LinearLayout) view.findViewById(R.id.ll_p_cargo_y);
		yearPlanTextView = (TextView) view.findViewById(R.id.tv_cargo_year_yearplan);
		willPlanTextView = (TextView) view.findViewById(R.id.tv_cargo_year_willplan);
		hadFinishedTextView = (TextView) view.findViewById(R.id.tv_cargo_year_hadfinished);
		calTextView = (TextView) view.findViewById(R.id.tv_p_cargo_y);

	}
	
	/**
	 * 封装数据
	 * @param model
	 */
	private void formatYearTarget(YearTarget model) {
		// Copies the three counts and both ratios so drawArc can work from plain fields; planRatio
		// is stored but not read by drawArc.
		yearPlan = model.getYearPlan();
		planFinished = model.getPlanFinished();
		finished = model.getFinished();
		planRatio = model.getPlanRatio();
		finishedRatio = model.getFinishedRatio();
	}

}
