/*
 * Shows the monthly cargo and mail throughput target. onCreateView inflates the layout and binds
 * its widgets through initView. Only when the shared DataConfig.cargoMonth is non-null does it
 * copy the plan, finished count and ratio into fields with formatMonthTarget and then call
 * drawArc. drawArc puts one PlanView into the root layout and fills the text views with both
 * counts divided by 1000 and passed through MathUtil. When DataConfig.cargoMonth is null, the
 * widgets keep whatever the layout file gives them.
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
import cn.sh.cares.csx.utils.MathUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.target.MonthTarget;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 货量月度指标
 */
public class CargoMonthFragment extends LazyFragment {

	/**
	 * Set to true in onCreateView once the layout has been inflated.
	 */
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
	
	private MonthTarget cargoMonth;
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
	 * 年份
	 */
	private String date;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.fragment_p_cargo_month, null);
		isPrepared = true;
		initView(view);
		if (DataConfig.cargoMonth != null) {
			// formatMonthTarget has to run first, because drawArc reads only the fields it fills.
			formatMonthTarget(DataConfig.cargoMonth);
			drawArc();
		}
		return view;
	}

	private void drawArc() {
		// Clearing the layout first keeps a single PlanView child even if drawArc runs again on
		// the same view.
		linearLayout.removeAllViews();
		// "#.00" keeps two decimals and drops a leading zero: 12340 / 1000 gives "12.34", and 500
		// / 1000 gives ".50". Formatting uses '.' as the decimal separator so that Double.valueOf
		// reads these back.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		monthPlanValue = Double.valueOf(df.format((double)monthPlan/1000));
		finishedValue = Double.valueOf(df.format((double)finished/1000));
		// Logs the scaled values at error level under the tag "Cargo".
		Log.e("Cargo", "monthPlan1:"+monthPlanValue);
		Log.e("Cargo", "finished1:"+finishedValue);
		// Each scaled value goes through MathUtil.myround and then MathUtil.d2s2i, and the text
		// views show the resulting ints.
		int i1 = MathUtil.d2s2i(MathUtil.myround(monthPlanValue));
		int i2 = MathUtil.d2s2i(MathUtil.myround(finishedValue));
		Log.e("Cargo", "i1:"+i1);
		Log.e("Cargo", "i2:"+i2);
		// The chart gets the raw, unscaled counts and the ratio, with 0 in the second count slot
		// and 1 as the last argument; the year fragments pass the planned-finished count and 0 in
		// those places.
		planView = new PlanView(getActivity(),monthPlan,0,finished,ratio,1);
		linearLayout.addView(planView);
		monthPlanTextView.setText(i1+"");
		hadFinishedTextView.setText(i2+"");
		titleTextView.setText("月度货邮吞吐量指标");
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
		linearLayout = (LinearLayout) view.findViewById(R.id.ll_p_cargo_m);
		monthPlanTextView = (TextView) view.findViewById(R.id.tv_cargo_month_monthplan);
		titleTextView = (TextView) view.findViewById(R.id.tv_cargo_month_title);
		hadFinishedTextView = (TextView) view.findViewById(R.id.tv_cargo_month_hadfinished);
		titleBelowTextView = (TextView) view.findViewById(R.id.tv_cargo_month_below);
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
