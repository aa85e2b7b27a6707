/*
 * Maps a flight-support detail response made of a success flag, a server time string and an obj
 * payload. The payload holds one flight's timing fields, a list of support steps and a list of
 * related flight rows. The nested static classes follow the shape of the sample in the comments,
 * with field names matching its keys. Apart from success and the int ids, every scalar value is
 * text or an untyped Object. Callers therefore parse times and counts themselves, and they must
 * handle both null and empty strings, which the sample shows side by side.
 */
package cn.sh.cares.csx.vo.flightlist;

import java.io.Serializable;
import java.util.List;

public class FlightBzxq implements Serializable {

    /**
     * success : true
     * obj : {"arrId":2896,"deptId":2897,"flightNumber":"MU210","state":null,"waiting":null,"boarding":"06:30","unboarding":"06:50","unboardingbag":"07:20","checking":"07:40","countPassCheckPsn":"232","arrivalTime":"09:00","takeOffTime":"07:00","gper":"","dispatches":[{"id":12499770,"name":"上一航段到港安检","startTime":"","endTime":"15:30","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499771,"name":"上一航段到港摆渡","startTime":"","endTime":"15:50","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499772,"name":"上一航段到港引导","startTime":"","endTime":"16:00","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499773,"name":"上一航段到港轮挡","startTime":"","endTime":"16:05","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499774,"name":"上一航段到港廊桥","startTime":"","endTime":"16:22","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499775,"name":"下一航段起飞安检","startTime":"","endTime":"18:10","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499776,"name":"下一航段起飞摆渡","startTime":"","endTime":"18:20","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499777,"name":"下一航段起飞引导","startTime":"","endTime":"18:30","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499778,"name":"下一航段起飞轮挡","startTime":"","endTime":"18:35","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499779,"name":"下一航段起飞廊桥","startTime":"","endTime":"18:45","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null}],"info":[{"id":1966980,"inoutType":"2","flightNumber":"MU210","planeSeat":"232","domesticOrInternational":"Y","flightRoute":"SHA - KWL","state":null,"arrivalTime":"09:00","takeOffTime":"07:00","ckic":null,"gate":null},{"id":2051702,"inoutType":"1","flightNumber":"NS4623","planeSeat":"DH4","domesticOrInternational":"Y","flightRoute":"CGO - KWL","state":null,"arrivalTime":"00:00","takeOffTime":"00:00","ckic":null,"gate":null},{"id":2051704,"inoutType":"2","flightNumber":"NS3728","planeSeat":"D1T","domesticOrInternational":"Y","flightRoute":"KWL - SHA","state":null,"arrivalTime":"00:00","takeOffTime":"00:00","ckic":null,"gate":null}]}
     * systime : 2017-09-15 12:02:17
     */

    private boolean success;
    /**
     * obj stays null until set, so a caller reaching into getObj().getDispatches() needs a null
     * check first.
     */
    private ObjBean obj;
    /**
     * systime is the server time as text in the sample's year-month-day hour:minute:second layout;
     * nothing here parses it.
     */
    private String systime;

    /**
     * isSuccess rather than getSuccess is the JavaBeans form for a boolean property, so the
     * property name stays success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored payload reference itself, so changes made through it are seen by every
     * holder of this object.
     */
    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    /**
     * Holds one flight's support timeline: a paired arrival id and departure id, key moments as
     * hour:minute strings such as boarding "06:30", the support steps in dispatches and related
     * flight rows in info. Nothing here orders or validates the times. In the sample, boarding
     * "06:30" comes before takeOffTime "07:00", but the class does not enforce any such order.
     */
    public static class ObjBean {
        /**
         * arrId : 2896
         * deptId : 2897
         * flightNumber : MU210
         * state : null
         * waiting : null
         * boarding : 06:30
         * unboarding : 06:50
         * unboardingbag : 07:20
         * checking : 07:40
         * countPassCheckPsn : 232
         * arrivalTime : 09:00
         * takeOffTime : 07:00
         * gper :
         * dispatches : [{"id":12499770,"name":"上一航段到港安检","startTime":"","endTime":"15:30","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499771,"name":"上一航段到港摆渡","startTime":"","endTime":"15:50","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499772,"name":"上一航段到港引导","startTime":"","endTime":"16:00","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499773,"name":"上一航段到港轮挡","startTime":"","endTime":"16:05","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499774,"name":"上一航段到港廊桥","startTime":"","endTime":"16:22","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499775,"name":"下一航段起飞安检","startTime":"","endTime":"18:10","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499776,"name":"下一航段起飞摆渡","startTime":"","endTime":"18:20","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499777,"name":"下一航段起飞引导","startTime":"","endTime":"18:30","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499778,"name":"下一航段起飞轮挡","startTime":"","endTime":"18:35","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null},{"id":12499779,"name":"下一航段起飞廊桥","startTime":"","endTime":"18:45","status":"0","dispatchPeople":"","tip":null,"realStartTime":null,"realEndTime":null,"sortFlag":null}]
         * info : [{"id":1966980,"inoutType":"2","flightNumber":"MU210","planeSeat":"232","domesticOrInternational":"Y","flightRoute":"SHA - KWL","state":null,"arrivalTime":"09:00","takeOffTime":"07:00","ckic":null,"gate":null},{"id":2051702,"inoutType":"1","flightNumber":"NS4623","planeSeat":"DH4","domesticOrInternational":"Y","flightRoute":"CGO - KWL","state":null,"arrivalTime":"00:00","takeOffTime":"00:00","ckic":null,"gate":null},{"id":2051704,"inoutType":"2","flightNumber":"NS3728","planeSeat":"D1T","domesticOrInternational":"Y","flightRoute":"KWL - SHA","state":null,"arrivalTime":"00:00","takeOffTime":"00:00","ckic":null,"gate":null}]
         */

        private int arrId;//后台封装了一个进港的Id和一个出港的Id
        /**
         * arrId and deptId are ints, so an object never given them reads 0 rather than null.
         */
        private int deptId;
        private String flightNumber;//航班的编号
        /**
         * state and waiting are typed Object and are null in the sample, so any stored value must
         * be checked with instanceof before casting.
         */
        private Object state;    //预计到港时间
        private Object waiting;
        /**
         * Each of these times is an hour:minute string with no date, so steps that cross midnight
         * cannot be ordered by comparing the strings alone; "23:50" sorts after "00:10" even when
         * it happens first.
         */
        private String boarding;//登机时间
        private String unboarding;//离机时间
        private String unboardingbag;//离机行李时间
        private String checking;//关舱门时间
        /**
         * The passenger count is text, "232" in the sample, so arithmetic needs Integer.parseInt,
         * which throws NumberFormatException on an empty string or null.
         */
        private String countPassCheckPsn;//乘客人数
        private String arrivalTime;//到港时间
        private String takeOffTime;//起飞时间
        /**
         * gper is an empty string in the sample rather than null, so display code has to treat
         * both empty and null as absent.
         */
        private String gper;//值班经理姓名 值班经理电话
        /**
         * Elements are of type Safeguard. In the sample each entry carries an id, a name, planned
         * start and end times, a status and real times, with startTime empty and the real times
         * null.
         */
        private List<Safeguard> dispatches;//保障环节
        /**
         * info holds related flight rows; the sample has three, each with its own id and flight
         * number, so one detail can list more than one flight.
         */
        private List<InfoBean> info;//航班信息

        public int getArrId() {
            return arrId;
        }

        public void setArrId(int arrId) {
            this.arrId = arrId;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getFlightNumber() {
            return flightNumber;
        }

        public void setFlightNumber(String flightNumber) {
            this.flightNumber = flightNumber;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public Object getWaiting() {
            return waiting;
        }

        public void setWaiting(Object waiting) {
            this.waiting = waiting;
        }

        public String getBoarding() {
            return boarding;
        }

        public void setBoarding(String boarding) {
            this.boarding = boarding;
        }

        public String getUnboarding() {
            return unboarding;
        }

        public void setUnboarding(String unboarding) {
            this.unboarding = unboarding;
        }

        public String getUnboardingbag() {
            return unboardingbag;
        }

        public void setUnboardingbag(String unboardingbag) {
            this.unboardingbag = unboardingbag;
        }

        public String getChecking() {
            return checking;
        }

        public void setChecking(String checking) {
            this.checking = checking;
        }

        public String getCountPassCheckPsn() {
            return countPassCheckPsn;
        }

        public void setCountPassCheckPsn(String countPassCheckPsn) {
            this.countPassCheckPsn = countPassCheckPsn;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getTakeOffTime() {
            return takeOffTime;
        }

        public void setTakeOffTime(String takeOffTime) {
            this.takeOffTime = takeOffTime;
        }

        public String getGper() {
            return gper;
        }

        public void setGper(String gper) {
            this.gper = gper;
        }

        /**
         * Returns the stored list itself, so a caller's edits to it are seen by every holder of
         * this ObjBean; it is null when never set.
         */
        public List<Safeguard> getDispatches() {
            return dispatches;
        }

        public void setDispatches(List<Safeguard> dispatches) {
            this.dispatches = dispatches;
        }

        /**
         * Like getDispatches, this returns the stored list reference, or null if it was never set.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * Describes one support step as the sample's dispatches entries show it. Planned times may
         * be empty strings, real times may be null, and status and sortFlag are digit strings, so
         * checks must use "1".equals(status) rather than == or an int comparison.
         */
        public static class DispatchesBean {
            /**
             * id : 12499770
             * name : 上一航段到港安检
             * startTime :
             * endTime : 15:30
             * status : 0
             * dispatchPeople :
             * tip : null
             * realStartTime : null
             * realEndTime : null
             * sortFlag : null
             */

            private int id; //该环节的ID
            private String name; //该环节名称
            /**
             * startTime is "" in every sample entry while endTime holds a time, so code that shows
             * a span must cope with a missing start.
             */
            private String startTime; //预计开始时间
            private String endTime;//预计结束时间
            /**
             * All ten sample steps carry status "0", stored as text rather than a number.
             */
            private String status;//执行状态 0:未放行 1:放行
            private String dispatchPeople;//申报人
            private String tip;//提示
            /**
             * realStartTime and realEndTime are null in the sample; a null check is what separates
             * a step with a recorded real time from one without.
             */
            private String realStartTime;//实际开始时间
            private String realEndTime;//实际结束时间
            /**
             * The flag is kept as a String, so a null here matches none of the listed codes and
             * has to be handled separately.
             */
            private String sortFlag;// 是否需要重新排序 0:顺序不变 1:需要根据时间排序 2:插入到数据库后面

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDispatchPeople() {
                return dispatchPeople;
            }

            public void setDispatchPeople(String dispatchPeople) {
                this.dispatchPeople = dispatchPeople;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public Object getRealStartTime() {
                return realStartTime;
            }

            public void setRealStartTime(String realStartTime) {
                this.realStartTime = realStartTime;
            }

            public String getRealEndTime() {
                return realEndTime;
            }

            public void setRealEndTime(String realEndTime) {
                this.realEndTime = realEndTime;
            }

            public String getSortFlag() {
                return sortFlag;
            }

            public void setSortFlag(String sortFlag) {
                this.sortFlag = sortFlag;
            }
        }

        /**
         * Describes one related flight row. Every field except id is unparsed text or an untyped
         * Object, and nothing here cross-checks the row against the parent flight number.
         */
        public static class InfoBean {
            /**
             * id : 1966980
             * inoutType : 2
             * flightNumber : MU210
             * planeSeat : 232
             * domesticOrInternational : Y
             * flightRoute : SHA - KWL
             * state : null
             * arrivalTime : 09:00
             * takeOffTime : 07:00
             * ckic : null
             * gate : null
             */

            private int id;
            /**
             * inoutType is a digit string; the sample uses "1" and "2", so checks compare strings,
             * not ints.
             */
            private String inoutType;
            private String flightNumber;
            /**
             * The sample mixes values such as "232" and "DH4" here, so numeric parsing cannot be
             * assumed.
             */
            private String planeSeat;//机型
            /**
             * A one-letter string, "Y" in every sample row.
             */
            private String domesticOrInternational;//国内外
            /**
             * Splitting on " - " turns a value such as "SHA - KWL" into its two codes; a value
             * without that separator yields a single element.
             */
            private String flightRoute;//始发地 - 目的地
            /**
             * state, ckic and gate are typed Object and null in every sample row, so callers must
             * test the runtime type before casting.
             */
            private Object state;
            /**
             * Both times are hour:minute text. The sample's second and third rows carry "00:00"
             * for both, so that value can appear alongside real times.
             */
            private String arrivalTime;//到港时间
            private String takeOffTime;//起飞时间
            private Object ckic;
            private Object gate;//登机口

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInoutType() {
                return inoutType;
            }

            public void setInoutType(String inoutType) {
                this.inoutType = inoutType;
            }

            public String getFlightNumber() {
                return flightNumber;
            }

            public void setFlightNumber(String flightNumber) {
                this.flightNumber = flightNumber;
            }

            public String getPlaneSeat() {
                return planeSeat;
            }

            public void setPlaneSeat(String planeSeat) {
                this.planeSeat = planeSeat;
            }

            public String getDomesticOrInternational() {
                return domesticOrInternational;
            }

            public void setDomesticOrInternational(String domesticOrInternational) {
                this.domesticOrInternational = domesticOrInternational;
            }

            public String getFlightRoute() {
                return flightRoute;
            }

            public void setFlightRoute(String flightRoute) {
                this.flightRoute = flightRoute;
            }

            public Object getState() {
                return state;
            }

            public void setState(Object state) {
                this.state = state;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public void setArrivalTime(String arrivalTime) {
                this.arrivalTime = arrivalTime;
            }

            public String getTakeOffTime() {
                return takeOffTime;
            }

            public void setTakeOffTime(String takeOffTime) {
                this.takeOffTime = takeOffTime;
            }

            public Object getCkic() {
                return ckic;
            }

            public void setCkic(Object ckic) {
                this.ckic = ckic;
            }

            public Object getGate() {
                return gate;
            }

            public void setGate(Object gate) {
                this.gate = gate;
            }
        }
    }
}
