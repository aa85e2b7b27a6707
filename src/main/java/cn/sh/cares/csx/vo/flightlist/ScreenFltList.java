/*
 * Holds one page of a flight list as plain data. The outer object carries page-level values (a
 * date string, a text field, four paging integers) and an array of DataBean entries. Every method
 * only stores or returns a field, so nothing here is computed, checked or kept in step. Callers
 * must fill each value through the setters before the getters return anything but defaults.
 * DataBean is a static nested class, so entries can be built on their own and then handed in as
 * one array through setData.
 */
package cn.sh.cares.csx.vo.flightlist;

public class ScreenFltList {

    /**
     * Kept as an unparsed String, so its format is whatever the caller passed to setSysDate; no
     * date check happens here.
     */
    private String sysDate;
    private String landInfo;
    /**
     * The four paging integers start at 0 and none is derived from the others. For example,
     * totalCount 45 with pageSize 20 leaves pageCount at 0 until setPageCount(3) is called. Any
     * consistency between them is up to the caller.
     */
    private int totalCount;
    private int pageSize;
    private int pageCount;
    /**
     * Stored as given, with no range check against totalCount or pageSize, so a negative or
     * out-of-range start index is kept unchanged.
     */
    private int startIndex;
    /**
     * Stays null until setData is called, so readers must handle a null array as well as an empty
     * one.
     */
    private DataBean[] data;

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public String getLandInfo() {
        return landInfo;
    }

    public void setLandInfo(String landInfo) {
        this.landInfo = landInfo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into its slots changes the entries
     * this page holds.
     */
    public DataBean[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array reference. Later changes the caller makes to that array show
     * through getData, and passing null clears the page data.
     */
    public void setData(DataBean[] data) {
        this.data = data;
    }

    /**
     * One entry of the list. It is static, so it holds no link to a ScreenFltList instance and can
     * be created alone. Its fields mix String, int and boolean types with many typed only as
     * Object. The Object fields accept any value and start as null, so code reading them must test
     * the runtime type before casting.
     */
    public static class DataBean {

        /**
         * An int, so it reads as 0 when never set; an unset entry cannot be told apart from one
         * given 0.
         */
        private int flightId;
        private String company;
        /**
         * Typed as Object, like most fields below, so the setter accepts a value of any class and
         * the getter hands it back unchanged.
         */
        private Object companyTel;
        private String flightNo;
        /**
         * Held as a String with no parsing, like every time and date field in this class.
         */
        private String flightDate;
        private Object airType;
        private Object flightType;
        private String oriAirport;
        private String desAirport;
        private String oriTerminal;
        private String desTerminal;
        private String oriCity;
        private String desCity;
        /**
         * Planned, actual and forecast times are separate unparsed Strings. No ordering between
         * them is checked, so an actual time earlier than the planned one is stored as is.
         */
        private String planTakeoffTime;
        private String planLandTime;
        private String actualTakeoffTime;
        private String actualLandTime;
        /**
         * This run of Object fields starts as null and is never filled or read by other code in
         * this class; each changes only through its own setter.
         */
        private Object checkIn;
        private Object checkInBeginTime;
        private Object checkStatus;
        private Object checkInOrLuggage;
        private Object boardGet;
        private Object boardGetBeginTime;
        private Object luggageTray;
        private String flightStatus;
        /**
         * The last-flight group is five independent Object fields. Setting one does not set or
         * clear the others, so a caller can leave them partly filled.
         */
        private Object lastFlightNo;
        private Object lastFlightStatus;
        private Object lastFlightDate;
        private Object lastFlightDesTime;
        private Object lastFlightInfo;
        private Object oriCityTime;
        private Object desCityTime;
        private Object mfdi;
        private Object pairFlightNo;
        /**
         * The forecast times are Strings while the surrounding fields are Object, so these two
         * setters take only String values.
         */
        private String forecastTakeoffTime;
        private String forecastLandTime;
        /**
         * Weather values come in pairs on the origin and destination sides, each an independent
         * Object. Filling one side does not fill the other.
         */
        private Object oriCityTemp;
        private Object desCityTemp;
        private Object oriCityWind;
        private Object desCityWind;
        private Object oriCityCondition;
        private Object desCityCondition;
        private Object oriWeatherUrl;
        private Object desWeatherUrl;
        private Object weatherUpdateTime;
        private Object ontimePercent;
        private Object totalFlyTime;
        private Object hasFlyTime;
        private Object flightSectorCode;
        /**
         * A primitive boolean, so it reads false when never set and cannot hold null, unlike the
         * Object fields.
         */
        private boolean hasFocus;

        /**
         * Returns the primitive value directly; 0 means either "set to 0" or "never set".
         */
        public int getFlightId() {
            return flightId;
        }

        public void setFlightId(int flightId) {
            this.flightId = flightId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        /**
         * Returns the stored Object without conversion; callers casting it to a concrete type must
         * be ready for null or another class.
         */
        public Object getCompanyTel() {
            return companyTel;
        }

        public void setCompanyTel(Object companyTel) {
            this.companyTel = companyTel;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public Object getAirType() {
            return airType;
        }

        public void setAirType(Object airType) {
            this.airType = airType;
        }

        public Object getFlightType() {
            return flightType;
        }

        public void setFlightType(Object flightType) {
            this.flightType = flightType;
        }

        public String getOriAirport() {
            return oriAirport;
        }

        public void setOriAirport(String oriAirport) {
            this.oriAirport = oriAirport;
        }

        public String getDesAirport() {
            return desAirport;
        }

        public void setDesAirport(String desAirport) {
            this.desAirport = desAirport;
        }

        public String getOriTerminal() {
            return oriTerminal;
        }

        public void setOriTerminal(String oriTerminal) {
            this.oriTerminal = oriTerminal;
        }

        public String getDesTerminal() {
            return desTerminal;
        }

        public void setDesTerminal(String desTerminal) {
            this.desTerminal = desTerminal;
        }

        public String getOriCity() {
            return oriCity;
        }

        public void setOriCity(String oriCity) {
            this.oriCity = oriCity;
        }

        public String getDesCity() {
            return desCity;
        }

        public void setDesCity(String desCity) {
            this.desCity = desCity;
        }

        /**
         * Returns the raw String. Comparing two such times needs parsing by the caller, since
         * nothing here turns them into time values.
         */
        public String getPlanTakeoffTime() {
            return planTakeoffTime;
        }

        public void setPlanTakeoffTime(String planTakeoffTime) {
            this.planTakeoffTime = planTakeoffTime;
        }

        public String getPlanLandTime() {
            return planLandTime;
        }

        public void setPlanLandTime(String planLandTime) {
            this.planLandTime = planLandTime;
        }

        public String getActualTakeoffTime() {
            return actualTakeoffTime;
        }

        public void setActualTakeoffTime(String actualTakeoffTime) {
            this.actualTakeoffTime = actualTakeoffTime;
        }

        public String getActualLandTime() {
            return actualLandTime;
        }

        public void setActualLandTime(String actualLandTime) {
            this.actualLandTime = actualLandTime;
        }

        public Object getCheckIn() {
            return checkIn;
        }

        public void setCheckIn(Object checkIn) {
            this.checkIn = checkIn;
        }

        public Object getCheckInBeginTime() {
            return checkInBeginTime;
        }

        public void setCheckInBeginTime(Object checkInBeginTime) {
            this.checkInBeginTime = checkInBeginTime;
        }

        public Object getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(Object checkStatus) {
            this.checkStatus = checkStatus;
        }

        public Object getCheckInOrLuggage() {
            return checkInOrLuggage;
        }

        public void setCheckInOrLuggage(Object checkInOrLuggage) {
            this.checkInOrLuggage = checkInOrLuggage;
        }

        public Object getBoardGet() {
            return boardGet;
        }

        public void setBoardGet(Object boardGet) {
            this.boardGet = boardGet;
        }

        public Object getBoardGetBeginTime() {
            return boardGetBeginTime;
        }

        public void setBoardGetBeginTime(Object boardGetBeginTime) {
            this.boardGetBeginTime = boardGetBeginTime;
        }

        public Object getLuggageTray() {
            return luggageTray;
        }

        public void setLuggageTray(Object luggageTray) {
            this.luggageTray = luggageTray;
        }

        public String getFlightStatus() {
            return flightStatus;
        }

        public void setFlightStatus(String flightStatus) {
            this.flightStatus = flightStatus;
        }

        public Object getLastFlightNo() {
            return lastFlightNo;
        }

        public void setLastFlightNo(Object lastFlightNo) {
            this.lastFlightNo = lastFlightNo;
        }

        public Object getLastFlightStatus() {
            return lastFlightStatus;
        }

        public void setLastFlightStatus(Object lastFlightStatus) {
            this.lastFlightStatus = lastFlightStatus;
        }

        public Object getLastFlightDate() {
            return lastFlightDate;
        }

        public void setLastFlightDate(Object lastFlightDate) {
            this.lastFlightDate = lastFlightDate;
        }

        public Object getLastFlightDesTime() {
            return lastFlightDesTime;
        }

        public void setLastFlightDesTime(Object lastFlightDesTime) {
            this.lastFlightDesTime = lastFlightDesTime;
        }

        public Object getLastFlightInfo() {
            return lastFlightInfo;
        }

        public void setLastFlightInfo(Object lastFlightInfo) {
            this.lastFlightInfo = lastFlightInfo;
        }

        public Object getOriCityTime() {
            return oriCityTime;
        }

        public void setOriCityTime(Object oriCityTime) {
            this.oriCityTime = oriCityTime;
        }

        public Object getDesCityTime() {
            return desCityTime;
        }

        public void setDesCityTime(Object desCityTime) {
            this.desCityTime = desCityTime;
        }

        public Object getMfdi() {
            return mfdi;
        }

        public void setMfdi(Object mfdi) {
            this.mfdi = mfdi;
        }

        public Object getPairFlightNo() {
            return pairFlightNo;
        }

        public void setPairFlightNo(Object pairFlightNo) {
            this.pairFlightNo = pairFlightNo;
        }

        public String getForecastTakeoffTime() {
            return forecastTakeoffTime;
        }

        public void setForecastTakeoffTime(String forecastTakeoffTime) {
            this.forecastTakeoffTime = forecastTakeoffTime;
        }

        public String getForecastLandTime() {
            return forecastLandTime;
        }

        public void setForecastLandTime(String forecastLandTime) {
            this.forecastLandTime = forecastLandTime;
        }

        public Object getOriCityTemp() {
            return oriCityTemp;
        }

        public void setOriCityTemp(Object oriCityTemp) {
            this.oriCityTemp = oriCityTemp;
        }

        public Object getDesCityTemp() {
            return desCityTemp;
        }

        public void setDesCityTemp(Object desCityTemp) {
            this.desCityTemp = desCityTemp;
        }

        public Object getOriCityWind() {
            return oriCityWind;
        }

        public void setOriCityWind(Object oriCityWind) {
            this.oriCityWind = oriCityWind;
        }

        public Object getDesCityWind() {
            return desCityWind;
        }

        public void setDesCityWind(Object desCityWind) {
            this.desCityWind = desCityWind;
        }

        public Object getOriCityCondition() {
            return oriCityCondition;
        }

        public void setOriCityCondition(Object oriCityCondition) {
            this.oriCityCondition = oriCityCondition;
        }

        public Object getDesCityCondition() {
            return desCityCondition;
        }

        public void setDesCityCondition(Object desCityCondition) {
            this.desCityCondition = desCityCondition;
        }

        public Object getOriWeatherUrl() {
            return oriWeatherUrl;
        }

        public void setOriWeatherUrl(Object oriWeatherUrl) {
            this.oriWeatherUrl = oriWeatherUrl;
        }

        public Object getDesWeatherUrl() {
            return desWeatherUrl;
        }

        public void setDesWeatherUrl(Object desWeatherUrl) {
            this.desWeatherUrl = desWeatherUrl;
        }

        public Object getWeatherUpdateTime() {
            return weatherUpdateTime;
        }

        public void setWeatherUpdateTime(Object weatherUpdateTime) {
            this.weatherUpdateTime = weatherUpdateTime;
        }

        public Object getOntimePercent() {
            return ontimePercent;
        }

        public void setOntimePercent(Object ontimePercent) {
            this.ontimePercent = ontimePercent;
        }

        public Object getTotalFlyTime() {
            return totalFlyTime;
        }

        public void setTotalFlyTime(Object totalFlyTime) {
            this.totalFlyTime = totalFlyTime;
        }

        public Object getHasFlyTime() {
            return hasFlyTime;
        }

        public void setHasFlyTime(Object hasFlyTime) {
            this.hasFlyTime = hasFlyTime;
        }

        public Object getFlightSectorCode() {
            return flightSectorCode;
        }

        public void setFlightSectorCode(Object flightSectorCode) {
            this.flightSectorCode = flightSectorCode;
        }

        /**
         * Named with the "is" prefix that the JavaBean convention uses for boolean getters, so
         * bean-based tools see the property as hasFocus. Renaming it to getHasFocus would change
         * how such tools find it.
         */
        public boolean isHasFocus() {
            return hasFocus;
        }

        public void setHasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
        }
    }
}
