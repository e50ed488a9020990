/*
 * Robolectric tests of the filter widgets, run at three levels. WConfigFilter binds a JSON config
 * from test assets to CommonFilterView buttons and reports the initial and the tapped selections.
 * PopupWindowImpl is checked to show the right content view for each WFilterMode. Each mode's view
 * is then driven directly, reading the result with OptionUtil.getSelectedValue. setUp registers
 * the application with AppContextHolder and Utils, adds the asset file, and only then builds the
 * activity and the root layout that tests attach views to. Helpers build Option and FilterItem
 * objects and run pending main-looper tasks after simulated taps.
 */
package ui.filterview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.blankj.utilcode.util.Utils;

import app.context.AppContextHolder;
import cn.com.selmetix.alice.R;
import ui.filterview.adapter.GridOptionAdapter;
import ui.filterview.data.FilterItem;
import ui.filterview.data.Option;
import ui.filterview.data.WFilterMode;
import ui.filterview.listener.ISelectedResultCallback;
import ui.filterview.popup.PopupWindowImpl;
import ui.filterview.utils.OptionUtil;
import ui.filterview.view.CalendarRangeView;
import ui.filterview.view.CalendarView;
import ui.filterview.view.CommonFilterView;
import ui.filterview.view.MultilevelChoiceView;
import ui.filterview.view.MultipleChoiceView;
import ui.filterview.view.RollerFilterView;
import ui.filterview.view.SingleChoiceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterTest {
    private Activity activity;
    /**
     * Every test view is attached here, so it has a window and can be laid out.
     */
    private LinearLayout root;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.setApplication(app);
        Utils.init(app);
        // The asset must be added before the activity exists so the config path can be opened
        // later.
        addTestAssets(app, "filter/demo_filter.json");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        activity.setContentView(root);
    }

    /** The example config lives with the tests: it is packed as an asset path the app can read. */
    private static void addTestAssets(Application app, String name) throws Exception {
        // The classpath resource is packed into a temporary zip with an apk suffix, with the entry
        // under assets/, the layout an asset path expects.
        File zip = File.createTempFile("filter-assets", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream in = FilterTest.class.getResourceAsStream("/" + name)) {
            // If the resource is absent, getResourceAsStream returns null and reading it throws,
            // so the test fails in setUp.
            out.putNextEntry(new ZipEntry("assets/" + name));
            out.write(in.readAllBytes());
        }
        // Reflection is needed because addAssetPath is not public API; it adds the zip to the
        // application's asset manager.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), zip.getPath());
    }

    private static Option option(String name, String value) {
        Option option = new Option();
        option.setName(name);
        option.setValue(value);
        return option;
    }

    /**
     * The name equals the key and model takes the mode's value string. The options go into a
     * resizable ArrayList instead of the fixed-size Arrays.asList view.
     */
    private static FilterItem filter(String key, WFilterMode mode, Option... options) {
        FilterItem item = new FilterItem();
        item.setKey(key);
        item.setName(key);
        item.setModel(mode.getValue());
        item.setOptions(new ArrayList<>(Arrays.asList(options)));
        return item;
    }

    private PopupWindow shownPopup() {
        // Pending tasks are run first so a posted show has happened before the latest popup is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void filtersBoundFromAssetReportTheInitialAndTheTappedSelection() {
        CommonFilterView sortView = new CommonFilterView(activity);
        CommonFilterView typeView = new CommonFilterView(activity);
        root.addView(sortView);
        // bindView assigns the views in argument order; the assertions show sortView gets the sort
        // filter and typeView the type filter.
        root.addView(typeView);
        List<Map<String, String>> inits = new ArrayList<>();
        List<Object[]> selections = new ArrayList<>();
        WConfigFilter configFilter = new WConfigFilter();
        configFilter.setSelectedResultCallback(new ISelectedResultCallback() {
            @Override
            public void onSelectedCallback(Map<String, String> map, boolean needRequest) {
                selections.add(new Object[]{map, needRequest});
            }

            @Override
            public void onInitCallback(Map<String, String> map) {
                inits.add(map);
            }
        });
        // Binding reports the default selection once through onInitCallback, without any user
        // action.
        configFilter.bindView("filter/demo_filter.json", sortView, typeView);

        Map<String, String> init = new HashMap<>();
        init.put("sort", "new");
        init.put("type", "all");
        assertEquals(Collections.singletonList(init), inits);
        // Before anything is picked, the button shows the filter's name, not an option.
        assertEquals("排序", sortView.getText().toString());

        sortView.performClick();
        PopupWindow popup = shownPopup();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.list_view);
        // Item position 1 is the second option, whose value is hot.
        list.performItemClick(null, 1, 1);

        assertEquals(1, selections.size());
        assertEquals(Collections.singletonMap("sort", "hot"), selections.get(0)[0]);
        // A single-choice tap reports once, with needRequest true, and closes the popup.
        assertEquals(true, selections.get(0)[1]);
        assertTrue(!popup.isShowing());

        // multiple choice, tapped by finger: each row toggles its option, confirm reports every ticked one
        typeView.performClick();
        popup = shownPopup();
        MultipleChoiceView multiple = (MultipleChoiceView) ((ViewGroup) popup.getContentView()
                .findViewById(R.id.container)).getChildAt(0);
        touchRow(multiple.getBinding().optionList, 1);
        touchRow(multiple.getBinding().optionList, 2);
        multiple.getBinding().positiveButton.performClick();
        // The second callback holds only the two ticked values, joined by a comma in option order.
        assertEquals(Collections.singletonMap("type", "news,notice"), selections.get(1)[0]);
    }

    /** A finger's tap on a list row: down and up at its middle, as the touch screen delivers them. */
    private static void touchRow(ListView list, int position) {
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it counts as a tap. The
        // looper is then advanced so the click handling, which runs after the up, is delivered.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void thePopupShowsAViewForEachMode() {
        View anchor = new View(activity);
        // The anchor gets a fixed size so the popup has a place to show.
        root.addView(anchor, new LinearLayout.LayoutParams(100, 40));
        // The date-range case is given a custom option, marked with setCustom(true).
        Option custom = option("自定义", "");
        custom.setCustom(true);
        // Each case pairs a filter with the class expected as the popup container's first child.
        // MORE_FILTER and DATE_CHOICE get no options.
        Object[][] cases = {
                {filter("s", WFilterMode.SINGLE_CHOICE, option("a", "1")), SingleChoiceView.class},
                {filter("m", WFilterMode.MULTIPLE_CHOICE, option("a", "1")), MultipleChoiceView.class},
                {filter("g", WFilterMode.MORE_FILTER), MultilevelChoiceView.class},
                {filter("r", WFilterMode.ROLLER_FILTER, option("a", "1")), RollerFilterView.class},
                {filter("d", WFilterMode.DATE_CHOICE), CalendarView.class},
                {filter("dr", WFilterMode.DATE_RANGE_CHOICE, custom), CalendarRangeView.class},
        };
        for (Object[] c : cases) {
            PopupWindowImpl popup = new PopupWindowImpl(activity);
            popup.setData((FilterItem) c[0]);
            popup.show(anchor);
            shadowOf(Looper.getMainLooper()).idle();
            // On failure the message is the mode string.
            assertTrue(((FilterItem) c[0]).getModel(), popup.isShowing());
            ViewGroup container = popup.getBinding().container;
            assertEquals(c[1], container.getChildAt(0).getClass());
            // Dismissed so the next case starts without a popup showing.
            popup.dismiss();
        }
    }

    private static com.selmetix.view.calendarview.Calendar day(int year, int month, int day) {
        com.selmetix.view.calendarview.Calendar calendar = new com.selmetix.view.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * Reads alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private void layout(View view) {
        // A fixed 1000x1500 size and a looper pass let the RecyclerViews lay out and create their
        // view holders, which tapRow needs.
        root.addView(view, new LinearLayout.LayoutParams(1000, 1500));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // this throws for such a position.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachModeMapsItsSelectionToTheResultMap() {
        // multiple choice: an item clears "all", checked values join with commas; "all" clears the items
        Option all = option("全部", "all");
        all.setCheckAll(true);
        // The list starts with "all" ticked, as a config default would.
        all.setChecked(true);
        FilterItem type = filter("type", WFilterMode.MULTIPLE_CHOICE, all, option("新闻", "news"), option("公告", "notice"));
        MultipleChoiceView multiple = new MultipleChoiceView(activity);
        multiple.setData(type);
        // Ticking news, then notice, unticks "all", leaving news,notice.
        multiple.getBinding().optionList.performItemClick(null, 1, 1);
        multiple.getBinding().optionList.performItemClick(null, 2, 2);
        assertEquals(map("type", "news,notice"), OptionUtil.getSelectedValue(type));
        // Tapping "all" clears the ticked items again.
        multiple.getBinding().optionList.performItemClick(null, 0, 0);
        assertEquals(map("type", "all"), OptionUtil.getSelectedValue(type));

        // multilevel: the options picked under each item of the left list
        FilterItem region = filter("region", WFilterMode.SINGLE_CHOICE, option("上海", "sh"), option("北京", "bj"));
        FilterItem industry = filter("industry", WFilterMode.MULTIPLE_CHOICE, option("银行", "bank"), option("券商", "broker"));
        FilterItem more = filter("more", WFilterMode.MORE_FILTER);
        // The sub filters become the left list; each keeps its own mode, single or multiple.
        more.setMoreFilterList(Arrays.asList(region, industry));
        MultilevelChoiceView multilevel = new MultilevelChoiceView(activity);
        multilevel.setData(more);
        layout(multilevel);
        // Picks 北京 under the first sub filter, switches the left list to industry, then ticks both
        // industry options.
        tapRow(multilevel.getBinding().optionRecycler, 1);
        tapRow(multilevel.getBinding().filterRecycler, 1);
        tapRow(multilevel.getBinding().optionRecycler, 0);
        tapRow(multilevel.getBinding().optionRecycler, 1);
        // The result merges the keys of every sub filter: region stays bj after the switch, and
        // industry joins its two values.
        assertEquals(map("region", "bj", "industry", "bank,broker"), OptionUtil.getSelectedValue(Collections.singletonList(more)));

        // date range: a quick option, then a range picked on the calendar (kept on the custom option)
        Option week = option("近一周", null);
        week.setStartDate("20240301");
        week.setEndDate("20240307");
        Option custom = option("自定义", "");
        custom.setCustom(true);
        // The key "start,end" is split so each half receives one date.
        FilterItem date = filter("start,end", WFilterMode.DATE_RANGE_CHOICE, week, custom);
        date.setDateFormat("yyyyMMdd");
        // Limits the calendar to dates from 2020-01-01 up to today.
        date.setDateRange("20200101~today");
        CalendarRangeView range = new CalendarRangeView(activity);
        range.setData(date);
        // Taps the first quick option, then confirms; its dates become the result.
        range.getBinding().listView.getItemViewList().get(0).performClick();
        range.onPositive();
        assertEquals(map("start", "20240301", "end", "20240307"), OptionUtil.getSelectedValue(date));
        // A range picked on the calendar is formatted with yyyyMMdd, stored on the custom option
        // and marked checked on confirm.
        range.getBinding().calendarView.setSelectRange(day(2024, 3, 5), day(2024, 3, 20));
        range.onPositive();
        assertEquals(map("start", "20240305", "end", "20240320"), OptionUtil.getSelectedValue(date));
        assertTrue(custom.getChecked());

        // roller: one wheel per level; confirm marks the chosen entry and option
        FilterItem stock = filter("stockType", WFilterMode.SINGLE_CHOICE, option("A股", "a"), option("港股", "hk"));
        // A sub filter's value is the entry shown on the first wheel; its options fill the second.
        stock.setValue("stock");
        FilterItem bond = filter("bondType", WFilterMode.SINGLE_CHOICE, option("国债", "gov"), option("企业债", "corp"));
        bond.setValue("bond");
        FilterItem fund = filter("fund", WFilterMode.ROLLER_FILTER);
        fund.setMoreFilterList(Arrays.asList(stock, bond));
        RollerFilterView roller = new RollerFilterView(activity);
        roller.setData(fund);
        // Wheel 0 moves to the second entry (bond), and wheel 1 to that entry's second option
        // (corp).
        roller.getPickers().get(0).setSelectedItemPosition(1);
        roller.getPickers().get(1).setSelectedItemPosition(1);
        TextView confirm = new TextView(activity);
        // Confirmation goes through the view passed in here, so clicking it applies the wheel
        // positions.
        roller.setConfirmButton(confirm);
        confirm.performClick();
        // The result holds the chosen entry under the parent key and the option under that entry's
        // key.
        assertEquals(map("fund", "bond", "bondType", "corp"), OptionUtil.getSelectedValue(fund));

        // input: typed values pair with the comma-separated keys once the field is focused
        FilterItem price = filter("min,max", WFilterMode.INPUT, option("最低", ""), option("最高", ""));
        GridOptionAdapter grid = new GridOptionAdapter(activity);
        grid.setFilter(price);
        grid.setExpand(true);
        // Passing a null convertView makes the adapter inflate a fresh row for each position.
        EditText min = grid.getView(0, null, root).findViewById(R.id.editText);
        EditText max = grid.getView(1, null, root).findViewById(R.id.editText);
        min.setText("10");
        max.setText("20");
        // Typed text alone is not yet part of the result.
        assertEquals(Collections.emptyMap(), OptionUtil.getSelectedValue(price));
        // Calling the focus listener directly commits both typed values: min to 10, max to 20.
        min.getOnFocusChangeListener().onFocusChange(min, true);
        assertEquals(map("min", "10", "max", "20"), OptionUtil.getSelectedValue(price));
    }
}
