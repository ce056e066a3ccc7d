/*
 * Holds the basic-data reply as two lists: industries, each with its own list of sub-entries, and
 * category groups, each with its list of options. Only IndustryList implements IPickerViewData, so
 * it alone can go to the pickerview library as it is. The other nested types are plain holders
 * with getters.
 */
package com.elvaro.wsf.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

/**
 * Reply of user/getBasicData: industries (two levels) and the categories (company type/size, salary range).
 */
public class BasicDataBean {

    /**
     * Status code as text; compare it with equals.
     */
    private String code;
    /**
     * First level of the picker; the sub-entries of each element form its second level.
     */
    private List<IndustryList> industryList;
    private List<CategoryList> categoryList;

    public String getCode() {
        return code;
    }

    public List<IndustryList> getIndustryList() {
        return industryList;
    }

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    /**
     * getPickerViewText returns name, so the name is the text the picker shows for each industry.
     */
    public static class IndustryList implements IPickerViewData {

        private String id;
        private String name;
        /**
         * Sub-entries of this industry, in reply order.
         */
        private List<Data> data;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Data> getData() {
            return data;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Holds id, pid and name as text and does not implement IPickerViewData.
         */
        public static class Data {

            private String id;
            private String pid;
            private String name;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class CategoryList {

        /**
         * Tells one category group from another; data holds that group's options.
         */
        private String category_type;
        private List<Data> data;

        public String getCategory_type() {
            return category_type;
        }

        public List<Data> getData() {
            return data;
        }

        /**
         * One option of a category group, carrying several name fields and an order number, all as
         * text.
         */
        public static class Data {

            private String id;
            private String shortname;
            private String aliasname;
            private String typename;
            /**
             * Text, so sorting by it compares characters: "10" comes before "9" unless each value
             * is first parsed with Integer.parseInt.
             */
            private String orderno;

            public String getId() {
                return id;
            }

            public String getShortname() {
                return shortname;
            }

            public String getAliasname() {
                return aliasname;
            }

            public String getTypename() {
                return typename;
            }

            public String getOrderno() {
                return orderno;
            }
        }
    }

    /**
     * A plain id/name pair, the same shape as GetJobBean.Data.
     */
    public static class JobclassList {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
