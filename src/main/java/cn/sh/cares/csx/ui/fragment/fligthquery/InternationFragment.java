/*
 * Lets the user pick a city from the local SQLite "city" table (rows with region=0) and returns it
 * to the calling activity. getCityList starts the query, and its listener stores the rows and
 * posts message 0. The handler for that message puts two placeholder rows first, adds the hot
 * cities and builds a ListAdapter. That adapter draws row 0 as a hot-city grid, row 1 as a title
 * and each later row as a city under pinyin-initial headers. It also fills alphaIndexer so the
 * letter bar can jump to a letter. Tapping a city row or a hot city puts its Chinese name and IATA
 * code in the result Intent and finishes the activity.
 */
package cn.sh.cares.csx.ui.fragment.fligthquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.AlphaListView;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.utils.PinyinUtil;
import cn.sh.cares.csx.vo.Airport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 国际
 */
public class InternationFragment extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Replaced by each ListAdapter constructor; LetterListViewListener reads this field, so it
     * uses the map of the adapter created last.
     */
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Indexed by list position; holds a letter only at positions where a new initial begins, and
     * other slots stay null.
     */
    private String[] sections;// 存放存在的汉语拼音首字母
    private AlphaListView alphaListView;
    /**
     * Raw rows from the database query in query order; allCity_lists copies them after the two
     * placeholders.
     */
    private List<Airport> city_lists;
    /**
     * Data list of the adapter, so its positions match ListView positions, which onItemClick
     * relies on.
     */
    private List<Airport> allCity_lists;

    private List<Airport> city_hot;
    private ListView listView;
    private BaseAdapter adapter;


    /**
     * Created with the no-arg constructor in onCreateView, so its messages are handled on the
     * thread that ran onCreateView.
     */
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_internation, null);
        // Order matters: the handler and views must exist before getCityList, because its listener
        // posts to handler and the handler then uses listView and the lists.
        initHandler();
        initView(view);
        addListener();
        getCityList();
        return view;
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // positions 0 and 1 are the hot-city grid and the "all cities" title, so two
                    // placeholders go first or the first two cities could not be picked
                    allCity_lists.clear();
                    allCity_lists.add(new Airport("", "0", 1));
                    allCity_lists.add(new Airport("", "1", 1));
                    allCity_lists.addAll(city_lists);
                    hotCityInit();
                    // The adapter is built only after the placeholders and hot cities are in
                    // place, because its constructor indexes the list once and the hot grid reads
                    // hotList.
                    setAdapter(allCity_lists, city_hot);
                }
            }
        };
    }

    private void setAdapter(List<Airport> list, List<Airport> hotList) {
        // The query can finish after the fragment has left its activity; with no activity there is
        // no context for the adapter, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        adapter = new ListAdapter(getActivity(), list, hotList);
        listView.setAdapter(adapter);
    }

    // 得到城市列表数据
    private void getCityList() {
        SqliteOperate operate = new SqliteOperate(getActivity());
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object object) {
                // The listener hands back an Object that is cast to List<Airport>; the list is
                // passed on by message instead of being used here, so views are touched only in
                // handleMessage.
                city_lists = (List<Airport>) object;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
        // Results arrive through the listener above, not as a return value; the where clause
        // decides which cities appear.
        operate.getCity("select * from city where region=0");
    }

    private void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 are the grid and the title; from position 2 the position indexes
                // straight into allCity_lists because that list is the adapter's data.
                if (position >= 2) {
                    Intent intent = new Intent();
                    intent.putExtra("cityname", allCity_lists.get(position).getCn());
                    intent.putExtra("citycode", allCity_lists.get(position).getIata());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    // 初始化热门城市列表
    public void hotCityInit() {
        // Appends fixed entries built as Airport(iata, cn, 0); the Seoul name keeps its
        // surrounding spaces, which appear in the grid text.
        Airport hotCity = null;

        String iata = "SEL";
        String cn = " 首尔  ";
        hotCity = new Airport(iata, cn, 0);
        city_hot.add(hotCity);

        iata = "OSA";
        cn = "大阪";
        hotCity = new Airport(iata, cn, 0);
        city_hot.add(hotCity);

        iata = "PUS";
        cn = "釜山";
        hotCity = new Airport(iata, cn, 0);
        city_hot.add(hotCity);

    }

    // 得到首字母
    private String getAlpha(String str) {
        // Maps a pinyin string to a header key. If the first character after trimming is an ASCII
        // letter, the key is that letter in upper case ("beijing" gives "B"). The exact untrimmed
        // string "0" gives 热. Anything else, including null, blank or a leading digit or symbol,
        // gives "#".
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (str.equals("0")) {
            return "热";
        } else {
            return "#";
        }
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_arrivecity_outland);
        allCity_lists = new ArrayList<>();
        city_hot = new ArrayList<>();
        alphaListView = (AlphaListView) view.findViewById(R.id.alv_alpha_outland);
        // Letter bar touches go to LetterListViewListener, which scrolls the list.
        alphaListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        alphaIndexer = new HashMap<>();
    }


    private class LetterListViewListener implements AlphaListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // A letter with no city in the list has no entry, so touching it does nothing.
            if (alphaIndexer.get(s) != null) {

                int position = alphaIndexer.get(s);
                listView.setSelection(position);
            }


        }

    }

    /**
     * Adapter for the hot-city grid; each getView call inflates a new view showing "name(IATA)".
     */
    class HotCityAdapter extends android.widget.BaseAdapter {
        private List<Airport> hotCitys;
        private Context context;
        private LayoutInflater inflater;

        public HotCityAdapter(Context context, List<Airport> hotCitys) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.hotCitys = hotCitys;
        }


        @Override
        public int getCount() {
            return hotCitys.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Airport.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_city, null);
            TextView tv_city = (TextView) convertView.findViewById(R.id.tv_item_city);
            tv_city.setText(hotCitys.get(position).getCn() + "(" + hotCitys.get(position).getIata() + ")");
            return convertView;
        }

    }

    public class ListAdapter extends BaseAdapter {

        private Context context;// 运行上下文
        private List<Airport> list;// 城市列表
        private LayoutInflater inflater;// 视图容器
        /**
         * Must equal the number of distinct values getItemViewType returns: 0, 1 and 2.
         */
        final int VIEW_TYPE = 3;
        /**
         * A single holder shared by all rows, valid only within the getView call that set it.
         */
        ViewHolder holder;
        private List<Airport> hotList;


        public ListAdapter(Context context, List<Airport> list, List<Airport> hotList) {
            super();
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.context = context;
            this.hotList = hotList;
            // Assigns the fragment's fields, not the adapter's, so the letter bar uses the index
            // of this list.
            alphaIndexer = new HashMap<>();// 存放存在的汉语拼音首字母和与之对应的列表位置
            sections = new String[list.size()];// 存放存在的汉语拼音首字母
            // Records the row where each run of equal initials begins. If rows 2, 3 and 4 give
            // "A", "A", "B", then A→2 and B→4, with sections[2]="A" and sections[4]="B". If a
            // letter returns after another letter, put overwrites it, so the map keeps the later
            // run.
            for (int i = 0; i < list.size(); i++) {
                String currentStr = getAlpha(PinyinUtil.cn2py(list.get(i).getCn()));// 当前汉语拼音首字母
                // getAlpha never returns " ", so row 0 always starts a run.
                String previewStr = (i - 1) >= 0 ? getAlpha(PinyinUtil.cn2py(list.get(i - 1).getCn())) : " ";// 上一个汉语拼音首字母，如果不存在为" "
                if (!previewStr.equals(currentStr)) {

                    alphaIndexer.put(currentStr, i);// 存入map中，key为首字母字符串，value为首字母在listview中位置
                    sections[i] = currentStr;// 存入sections中
                }

            }
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only type 2 rows are recycled through ViewHolder; types 0 and 1 are inflated anew on
            // every call. ListView recycles views by view type, so a type 2 convertView carries a
            // ViewHolder tag.
            int type = getItemViewType(position);
            if (type == 0) {

                convertView = inflater.inflate(R.layout.listview_hotcity_item, null);
                GridView gv_hotCity = (GridView) convertView.findViewById(R.id.gv_hotcity);
                // Positions here are indices into hotList, not into the outer list.
                gv_hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("cityname", hotList.get(position).getCn());
                        intent.putExtra("citycode", hotList.get(position).getIata());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();


                    }
                });
                gv_hotCity.setAdapter(new HotCityAdapter(context, hotList));
                TextView tv_listView = (TextView) convertView.findViewById(R.id.tv_hotcity_title);
                tv_listView.setText("热门城市");

            } else if (type == 1) {

                convertView = inflater.inflate(R.layout.item_total_city, null);
            } else {

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_list, null);
                    holder = new ViewHolder();
                    holder.alpha = (TextView) convertView.findViewById(R.id.tv_listview_alpha);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_listview_cityname);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.tv_airline_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.mTitle.setVisibility(View.GONE);
                // Always true here, since type 2 rows start at position 2.
                if (position >= 1) {
                    holder.name.setText(list.get(position).getCn() + "(" + list.get(position).getIata() + ")");
                    String currentStr = getAlpha(PinyinUtil.cn2py(list.get(position).getCn()));
                    String previewStr = (position - 1) >= 0 ? getAlpha(PinyinUtil.cn2py(list.get(position - 1).getCn())) : " ";
                    // Same rule as the constructor, so a header shows on the first row of each
                    // run, the rows written into sections.
                    if (!previewStr.equals(currentStr)) {
                        holder.alpha.setVisibility(View.VISIBLE);
                        holder.alpha.setText(currentStr);
                    } else {
                        holder.alpha.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
            TextView mTitle;

        }

        @Override
        public int getItemViewType(int position) {
            // 0 gives the hot grid, 1 the title, and 2 or more a city row; position 5 gives 2.
            return position >= 2 ? 2 : position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
