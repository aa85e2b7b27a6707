/*
 * Opens each screen of the Functions tab straight from an Intent after loginAs("10001"), and
 * checks it against the backend: rosters and targets come from FunctionsApi, other expectations
 * from backend tables or fixed data. The helpers build an activity, lay out a RecyclerView tall
 * enough to read one TextView per row, or walk a view tree to collect texts or find a header by
 * prefix. Every test waits on conditions, because each screen fills itself from asynchronous
 * replies, often through DataConfig's static fields; some tests reset those fields first.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.FunctionsApi;
import cn.sh.cares.csx.BackendTestBase;
import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.menu.Contacts;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the Functions tab, started with the Intents OMFragment's entries send. */
public class FunctionsTest extends BackendTestBase {

    @Before
    public void login() {
        loginAs("10001");
    }

    /**
     * Starts the screen with a plain explicit Intent; the overload below takes a prepared Intent,
     * such as one captured from another screen.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A RecyclerView only creates children for rows that fit, so it is measured and laid out
        // at 1080 by 20000 pixels to turn every loaded row into a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // With no scrolling, child index i is adapter row i, so the returned list follows adapter
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Walks the tree depth first and collects the text of every TextView, which includes its
     * subclasses such as Button and EditText.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Today's roster, another date's roster, a date without duty, and a tap that dials. */
    @Test
    public void dutyRosterFollowsTheTappedDate() {
        DutyActivity activity = open(DutyActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_duty_officer);
        // The expected roster is computed for today's date, and the list must reach that size
        // before any row is read.
        List<Map<String, Object>> today = FunctionsApi.roster(backend, LocalDate.now());
        waitFor(() -> list.getAdapter().getItemCount() == today.size());
        // The first row carries the 值班领导 branch, and its name must match the first person in
        // today's roster.
        assertEquals("值班领导", texts(list, R.id.tv_item_branch).get(0));
        assertEquals(today.get(0).get("userName"), texts(list, R.id.tv_item_name).get(0));

        ExpCalendarView calendar = activity.findViewById(R.id.calendar_exp);
        // Seven shown dates means the calendar starts in week view.
        assertEquals(7, calendar.getShownDates().length);
        LocalDate next = LocalDate.now().plusDays(1);
        String expected = (String) FunctionsApi.roster(backend, next).get(0).get("userName");
        // findCell locates tomorrow's cell, and clicking it loads that date's roster; the wait
        // then checks the first name.
        calendar.findCell(new DateData(next.getYear(), next.getMonthValue(), next.getDayOfMonth())).performClick();
        // the week view shows another week when tomorrow is a Sunday: the click comes from its cell
        waitFor(() -> expected.equals(texts(list, R.id.tv_item_name).get(0)));

        // Tapping a row must start ACTION_DIAL with a tel: URI holding that person's phone.
        list.getChildAt(0).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + FunctionsApi.roster(backend, next).get(0).get("phone"), dial.getDataString());

        // four months on, nobody is rostered: the list empties
        activity.findViewById(R.id.iv_main_expand).performClick();
        // The expand button switches the calendar to month view, and each travel(1) moves it one
        // month ahead, four in all.
        assertTrue(calendar.isMonth());
        for (int i = 0; i < 4; i++) {
            calendar.travel(1);
        }
        // Takes index 15 of the shown dates; the last assertion checks that the backend has no
        // roster for that date.
        DateData far = calendar.getShownDates()[15];
        calendar.findCell(far).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Proves the empty list comes from the data itself, not from a request that failed.
        assertTrue(FunctionsApi.roster(backend, LocalDate.of(far.getYear(), far.getMonth(), far.getDay())).isEmpty());
    }

    /** Today's officers, one row per section in the fixed order. */
    @Test
    public void todayDutyListsTodaysRoster() {
        TodayDutyActivity activity = open(TodayDutyActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_contacts);
        List<Map<String, Object>> today = FunctionsApi.roster(backend, LocalDate.now());
        waitFor(() -> list.getAdapter().getItemCount() == today.size());
        // The first three section labels are checked in their fixed order, and row 2's user is
        // checked against the third roster entry, which ties roster order to row order.
        List<String> sections = texts(list, R.id.tv_section);
        assertEquals("值班领导", sections.get(0));
        assertEquals("运行总监", sections.get(1));
        assertEquals("运行指挥中心", sections.get(2));
        assertEquals(today.get(2).get("userName"), texts(list, R.id.tv_user).get(2));
        list.getChildAt(0).performClick();
        // The first row dials the first person's phone.
        assertEquals("tel:" + today.get(0).get("phone"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Rows of one name are merged; a merged row offers its numbers in a popup. */
    @Test
    public void emergencyContactsMergeNumbersOfOneName() {
        EmergencyContactsActivity activity = open(EmergencyContactsActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_emergency);
        // Six rows are expected after merging; indexOf finds the 消防急救中心 row wherever the merge put
        // it.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        List<String> names = texts(list, R.id.tv_emergency_section);
        int fire = names.indexOf("消防急救中心");
        // A merged row shows its two numbers joined by a slash in one cell.
        assertEquals("0731-84798119/0731-84798120", texts(list, R.id.tv_emergency_phone).get(fire));

        list.getChildAt(fire).performClick();
        // The merged row opens a PopupWindow with one entry per number.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView phones = pop.getContentView().findViewById(R.id.lv_dial_phones);
        assertEquals(2, phones.getAdapter().getCount());
        // A null view is passed; position 1 and id 1 pick the second number.
        phones.performItemClick(null, 1, 1);
        assertEquals("tel:0731-84798120", shadowOf(activity).getNextStartedActivity().getDataString());

        // a single number dials at once
        list.getChildAt(names.indexOf("公安分局")).performClick();
        // A row with one number starts the dial intent directly, without a popup.
        assertEquals("tel:0731-84798110", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The month and year targets of flights, as the stand-in computes them. */
    @Test
    public void productionShowsMonthAndYearTargets() {
        // The flight fields are cleared first, so the wait can only pass on values this screen's
        // requests filled in.
        DataConfig.flightMonth = null;
        DataConfig.flightYear = null;
        ProductionActivity activity = open(ProductionActivity.class);
        // The screen loads several targets; the wait covers the flight, cargo and travel fields
        // before any view is read.
        waitFor(() -> DataConfig.flightMonth != null && DataConfig.flightYear != null
                && DataConfig.cargoYear != null && DataConfig.travelMonth != null);
        Map<String, Object> month = FunctionsApi.target(backend, "flight", "month");
        Map<String, Object> year = FunctionsApi.target(backend, "flight", "year");
        // The year page's views may not exist yet, so looking them up is part of the wait.
        waitFor(() -> activity.findViewById(R.id.tv_flight_year_hadfinished) != null
                && year.get("finished").toString().equals(((TextView) activity.findViewById(R.id.tv_flight_year_hadfinished)).getText().toString()));
        assertEquals(year.get("yearPlan").toString(), ((TextView) activity.findViewById(R.id.tv_flight_year_yearplan)).getText().toString());
        assertEquals(year.get("planFinished").toString(), ((TextView) activity.findViewById(R.id.tv_flight_year_willplan)).getText().toString());

        ViewPager pages = activity.findViewById(R.id.vp_production_flight);
        // Page 1 holds the month figures, and its views are looked up inside the wait for the same
        // reason.
        pages.setCurrentItem(1);
        waitFor(() -> activity.findViewById(R.id.tv_flight_month_monthplan) != null
                && month.get("monthPlan").toString().equals(((TextView) activity.findViewById(R.id.tv_flight_month_monthplan)).getText().toString()));
        assertEquals(month.get("finished").toString(), ((TextView) activity.findViewById(R.id.tv_flight_month_hadfinished)).getText().toString());
        String subtitle = ((TextView) activity.findViewById(R.id.tv_flight_month_below)).getText().toString();
        // getMonthValue is not zero-padded, so March reads 3月, not 03月.
        assertEquals("(" + LocalDate.now().getYear() + "年" + LocalDate.now().getMonthValue() + "月)", subtitle);
    }

    /** From its Intent (its menu entry is hidden), the rates and the hourly plan of the stand-in. */
    @Test
    public void operationSituationShowsRatesAndHourlyFigures() {
        OperationSituationActivity activity = open(OperationSituationActivity.class);
        // When inSpeed is missing, the arrival rate must read 0; otherwise it reads the value
        // followed by 分/架.
        Object inSpeed = FunctionsApi.arrFltTarget(backend).get("inSpeed");
        TextView arrRate = activity.findViewById(R.id.tv_run_arrrate);
        TextView depRate = activity.findViewById(R.id.tv_run_deprate);
        waitFor(() -> arrRate.getText().toString().equals(inSpeed == null ? "0" : inSpeed + "分/架")
                && depRate.getText().toString().endsWith("分/架"));
        ViewPager pages = activity.findViewById(R.id.vp_arrdep);
        // Waits for the pager adapter, the inbound plan list and the plan text, since each of them
        // arrives separately.
        waitFor(() -> pages.getAdapter() != null && DataConfig.flightInPlan.size() > 0 && plan(activity).length() > 0);
        TextView plan = activity.findViewById(R.id.tv_run_plan);
        // The plan shown is the count of the inbound entry at DataConfig.nowPosition.
        assertEquals(String.valueOf(DataConfig.flightInPlan.get(DataConfig.nowPosition).getCount()), plan.getText().toString());

        // The departures tab must move the pager to page 1, change the tip and show the outbound
        // count at the same position.
        activity.findViewById(R.id.tv_dep).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("当前计划出港", ((TextView) activity.findViewById(R.id.tv_tips_plan)).getText().toString());
        assertEquals(String.valueOf(DataConfig.flightOutPlan.get(DataConfig.nowPosition).getCount()), plan.getText().toString());
    }

    private static String plan(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_run_plan)).getText().toString();
    }

    /** The duty tree, opened level by level down to a person. */
    @Test
    public void dutyTreeOpensDownToThePeople() {
        LeaderPhoneNumber activity = open(LeaderPhoneNumber.class);
        ViewGroup container = activity.findViewById(R.id.container);
        waitFor(() -> container.getChildCount() == 1);
        List<String> before = new ArrayList<>();
        collect(container, before);
        // The single root entry holds today's date as LocalDate.toString writes it, in yyyy-MM-dd
        // form.
        assertTrue(before.get(0).contains("今日值班 " + LocalDate.now()));

        Map<String, Object> leader = FunctionsApi.roster(backend, LocalDate.now()).get(0);
        // A person row reads the name, two spaces, then the phone.
        String person = leader.get("userName") + "  " + leader.get("phone");
        // Each header is searched for after the previous click, because opening a level adds its
        // children to the tree.
        for (String level : new String[]{"今日值班", "机场领导", "值班领导"}) {
            View header = find(container, level);
            assertNotNull(level, header);
            header.performClick();
        }
        // isShown holds only if the row and all its ancestors are visible, so it proves every
        // level on the path was opened.
        View row = find(container, person);
        assertNotNull(row);
        assertTrue(row.isShown());
    }

    private static View find(View view, String prefix) {
        // The open and closed arrow prefixes are stripped before matching, and the first match in
        // depth-first order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().replace("▸ ", "").replace("▾ ", "").startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Today's VIP flights, a flight-number search, an empty search and tomorrow's tab. */
    @Test
    public void vipQueryFiltersByFlightNumber() {
        VipQuery activity = open(VipQuery.class);
        RecyclerView list = activity.findViewById(R.id.viprecycler);
        // At least two rows are needed, so a one-row search result really narrows the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        int all = list.getAdapter().getItemCount();
        String first = texts(list, R.id.vipquery_flightno).get(0);

        ((EditText) activity.findViewById(R.id.vipe_edit_flightnum)).setText(first.toLowerCase());
        // The search uses the first flight number in lower case, so the filter must ignore case.
        activity.findViewById(R.id.vipserch).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(first, texts(list, R.id.vipquery_flightno).get(0));
        // The matched row's flow layout must hold at least one child.
        assertTrue(((ViewGroup) list.getChildAt(0).findViewById(R.id.flowlayout)).getChildCount() >= 1);

        // an empty search brings every VIP flight of the day back
        ((EditText) activity.findViewById(R.id.vipe_edit_flightnum)).setText("");
        activity.findViewById(R.id.vipserch).performClick();
        // An empty search must bring back the full count seen before filtering.
        waitFor(() -> list.getAdapter().getItemCount() == all);

        activity.findViewById(R.id.vip_tab_tommrrow).performClick();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // After the tomorrow tab, the first row's date must equal tomorrow in yyyy-MM-dd form.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && texts(list, R.id.vipquery_flightdate).get(0).equals(tomorrow));
    }

    /** The address book and the mail screen, which nothing starts: from their Intents. */
    @Test
    public void contactsListDepartmentsAndDial() {
        ContactsActivity activity = open(ContactsActivity.class);
        ExpandableListView list = activity.findViewById(R.id.elv_contacts);
        waitFor(() -> list.getExpandableListAdapter() != null);
        int depts = list.getExpandableListAdapter().getGroupCount();
        // Four departments are expected, and group 0 is 运行指挥中心.
        assertEquals(4, depts);
        list.expandGroup(0);
        assertEquals("运行指挥中心", ((Contacts) list.getExpandableListAdapter().getGroup(0)).getDepartmentName());
        // Once group 0 is expanded, flat position 1 is its first child, since position 0 is the
        // group row itself.
        list.performItemClick(null, 1, 0);
        assertEquals("tel:13800000001", shadowOf(activity).getNextStartedActivity().getDataString());

        MailActivity mail = open(MailActivity.class);
        List<String> shown = new ArrayList<>();
        // The mail screen is checked only through the texts anywhere in its window.
        collect(mail.getWindow().getDecorView(), shown);
        assertTrue(shown.contains("通讯录"));
    }

    /** The first page, load more (and it stops loading), a detail with a downloaded attachment and a failed one. */
    @Test
    public void knowledgePagesAndDownloadsAttachments() throws Exception {
        KnowledgeActivity activity = open(KnowledgeActivity.class);
        RecyclerView list = activity.findViewById(R.id.smrv_knowledge);
        XRefreshView refresh = activity.findViewById(R.id.xrv_knowledge);
        // The first page holds 20 entries; startLoadMore must bring the count up to the size of
        // the knowledge table.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        refresh.startLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == backend.table("knowledge").size());
        // Loading must have stopped once the last entries arrived.
        assertFalse(refresh.isLoadingMore());

        // newest first; the entry with three attachments (its third is not on the server)
        List<String> titles = texts(list, R.id.tv_knowledge_item_title);
        assertEquals(backend.table("knowledge").size(), titles.size());
        // texts has already laid the list out, so the index of the title is also the index of the
        // child view clicked.
        list.getChildAt(titles.indexOf("操作规程第1号")).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent names the screen that opened it in the activity extra.
        assertEquals("KnowledgeActivity", detail.getStringExtra("activity"));

        // External storage is marked mounted and write permission is granted, so the download can
        // save under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The detail screen is built from the captured Intent, so it receives the same extras.
        KnowledgeDetailActivity page = open(KnowledgeDetailActivity.class, detail);
        ListView files = page.findViewById(R.id.lv_enclosure);
        waitFor(() -> files.getAdapter().getCount() == 3);
        // A ListView also has no child rows until it is measured and laid out.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1080, 2000);
        TextView first = files.getChildAt(0).findViewById(R.id.tv_enclosure_operation);
        assertEquals("下载", first.getText().toString());
        first.performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "download/knowledge/yjya1.txt");
        // The label changes from 下载 to 查看 once the file is saved; the saved text must then equal
        // the served file read as UTF-8.
        waitFor(() -> "查看".equals(((TextView) files.getChildAt(0).findViewById(R.id.tv_enclosure_operation)).getText().toString()));
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/files/kb/1001/yjya1.txt").toPath()), "UTF-8"),
                new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        ((TextView) files.getChildAt(0).findViewById(R.id.tv_enclosure_operation)).performClick();
        // Tapping the label again opens the saved file with ACTION_VIEW and the text/plain type.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        // the third attachment is not on the server: a toast, no file, still "下载"
        ((TextView) files.getChildAt(2).findViewById(R.id.tv_enclosure_operation)).performClick();
        // The wait keys on the failure toast; afterwards no file may exist and the label must be
        // unchanged.
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/knowledge/missing.doc").exists());
        assertEquals("下载", ((TextView) files.getChildAt(2).findViewById(R.id.tv_enclosure_operation)).getText().toString());
    }

    /** The day, week and month logs; a row opens the detail page as a report. */
    @Test
    public void reportsShowDayWeekAndMonthLogs() {
        // reportDay is replaced with an empty list so the wait counts only what this screen loads;
        // reportWeek and reportMonth are not reset.
        DataConfig.reportDay = new ArrayList<>();
        ReportActivity activity = open(ReportActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp_report);
        waitFor(() -> pager.getAdapter() != null && DataConfig.reportDay.size() == 5);
        assertEquals(3, DataConfig.reportWeek.size());
        assertEquals(2, DataConfig.reportMonth.size());
        idle();
        RecyclerView day = activity.findViewById(R.id.smrv_report_day);
        // The day list's adapter must show the same five entries.
        waitFor(() -> day.getAdapter().getItemCount() == 5);

        activity.findViewById(R.id.tv_report_week).performClick();
        // The week tab must move the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView week = activity.findViewById(R.id.smrv_report_week);
        waitFor(() -> week.getAdapter().getItemCount() == 3);
        assertEquals("运行周报 1", texts(week, R.id.tv_knowledge_item_title).get(0));
        week.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail intent names ReportActivity as its source.
        assertEquals("ReportActivity", detail.getStringExtra("activity"));
    }
}
