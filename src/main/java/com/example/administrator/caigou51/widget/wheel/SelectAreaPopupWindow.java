/*
 * Keeps the picker's choice in two fields, province and city, which the three list click handlers
 * fill top to bottom. A province tap fills the city column and clears the district column. A city
 * tap fills the district column, and a district tap reads both fields to build the result.
 * showAtLocation resets the fields and the columns, and all three columns use NameAdapter, which
 * holds a list of names and a selected index.
 */
package com.example.administrator.caigou51.widget.wheel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker shown from the bottom: tap a province, then a city, then a district. The district
 * tap hands the three names and the district id to InterFaceGetData and closes the picker. The
 * lists are read from the RegionBean each time the picker is used, so new data in the same bean
 * is shown. It holds its PopupWindow rather than being one: a single showAtLocation(View, ...)
 * keeps the caller's findViewById(...) argument unambiguous.
 */
public class SelectAreaPopupWindow {

    public interface InterFaceGetData {
        void getData(String provinceName, String cityName, String districtName, String districtId);
    }

    /**
     * Configured once in the constructor; this class shows it through showAtLocation and dismisses
     * it from the click handlers.
     */
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final RegionBean regionBean;
    private final InterFaceGetData interFaceGetData;
    private final NameAdapter provinceAdapter, cityAdapter, areaAdapter;
    private final ListView listViewCity, listViewArea;

    /**
     * Set by the province and city taps and null until chosen. showAtLocation resets both, and a
     * new province tap resets city.
     */
    private RegionBean.DataEntity province;
    private RegionBean.DataEntity.CityEntity city;

    public SelectAreaPopupWindow(Activity activity, RegionBean regionBean, InterFaceGetData interFaceGetData) {
        // Inflated with a null parent, so the window size given next decides the root's width and
        // height.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_select_area, null);
        // The last argument makes the window focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.regionBean = regionBean;
        this.interFaceGetData = interFaceGetData;
        // Runs once over the inflated content; rows created later in getView set their own sizes
        // with scaleValue.
        AbViewUtil.scaleContentView((ViewGroup) contentView);
        // PopupWindow dismisses on outside touches only when it has a background, so a transparent
        // one is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        ListView listViewProvince = (ListView) contentView.findViewById(R.id.listViewProvince);
        listViewCity = (ListView) contentView.findViewById(R.id.listViewCity);
        listViewArea = (ListView) contentView.findViewById(R.id.listViewArea);
        provinceAdapter = new NameAdapter();
        cityAdapter = new NameAdapter();
        areaAdapter = new NameAdapter();
        listViewProvince.setAdapter(provinceAdapter);
        listViewCity.setAdapter(cityAdapter);
        listViewArea.setAdapter(areaAdapter);

        listViewProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing city and the district column stops a district of the earlier province
                // from being picked; -1 leaves nothing highlighted in the new columns.
                province = provinces().get(position);
                city = null;
                provinceAdapter.setSelected(position);
                cityAdapter.setNames(cityNames(), -1);
                areaAdapter.setNames(new ArrayList<String>(), -1);
            }
        });
        listViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city column stays empty until a province is tapped, so province is set here.
                // position indexes getCity() in the order cityNames() listed it.
                city = province.getCity().get(position);
                cityAdapter.setSelected(position);
                areaAdapter.setNames(areaNames(), -1);
            }
        });
        listViewArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match areaNames(), and both province and city were set by earlier
                // taps.
                RegionBean.DataEntity.CityEntity.AreaEntity area = city.getArea().get(position);
                areaAdapter.setSelected(position);
                // Dismisses before the callback, so the callback runs with the picker already
                // closed.
                popupWindow.dismiss();
                SelectAreaPopupWindow.this.interFaceGetData.getData(province.getRegion_name(), city.getRegion_name(),
                        area.getRegion_name(), area.getRegion_id());
            }
        });
        contentView.findViewById(R.id.textViewAreaCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Starts again from the province list, built from the bean's current data.
        province = null;
        city = null;
        List<String> names = new ArrayList<String>();
        for (RegionBean.DataEntity entity : provinces()) {
            names.add(entity.getRegion_name());
        }
        provinceAdapter.setNames(names, -1);
        cityAdapter.setNames(new ArrayList<String>(), -1);
        areaAdapter.setNames(new ArrayList<String>(), -1);
        // Shown only after the adapters hold the fresh lists.
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    private List<RegionBean.DataEntity> provinces() {
        // A null list from the bean becomes an empty one, so the picker shows no provinces instead
        // of failing.
        return regionBean.getData() == null ? new ArrayList<RegionBean.DataEntity>() : regionBean.getData();
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<String>();
        // A province or city without a sub-list gives an empty column, which has no rows to tap.
        if (province.getCity() != null) {
            for (RegionBean.DataEntity.CityEntity entity : province.getCity()) {
                names.add(entity.getRegion_name());
            }
        }
        return names;
    }

    private List<String> areaNames() {
        List<String> names = new ArrayList<String>();
        if (city.getArea() != null) {
            for (RegionBean.DataEntity.CityEntity.AreaEntity entity : city.getArea()) {
                names.add(entity.getRegion_name());
            }
        }
        return names;
    }

    /** One column of names; the chosen one is shown in green. */
    private class NameAdapter extends BaseAdapter {
        private List<String> names = new ArrayList<String>();
        private int selected = -1;

        /**
         * Takes the list by reference and redraws; each caller passes a newly built list.
         */
        void setNames(List<String> names, int selected) {
            this.names = names;
            this.selected = selected;
            notifyDataSetChanged();
        }

        void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled TextViews. Size and layout are set only when a row is created, but
            // text and colour are set on every call because a recycled row may carry another
            // position's colour.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(activity);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.scaleValue(activity, 80)));
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AbViewUtil.scaleValue(activity, 28));
            }
            textView.setText(names.get(position));
            // The selected row uses R.color.color_1ca146 and every other row R.color.color_333333.
            textView.setTextColor(activity.getResources().getColor(position == selected ? R.color.color_1ca146 : R.color.color_333333));
            return textView;
        }
    }
}
