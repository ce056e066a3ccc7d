/*
 * One province of the picker data, three levels deep: the province holds its cities, and each city
 * holds a list of district names as plain strings.
 */
package com.elvaro.wsf.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * A province of the address picker (asset province_data.json): its cities and their districts.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The province name is the text the picker shows at this level.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city; unlike the province, it does not implement IPickerViewData.
     */
    public static class CityBean {

        private String name;
        /**
         * District names as plain strings, the third level.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
