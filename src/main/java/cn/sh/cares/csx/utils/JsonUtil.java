/*
 * Converts between JSON text and the app's value objects using Gson. One method serializes any
 * object to a JSON string. Every other method parses a string into one fixed target type: a single
 * object, a List, or, in one case, a String-to-String Map. Each method builds its own Gson and,
 * for generic targets, an anonymous TypeToken subclass, so the class holds no state and calls need
 * no order. Results come back unchecked: null or empty input yields null, and malformed or
 * mismatched JSON raises JsonSyntaxException.
 */
package cn.sh.cares.csx.utils;

import android.support.v4.app.Fragment;

import cn.sh.cares.csx.vo.Abnevent;
import cn.sh.cares.csx.vo.Abnormal;
import cn.sh.cares.csx.vo.AirlineData;
import cn.sh.cares.csx.vo.Airport;
import cn.sh.cares.csx.vo.AlertMessage;
import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.Duty;
import cn.sh.cares.csx.vo.Event;
import cn.sh.cares.csx.vo.KeySafeguard;
import cn.sh.cares.csx.vo.Knowledge;
import cn.sh.cares.csx.vo.UpdatePassword;
import cn.sh.cares.csx.vo.User;
import cn.sh.cares.csx.vo.UserMessageDto;
import cn.sh.cares.csx.vo.WorkGroupId;
import cn.sh.cares.csx.vo.WorkgroupMessageDto;
import cn.sh.cares.csx.vo.flightlist.Flight;
import cn.sh.cares.csx.vo.flightlist.FlightBzxq;
import cn.sh.cares.csx.vo.flightlist.FlightDetails;
import cn.sh.cares.csx.vo.flightlist.MobileDispatchTypeDto;
import cn.sh.cares.csx.vo.general.AreaAvgDelay;
import cn.sh.cares.csx.vo.general.CraftSeatTypeTakeUp;
import cn.sh.cares.csx.vo.general.FlightCancelDetail;
import cn.sh.cares.csx.vo.general.FlightDelayDetail;
import cn.sh.cares.csx.vo.general.FlightUnNormalDelayDetail;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.vo.general.Peakrankwait;
import cn.sh.cares.csx.vo.general.ResourceDetail;
import cn.sh.cares.csx.vo.general.Threshold;
import cn.sh.cares.csx.vo.general.TravelThreshold;
import cn.sh.cares.csx.vo.general.WillOneHourFlt;
import cn.sh.cares.csx.vo.menu.Contacts;
import cn.sh.cares.csx.vo.menu.MobileEmergencyDto;
import cn.sh.cares.csx.vo.menu.QueryVipFlightPassenger;
import cn.sh.cares.csx.vo.menu.ReleaseQueueParent;
import cn.sh.cares.csx.vo.menu.ZibanDetailBean;
import cn.sh.cares.csx.vo.server.Server;
import cn.sh.cares.csx.vo.server.ServerIp;
import cn.sh.cares.csx.vo.verson.Version;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 工具类  用于将String转成各种集合
 */
public class JsonUtil {
	//将集合转存为json格式字符串
	public static String toJson(Object object){
		// A fresh Gson per call means no configuration is shared between methods; passing null
		// produces the four-character string "null", not an exception.
		Gson gson=new Gson();
		return gson.toJson(object);
	}
	public static List<Airport> getAirports(String json)
			throws JsonSyntaxException {
		// The anonymous subclass keeps the element type Airport at runtime; with a raw List.class,
		// erasure would leave Gson building generic map objects instead of Airport instances.
		Type tabsType = new TypeToken<List<Airport>>() {
		}.getType();
		Gson gson = new Gson();
		// An empty or null input string gives null rather than an empty list, so callers iterating
		// the result must check for null first.
		List<Airport> tabs = gson.fromJson(json, tabsType);

		return tabs;
	}

	/**
	 * Parses a JSON array into WillOneHourFlt elements in array order; no sorting or seat-type
	 * handling happens here.
	 */
	public static List<WillOneHourFlt> getCraftSeatTypeTakeUpSort(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<WillOneHourFlt>>() {
		}.getType();
		Gson gson = new Gson();
		List<WillOneHourFlt> tabs = gson.fromJson(json, tabsType);
		
		return tabs;
	}

	public static CraftSeatTypeTakeUp getSeats(String json)
			throws JsonSyntaxException {
		// For a non-generic target the TypeToken yields the same Type as
		// CraftSeatTypeTakeUp.class, so the extra wrapping changes nothing in the result.
		Type tabsType = new TypeToken<CraftSeatTypeTakeUp>() {
		}.getType();
		Gson gson = new Gson();
		CraftSeatTypeTakeUp craftSeatTypeTakeUp= (CraftSeatTypeTakeUp) gson.fromJson(json, tabsType);
		
		return craftSeatTypeTakeUp;
	}

	public static List<Abnormal> getAbnormals(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<Abnormal>>() {
		}.getType();
		Gson gson = new Gson();
		// JSON fields with no matching Java field are ignored, and Java fields absent from the
		// JSON stay at their defaults (null, 0 or false).
		List<Abnormal> tabs = gson.fromJson(json, tabsType);

		return tabs;
	}

	/**
	 * Parses exactly as getDictEntitys does, into the same List<DictEntity> type, so either method
	 * can serve the same input.
	 */
	public static List<DictEntity> getBasics(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<DictEntity>>() {
		}.getType();
		Gson gson = new Gson();
		List<DictEntity> tabs = gson.fromJson(json, tabsType);

		return tabs;
	}

	public static List<HourToCount> getHourToCounts(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<HourToCount>>() {
		}.getType();
		Gson gson = new Gson();
		List<HourToCount> tabs = gson.fromJson(json, tabsType);

		return tabs;
	}

	public static List<Flight> getFlightList(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<Flight>>() {
		}.getType();
		Gson gson = new Gson();
		// If the text holds a JSON object where an array is expected, Gson reports the mismatch as
		// a JsonSyntaxException rather than returning null.
		List<Flight> tabs = gson.fromJson(json, tabsType);

		return tabs;
	}

	public static List<KeySafeguard> getKeySafeguard(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<KeySafeguard>>() {
		}.getType();
		Gson gson = new Gson();
		List<KeySafeguard> tabs = gson.fromJson(json, tabsType);

		return tabs;
	}

	public static FlightBzxq getFlightBzxq(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<FlightBzxq>() {
		}.getType();
		Gson gson = new Gson();
		// The reverse case applies to single-object targets like this one: a JSON array here
		// raises JsonSyntaxException.
		FlightBzxq flightBzxq = gson.fromJson(json, tabsType);

		return flightBzxq;
	}

	public static List<Contacts> getContacts(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<Contacts>>() {
		}.getType();
		Gson gson = new Gson();
		List<Contacts> contacts = gson.fromJson(json, tabsType);

		return contacts;
	}

	public static FlightDetails getFlightDetails(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<FlightDetails>() {
		}.getType();
		Gson gson = new Gson();
		FlightDetails flightDetails = gson.fromJson(json, tabsType);

		return flightDetails;
	}

	public static List<AreaAvgDelay> getAreaAvgDelays(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<AreaAvgDelay>>() {
		}.getType();
		Gson gson = new Gson();
		List<AreaAvgDelay> areaAvgDelays = gson.fromJson(json, tabsType);

		return areaAvgDelays;
	}

	/**
	 * Returns one DictEntity, while getBasics and getDictEntitys return lists of the same type, so
	 * the input must be a JSON object here.
	 */
	public static DictEntity getDictEntity(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<DictEntity>() {
		}.getType();
		Gson gson = new Gson();
		DictEntity dictEntity = gson.fromJson(json, tabsType);

		return dictEntity;
	}

	public static List<Duty> getDuty(String json) throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<Duty>>() {
		}.getType();
		Gson gson = new Gson();
		// A numeric Java field also accepts a JSON string holding a number, such as "12", because
		// Gson's number reading converts it.
		List<Duty> duties = gson.fromJson(json, tabsType);

		return duties;
	}

	public static WorkGroupId getWorkGroupId(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<WorkGroupId>() {
		}.getType();
		Gson gson = new Gson();
		WorkGroupId workGroupId = gson.fromJson(json, tabsType);

		return workGroupId;
	}

	public static UserMessageDto getUserMsg(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<UserMessageDto>() {
		}.getType();
		Gson gson = new Gson();
		UserMessageDto userMessageDto = gson.fromJson(json, tabsType);

		return userMessageDto;
	}

	public static WorkgroupMessageDto getGroupMsg(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<WorkgroupMessageDto>() {
		}.getType();
		Gson gson = new Gson();
		// Single-message form; getWorkgroupMessageDto parses an array of the same type.
		WorkgroupMessageDto workgroupMessageDto = gson
				.fromJson(json, tabsType);

		return workgroupMessageDto;
	}
	
	public static AlertMessage getAlertMsg(String json)
			throws JsonSyntaxException {
		Type tabsType = new TypeToken<AlertMessage>() {
		}.getType();
		Gson gson = new Gson();
		AlertMessage alertMessage = gson
				.fromJson(json, tabsType);
		return alertMessage;
	}
	
	/**
	 * List form of getAlertMsg; the input must be a JSON array even when it holds only one alert.
	 */
	public static List<AlertMessage> getAlertMsglist(String json) throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<AlertMessage>>(){}.getType();
		Gson gson = new Gson();
		List<AlertMessage> alertMessage = gson.fromJson(json,tabsType);
		
		return  alertMessage;
		
	}

	/**
	 * LoginUtil calls this both for the stored credentials string and for the login response body,
	 * so field names must fit both payloads.
	 */
	public static User getUser(String json)  throws JsonSyntaxException {
		Type tabsType = new TypeToken<User>(){}.getType();
		Gson gson = new Gson();
		User alertMessage = gson.fromJson(json,tabsType);
		
		return  alertMessage;
	}

	public static UpdatePassword getUpdatePassword(String json)  throws JsonSyntaxException {
		// The TypeToken form for a plain class is interchangeable with passing
		// UpdatePassword.class directly.
		Type tabsType = new TypeToken<UpdatePassword>(){}.getType();
		Gson gson = new Gson();
		UpdatePassword updatePassword = gson.fromJson(json,tabsType);
		
		return updatePassword;
	}

	public static TravelThreshold getTravelThreshold(String json) throws JsonSyntaxException {
		Type tabsType= new TypeToken<TravelThreshold>(){}.getType();
		Gson gson = new Gson();
		TravelThreshold travelThreshold = gson.fromJson(json,tabsType);
		return travelThreshold;
	}
	
	public static List<DictEntity> getDictEntitys(String json) throws JsonSyntaxException {
		// Same target type and result as getBasics.
		Type tabsType= new TypeToken<List<DictEntity>>(){}.getType();
		Gson gson = new Gson();
		List<DictEntity> dictEntities = gson.fromJson(json,tabsType);
		return dictEntities;
	}

	public static List<Event> getEvents(String json) throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<Event>>(){}.getType();
		Gson gson = new Gson();
		List<Event> events = gson.fromJson(json,tabsType);
		return events;
	}

	public static List<UserMessageDto> getUserMessageDto(String json) throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<UserMessageDto>>(){}.getType();
		Gson gson = new Gson();
		List<UserMessageDto> userMessageDtos = gson.fromJson(json,tabsType);
		return userMessageDtos;
	}

	public static List<WorkgroupMessageDto> getWorkgroupMessageDto(String json) throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<WorkgroupMessageDto>>(){}.getType();
		Gson gson = new Gson();
		List<WorkgroupMessageDto> workgroupMessageDtos = gson.fromJson(json,tabsType);
		return workgroupMessageDtos;
	}

	/**
	 * String elements also accept JSON numbers and booleans, which come back as their text, for
	 * example 5 becomes "5"; nested objects or arrays raise JsonSyntaxException.
	 */
	public static List<String> getListString(String json) throws JsonSyntaxException {
		Type tabsType = new TypeToken<List<String>>(){}.getType();
		Gson gson = new Gson();
		List<String> listString = gson.fromJson(json,tabsType);
		return listString;
	}

	public static Version getVersion(String json) throws JsonSyntaxException {
		Type tabsType = new TypeToken<Version>(){}.getType();
		Gson gson = new Gson();
		Version version = gson.fromJson(json,tabsType);
		return version;
	}

	/**
	 * Values must be JSON strings or primitives; a nested object as a value, or the same key
	 * appearing twice, makes Gson throw JsonSyntaxException. The wider throws Exception clause
	 * forces callers to catch Exception.
	 */
	public static Map<String, String> getFollowFlight(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<Map<String, String>>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	public static Abnevent getAbnevent(String str) throws JsonSyntaxException {
		Gson g = new Gson();
		Type tabsType = new TypeToken<Abnevent>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	public static Server getServer(String str) throws JsonSyntaxException {
		Gson g = new Gson();
		Type tabsType = new TypeToken<Server>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	public static ServerIp getServerIp(String str) throws JsonSyntaxException {
		Gson g = new Gson();
		Type tabsType = new TypeToken<ServerIp>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	/**
	 * No throws clause is declared, but JsonSyntaxException is unchecked, so malformed input still
	 * propagates out of this method.
	 */
	public static AirlineData getAirline(String str)  {
		Gson g = new Gson();
		Type tabsType = new TypeToken<AirlineData>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	public static List<Knowledge> getKnowledges(String str) throws JsonSyntaxException {
		Gson g = new Gson();
		Type tabsType = new TypeToken<List<Knowledge>>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	public static List<Fragment> getFragments(String str) throws JsonSyntaxException {
		Gson g = new Gson();
		// Elements are built reflectively from the fields of Fragment, as with every other target
		// type here.
		Type tabsType = new TypeToken<List<Fragment>>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	/**
	 * Takes its input as strParam but parses it exactly like the other list methods.
	 */
	public static List<MobileDispatchTypeDto> getAllDispatch(String strParam) throws JsonSyntaxException {
		Gson g = new Gson();
		Type tabsType = new TypeToken<List<MobileDispatchTypeDto>>(){}.getType();
		return g.fromJson(strParam, tabsType);
	}

	public static List<MobileEmergencyDto> getMobileEmergencyDto(String str) throws JsonSyntaxException {
		Gson g = new Gson();
		Type tabsType = new TypeToken<List<MobileEmergencyDto>>(){}.getType();
		return g.fromJson(str, tabsType);
	}

	/**
	 * The body raises only unchecked Gson exceptions; the throws Exception clause obliges callers
	 * to wrap calls in a try block anyway.
	 */
	public static ReleaseQueueParent getReleaseQueueParent(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<ReleaseQueueParent>(){}.getType();
		return g.fromJson(str, tabsType);
	}
	/**
	 * Like the methods that follow, this one returns the parsed list directly without a local
	 * variable, so a null result passes straight to the caller.
	 */
	public static List<FlightDelayDetail> getFlightDelayDetail(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<List<FlightDelayDetail>>(){}.getType();
		return g.fromJson(str, tabsType);
	}
	public static List<Peakrankwait> getPeakrankwait(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<List<Peakrankwait>>(){}.getType();
		return g.fromJson(str, tabsType);
	}
	public static List<FlightCancelDetail> getCancelDetail(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<List<FlightCancelDetail>>(){}.getType();
		return g.fromJson(str, tabsType);
	}
	public static List<FlightUnNormalDelayDetail> getFlightUnNormalDelayDetail(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<List<FlightUnNormalDelayDetail>>(){}.getType();
		return g.fromJson(str, tabsType);
	}
	/**
	 * A single Threshold object, unlike TravelThreshold, which getTravelThreshold parses with the
	 * same pattern.
	 */
	public static Threshold getThreshold(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<Threshold>(){}.getType();
		return  g.fromJson(str,tabsType);
	}
	public static ResourceDetail getResourceDetail(String str) throws Exception {
		Gson g = new Gson();
		Type tabsType = new TypeToken<ResourceDetail>(){}.getType();
		return g.fromJson(str,tabsType);
	}
	/**
	 * The JSON must be an array of passenger entries; an empty array gives an empty list, not
	 * null.
	 */
	public static List<QueryVipFlightPassenger> getqueryVip(String str) throws Exception {
        Gson g = new Gson();
        Type tabsType = new TypeToken<List<QueryVipFlightPassenger>>(){}.getType();
        return g.fromJson(str, tabsType);
    }
    /**
     * Last list parser; it follows the same null and exception rules as the rest of the class.
     */
    public static List<ZibanDetailBean> getzbqk(String str) throws Exception {
        Gson g = new Gson();
        Type tabsType = new TypeToken<List<ZibanDetailBean>>(){}.getType();
        return g.fromJson(str, tabsType);
    }
}
