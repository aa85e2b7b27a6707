/*
 * Feeds the pager below the chat input bar. In more mode it has a single page of function buttons.
 * Otherwise page 0 is the emoji grid, and each directory path given to refresh adds one page of
 * image faces. Each page is a PageFragment: its kind and directory travel in its arguments, while
 * the OnOperationListener is handed over as a plain field in both getItem and instantiateItem.
 * Taps in a page's grid become selectedFace, selectedEmoji, selectedBackSpace or selectedFunction
 * calls on that listener.
 */
package cn.sh.cares.csx.chat.adapter;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.cares.csx.chat.OnOperationListener;
import cn.sh.cares.csx.chat.bean.Emojicon;
import cn.sh.cares.csx.chat.bean.Faceicon;
import cn.sh.cares.csx.chat.emoji.DisplayRules;
import cn.sh.cares.csx.chat.widget.KJChatKeyboard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏下方面板的页：表情模式是emoji页加上每个表情目录一页，更多模式是一页功能（相册、拍照）
 */
public class FaceCategroyAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed at construction and compared only with KJChatKeyboard.LAYOUT_TYPE_MORE; every other
     * value means face mode.
     */
    private final int layoutType;
    /**
     * Starts empty, so face mode shows just the emoji page until refresh supplies directories.
     */
    private List<String> datas = new ArrayList<String>();
    private OnOperationListener listener;

    public FaceCategroyAdapter(FragmentManager fm, int layoutType) {
        super(fm);
        this.layoutType = layoutType;
    }

    /**
     * Reaches only pages created or instantiated after this call. Pages already built keep the
     * listener they were given.
     */
    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /** 表情目录（每个目录一页） */
    public void refresh(List<String> datas) {
        // A null argument is treated as no directories.
        this.datas = datas == null ? new ArrayList<String>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (layoutType == KJChatKeyboard.LAYOUT_TYPE_MORE) {
            return 1;
        }
        // Example: two face directories give three pages, the emoji page plus one per directory.
        return datas.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (layoutType == KJChatKeyboard.LAYOUT_TYPE_MORE) {
            return "更多";
        }
        // A directory page is titled with the last part of its path. Position 2 reads datas.get(1)
        // because of the emoji page at position 0.
        return position == 0 ? "Emoji" : new File(datas.get(position - 1)).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages after
        // refresh. Without it, a removed or reordered directory could keep showing an old page.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentStatePagerAdapter can return a fragment restored from saved state that never
        // went through getItem. The listener is not saved, so it is set again here. The cast holds
        // because getItem creates only PageFragment.
        Object item = super.instantiateItem(container, position);
        ((PageFragment) item).listener = listener;
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment f = new PageFragment();
        Bundle args = new Bundle();
        // In more mode every position gives the function page, matching the count of 1.
        if (layoutType == KJChatKeyboard.LAYOUT_TYPE_MORE) {
            args.putInt(PageFragment.KIND, PageFragment.KIND_MORE);
        } else if (position == 0) {
            args.putInt(PageFragment.KIND, PageFragment.KIND_EMOJI);
        } else {
            args.putInt(PageFragment.KIND, PageFragment.KIND_FACE);
            // The directory index is position minus one because position 0 is the emoji page.
            args.putString(PageFragment.FACE_DIR, datas.get(position - 1));
        }
        f.setArguments(args);
        f.listener = listener;
        return f;
    }

    /**
     * 面板的一页：一个表格，点击一格回调OnOperationListener
     */
    public static class PageFragment extends Fragment {
        /**
         * Argument keys and kind values. Arguments survive fragment recreation, unlike the
         * listener field.
         */
        static final String KIND = "kind";
        static final String FACE_DIR = "faceDir";
        static final int KIND_EMOJI = 0;
        static final int KIND_FACE = 1;
        static final int KIND_MORE = 2;
        /**
         * This order sets the index passed to selectedFunction: 0 for the first entry, 1 for the
         * second.
         */
        private static final String[] FUNCTIONS = {"图片", "拍照"};

        /**
         * Set by the adapter, not from arguments. While it is null, grid taps are ignored.
         */
        OnOperationListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final int kind = getArguments().getInt(KIND);
            final List<Object> cells = new ArrayList<Object>();
            if (kind == KIND_EMOJI) {
                cells.addAll(DisplayRules.getAllByType());
                // An Emojicon built with no arguments has value 0, and its empty getValue marks
                // this cell as the delete key, both when drawn and when tapped.
                cells.add(new Emojicon()); // 最后一格是删除
            } else if (kind == KIND_FACE) {
                // listFiles returns null when the path is not a readable directory, which leaves
                // the page empty. Its ordering is not guaranteed.
                File[] files = new File(getArguments().getString(FACE_DIR)).listFiles();
                if (files != null) {
                    for (File f : files) {
                        // Hidden files are skipped, so only visible files become face cells.
                        if (!f.isHidden()) {
                            cells.add(new Faceicon(f.getName(), f.getAbsolutePath()));
                        }
                    }
                }
            } else {
                for (String name : FUNCTIONS) {
                    cells.add(name);
                }
            }
            GridView grid = new GridView(getActivity());
            // Four columns for the function page, seven for emoji and face pages.
            grid.setNumColumns(kind == KIND_MORE ? 4 : 7);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return cells.size();
                }

                @Override
                public Object getItem(int position) {
                    return cells.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Builds a new view on every call without reusing convertView, and face images
                    // are decoded from their path each time.
                    Object cell = cells.get(position);
                    if (cell instanceof Faceicon) {
                        ImageView iv = new ImageView(parent.getContext());
                        iv.setImageBitmap(BitmapFactory.decodeFile(((Faceicon) cell).getPath()));
                        return iv;
                    }
                    TextView tv = new TextView(parent.getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(22);
                    if (cell instanceof Emojicon) {
                        String value = ((Emojicon) cell).getValue();
                        tv.setText(value.isEmpty() ? "⌫" : value);
                    } else {
                        // Function labels use smaller text than emoji glyphs.
                        tv.setTextSize(14);
                        tv.setText((String) cell);
                    }
                    return tv;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener == null) {
                        return;
                    }
                    Object cell = cells.get(position);
                    if (cell instanceof Faceicon) {
                        listener.selectedFace((Faceicon) cell);
                    } else if (cell instanceof Emojicon) {
                        Emojicon emoji = (Emojicon) cell;
                        // An empty value identifies the delete cell appended last on the emoji
                        // page.
                        if (emoji.getValue().isEmpty()) {
                            listener.selectedBackSpace(emoji);
                        } else {
                            listener.selectedEmoji(emoji);
                        }
                    } else {
                        // On the function page the cell position doubles as the function index.
                        listener.selectedFunction(position);
                    }
                }
            });
            return grid;
        }
    }
}
