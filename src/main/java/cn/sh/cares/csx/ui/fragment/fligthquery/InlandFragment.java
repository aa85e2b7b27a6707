/*
 * Lists the cities stored with region 1 in the local database and returns the one the user taps to
 * the hosting activity. getCityList reads the rows through SqliteOperate, and its callback stores
 * them in city_lists and posts message 0. The handler prepends two placeholders, fills the
 * hot-city list and builds ListAdapter. The adapter draws position 0 as a grid of hot cities,
 * position 1 as an all-cities title and each later position as a city row with a letter header.
 * Its constructor fills alphaIndexer so the side letter bar can jump to the first row of a letter.
 * A tap on a hot city or a row from position 2 on sets result -1 with cityname and citycode and
 * finishes the activity.
 */
package cn.sh.cares.csx.ui.fragment.fligthquery;

import android.annotation.SuppressLint;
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

@SuppressLint("DefaultLocale")
public class InlandFragment extends Fragment implements AbsListView.OnScrollListener {
    private ListView listView;
    /**
     * Adapter data: two placeholders followed by city_lists, so an index here equals the ListView
     * position used by the click listener.
     */
    private List<Airport> allCity_lists;//所有城市列表
    /**
     * hotCityInit appends to this list without clearing it, each time message 0 is handled.
     */
    private List<Airport> city_hot;//热门城市列表
    private List<Airport> city_lists;//数据库
    private ListAdapter adapter;
    private AlphaListView alphaListView;
    /**
     * Maps a section letter to the list position of its first row. Each ListAdapter constructor
     * replaces it, and LetterListViewListener reads it.
     */
    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母
    private String[] sections;//存放存在的汉语拼音首字母  
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inland, null);//加载界面
        initHandler();
        initView(view);
        addListener();
        // Must run after initView and initHandler, because its callback posts to handler and the
        // handler fills listView.
        getCityList();


        return view;
    }

    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:

                        // city_lists is handed over through the handler, so filling the list and
                        // setting the adapter run on the handler's thread. The hot-city entries
                        // are added before the adapter is built.
                        // positions 0 and 1 are the hot-city grid and the "all cities" title, so two
                        // placeholders go first or the first two cities could not be picked
                        allCity_lists.clear();
                        allCity_lists.add(new Airport("", "0", 1));
                        allCity_lists.add(new Airport("", "1", 1));
                        allCity_lists.addAll(city_lists);
                        hotCityInit();
                        setAdapter(allCity_lists, city_hot);
                        break;

                }
            }
        };
    }

    private void setAdapter(List<Airport> list, List<Airport> city_hot) {
        // The database callback can arrive after the fragment has left its activity. With no
        // activity there is no context for the adapter, so the list is left as it was.
        if (getActivity() == null) {
            return;
        }
        adapter = new ListAdapter(getActivity(), list, city_hot);
        listView.setAdapter(adapter);
    }

    private void getCityList() {
        SqliteOperate operate = new SqliteOperate(getActivity());
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {

            @Override
            public void onGetDataSuccess(Object obj) {
                // The listener hands the rows back as a plain Object, so the cast assumes
                // SqliteOperate.getCity delivers a List of Airport.
                city_lists = (List<Airport>) obj;
                if (handler != null)
                    handler.sendEmptyMessage(0);
            }
        });
        operate.getCity("select * from city where region=1");
    }

    private void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0 and 1 hold the grid and the title, so taps on them are ignored here;
                // hot cities have their own grid listener.
                if (position >= 2) {
                    Intent intent = new Intent();
                    intent.putExtra("cityname", allCity_lists.get(position).getCn());
                    intent.putExtra("citycode", allCity_lists.get(position).getIata());
                    // Result code -1 is Activity.RESULT_OK. The name and IATA code of the tapped
                    // row travel as cityname and citycode, the same keys the hot-city grid uses.
                    getActivity().setResult(-1, intent);
                    getActivity().finish();
                }
            }

        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

    }

    /**
     * 热门城市
     */
    public void hotCityInit() {
        // Appends nine fixed cities with their IATA codes, in the order the grid shows them. Some
        // names carry surrounding spaces, which are displayed as written.
        Airport hotCity = new Airport("PEK", " 北京", 1);
        city_hot.add(hotCity);

        hotCity = new Airport("SHA", "上海虹桥", 1);
        city_hot.add(hotCity);
        hotCity = new Airport("PVG", "上海浦东", 1);
        city_hot.add(hotCity);

        hotCity = new Airport("CAN", " 广州  ", 1);
        city_hot.add(hotCity);

        hotCity = new Airport("HGH", " 杭州  ", 1);
        city_hot.add(hotCity);

        hotCity = new Airport("NKG", " 南京  ", 1);
        city_hot.add(hotCity);

        hotCity = new Airport("TSN", " 天津  ", 1);
        city_hot.add(hotCity);

        hotCity = new Airport("CKG", " 重庆  ", 1);
        city_hot.add(hotCity);

        hotCity = new Airport("TAO", " 青岛  ", 1);
        city_hot.add(hotCity);
    }

    /**
     * 获取首字母
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Returns the upper-cased first character when the trimmed text starts with an ASCII
        // letter, "热" when the whole text is "0", and "#" otherwise. For example, "beijing" gives
        // "B", "0" gives "热", and null, blank or "1" give "#".
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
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
        listView = (ListView) view.findViewById(R.id.lv_arrivecity_inland);
        allCity_lists = new ArrayList<Airport>();

        city_hot = new ArrayList<Airport>();


        alphaListView = (AlphaListView) view.findViewById(R.id.alv_alpha);
        alphaListView
                .setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Starts empty, so touching a letter before the adapter exists does nothing.
        alphaIndexer = new HashMap<String, Integer>();


    }

    private class LetterListViewListener implements
            AlphaListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no rows have no entry and are ignored. A present letter selects its
            // first row, which brings that row to the top.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                listView.setSelection(position);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Grid adapter for the hot cities. getView ignores convertView and inflates a new cell on
     * every call, showing only the Chinese name.
     */
    class HotCityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<Airport> hotCitys;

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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_city,
                    null);
            TextView city = (TextView) convertView
                    .findViewById(R.id.tv_item_city);
            city.setText(hotCitys.get(position).getCn());
            return convertView;
        }

    }

    /**
     * Serves three view types by position: 0 is the hot-city grid, 1 is the all-cities title, and
     * 2 is every city row from position 2 on.
     */
    public class ListAdapter extends BaseAdapter {
        private Context context;
        private List<Airport> list;
        private LayoutInflater inflater;
        final int VIEW_TYPE = 3;
        ViewHolder holder;
        private List<Airport> hotList;

        public ListAdapter(Context context, List<Airport> list, List<Airport> hotList) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.context = context;
            this.hotList = hotList;

            // Records a position only where a row's pinyin letter differs from the row before, so
            // each run of equal letters maps to its first row. For example, letters B, B, C at
            // positions 2, 3 and 4 give B→2 and C→4. If a letter returns after a break, the later
            // position overwrites the earlier one.
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int index = 0; index < list.size(); index++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(PinyinUtil.cn2py(list.get(index)
                        .getCn()));
                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previewStr = (index - 1) >= 0 ? getAlpha(PinyinUtil
                        .cn2py(list.get(index - 1).getCn())) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(PinyinUtil.cn2py(list.get(index)
                            .getCn()));
                    alphaIndexer.put(name, index);
                    sections[index] = name;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= 2) {
                return 2;
            } else {
                return position;
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The grid and the title are inflated fresh on every call and never reuse convertView.
            // Only type 2 rows reuse views through ViewHolder, and the three view types ensure
            // such a row is never handed a grid or title view.
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    // type0是热门城市布局
                    View hotCityView = inflater.inflate(R.layout.listview_hotcity_item, null);
                    GridView gridView = (GridView) hotCityView.findViewById(R.id.gv_hotcity);
                    // A tap in the grid returns the hot city straight away, with the same extras
                    // and result code as a tap on a list row.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("cityname", hotList.get(position).getCn());
                            intent.putExtra("citycode", hotList.get(position).getIata());
                            getActivity().setResult(-1, intent);
                            getActivity().finish();
                        }

                    });
                    gridView.setAdapter(new HotCityAdapter(context, hotList));
                    TextView hotCityTitle = (TextView) hotCityView.findViewById(R.id.tv_hotcity_title);
                    hotCityTitle.setText("热门城市");
                    return hotCityView;
                case 1:
                    // type1是所有城市标题布局
                    View totalCityView = inflater.inflate(R.layout.item_total_city, null);
                    return totalCityView;
                default:
                    // type2是普通item的布局
                    if (convertView == null) {// 判断convertView是否为空
                        convertView = inflater.inflate(R.layout.item_list,
                                null);
                        holder = new ViewHolder();
                        holder.alpha = (TextView) convertView
                                .findViewById(R.id.tv_listview_alpha);
                        holder.name = (TextView) convertView
                                .findViewById(R.id.tv_listview_cityname);
                        holder.mTitle = (TextView) convertView
                                .findViewById(R.id.tv_airline_title);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // The title view in item_list is never used for city rows, so it is hidden on
                    // every reused view.
                    holder.mTitle.setVisibility(View.GONE);
                    if (position >= 1) {
                        holder.name.setText(list.get(position).getCn() + "(" + list.get(position).getIata() + ")");
                        // 当前汉语拼音首字母

                        String currentStr = getAlpha(PinyinUtil.cn2py(list
                                .get(position).getCn()));
                        // 上一个汉语拼音首字母，如果不存在为“ ”
                        String previewStr = (position - 1) >= 0 ? getAlpha(PinyinUtil
                                .cn2py(list.get(position - 1).getCn()))

                                : " ";
                        // The header shows only on the first row of a letter run, the same
                        // positions alphaIndexer records, so a letter jump lands on a row that
                        // displays its letter.
                        if (!previewStr.equals(currentStr)) {
                            holder.alpha.setVisibility(View.VISIBLE);
                            holder.alpha.setText(currentStr);

                        } else {
                            holder.alpha.setVisibility(View.GONE);
                        }
                    }
                    return convertView;
            }
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
            TextView mTitle;
        }
    }
}
