/*
 * Holds a decoded address-list answer: a status id and message, then a list of saved addresses,
 * each pairing province, city and district ids with their names, plus a free-text address and a
 * default marker. Nothing here sets the private fields, so they can only be filled reflectively
 * and are read through the getters.
 */
package com.quaranor.jobswork.Model;

import java.util.List;

/**
 * Answer to get_jobaddress: the user's saved work addresses.
 */
public class AddressListModel {

    private int response_id;
    private String response_msg;
    private List<AddressListBean> addressList;

    public int getResponse_id() {
        return response_id;
    }

    public String getResponse_msg() {
        return response_msg;
    }

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public static class AddressListBean {

        /**
         * Id identifies the saved address itself, separate from the three region ids below.
         */
        private int Id;
        private int ProvinceId;
        private String ProvinceName;
        private int CityId;
        private String CityName;
        private int AreaId;
        private String AreaName;
        private String JobAddress;
        /**
         * IsDefault is an int, not a boolean, so callers compare it against a number.
         */
        private int IsDefault;

        public int getId() {
            return Id;
        }

        public int getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public int getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public int getAreaId() {
            return AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }

        public String getJobAddress() {
            return JobAddress;
        }

        public int getIsDefault() {
            return IsDefault;
        }
    }
}
