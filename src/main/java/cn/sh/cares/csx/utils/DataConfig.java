/*
 * Holds app-wide mutable static state: string keys, timing values, and many lists and objects
 * created empty so that readers start with non-null values. It also has helpers that find chart
 * axis maxima, sum counts, format numbers and locate an entry in a list of times. Any class can
 * read or overwrite these fields directly, and the class has no synchronization. The helpers are
 * pure except getMaxY, which also logs.
 */
package cn.sh.cares.csx.utils;

import android.util.Log;

import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.IMMessage;
import cn.sh.cares.csx.vo.IsolateTravel;
import cn.sh.cares.csx.vo.Knowledge;
import cn.sh.cares.csx.vo.Screen;
import cn.sh.cares.csx.vo.User;
import cn.sh.cares.csx.vo.WillTravel;
import cn.sh.cares.csx.vo.general.AreaAvgDelay;
import cn.sh.cares.csx.vo.general.CraftSeatTypeTakeUp;
import cn.sh.cares.csx.vo.general.CraftseatCnt;
import cn.sh.cares.csx.vo.general.FlightCnt;
import cn.sh.cares.csx.vo.general.FlightHomeInfo;
import cn.sh.cares.csx.vo.general.FlightUnNormalDelayDetail;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.vo.general.IsolateAll;
import cn.sh.cares.csx.vo.general.NowReleaseRaito;
import cn.sh.cares.csx.vo.general.ResourceDetail;
import cn.sh.cares.csx.vo.target.MonthTarget;
import cn.sh.cares.csx.vo.target.YearTarget;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataConfig {
    public static final String EVENT_DISPATCH="DispatchType";
    public static final String EVENT_TYPE="EventType";
    public static final String DEPART_START="DepartureDispatch";
    public static final String DEPART_MIDDLE="StationDispatch";
    public static final String DEPART_END="PostflightDispatch";
    public static final String SCREEN_STATE="FlightStatus";
    public static final String SCREEN_REGION="PlegType";
    /**
     * Plain ints, not constants, so other code can change them at runtime; 30 * 1000 evaluates to
     * 30000.
     */
    public static int UPDATEDATATIME=30*1000;
    public static int REUPDATEMILL=25*1000;
    public static int REINITWEBSOCKET=2*1000;

    /**
     * These target objects stay null until assigned, unlike the pre-built lists below.
     */
    public static  MonthTarget cargoMonth;
    public static  MonthTarget flightMonth;
    public static  MonthTarget travelMonth;
    public static  YearTarget flightYear;
    public static  YearTarget travelYear;
    public static  YearTarget cargoYear;
    public static long DispatchID;
    public static String day_Threshold;
    public static String month_Threshold;
    public static String safeCode;
    public static IMMessage userItem;
    public static float normalRateThreshold;
    public static float normalRateThreshold2;
    public static boolean isNew;
    public static int isarr;
    /**
     * Starts at 3 rather than the int default of 0.
     */
    public static int userStatus=3;

    public static String AVG_weekAvgRatio;
    public static double yesterDayRate;

    public static int nowPosition;
    /**
     * Created at class load, so user is non-null before any login data is stored.
     */
    public static User user=new User();
    public static List<HourToCount> delayResions=new ArrayList<>();
    public static List<HourToCount> places=new ArrayList<>();
    public static CraftseatCnt craftseatCntsNow=new CraftseatCnt();
    public static CraftseatCnt craftseatCntsWill=new CraftseatCnt();
    public static CraftSeatTypeTakeUp craftSeatTypeTakeUp=new CraftSeatTypeTakeUp();
    public static List<HourToCount> peakRank=new ArrayList<>();
    public static List<AreaAvgDelay> areaResion=new ArrayList<>();
    public static List<HourToCount> travelByRegion_near=new ArrayList<>();
    public static List<HourToCount> travelByRegion_far=new ArrayList<>();
    public static List<HourToCount> travelByHour=new ArrayList<>();
    public static NowReleaseRaito nowReleaseRaito=new NowReleaseRaito();
    public static FlightHomeInfo flightHomeInfo=new FlightHomeInfo();
    public static ResourceDetail resourceDetail=new ResourceDetail();
    public static FlightCnt flightCnt=new FlightCnt();
    public static List<HourToCount> eight=new ArrayList<>();
    public static List<HourToCount> lastEight=new ArrayList<>();
    public static List<HourToCount> ten=new ArrayList<>();
    public static List<HourToCount> week=new ArrayList<>();
    public static List<FlightUnNormalDelayDetail> unNormalDelay=new ArrayList<>();
    public static IsolateTravel mTravel=new IsolateTravel();
    public static WillTravel mWill=new WillTravel();
    public static IsolateAll mIsolateAll=new IsolateAll();
    public static List<HourToCount> flightInPlan=new ArrayList<>();
    public static List<HourToCount> flightOutPlan=new ArrayList<>();
    public static List<HourToCount> flightInReal=new ArrayList<>();
    public static List<HourToCount> flightOutReal=new ArrayList<>();
    public static List<DictEntity> mModels=new ArrayList<>();
    public static List<DictEntity> mSafes=new ArrayList<>();
    public static List<Screen> regions=new ArrayList<>();
    public static List<Screen> status=new ArrayList<>();
    public static List<Screen> models=new ArrayList<>();
    public static List<String> users=new ArrayList<>();
    public static List<String> groups=new ArrayList<>();
    public static List<String> systems=new ArrayList<>();
    public static List<String> abns=new ArrayList<>();
    public static Map<String,String> flightMap=new HashMap<>();
    public static  List<Knowledge> reportDay=new ArrayList<>();
    public static  List<Knowledge> reportWeek=new ArrayList<>();
    public static  List<Knowledge> reportMonth=new ArrayList<>();

    /**
     * These IDs and axis maxima default to 0 until set.
     */
    public static  long startCityId;
    public static  long middleCityId;
    public static  long endCityId;
    public static  int flightMaxYAxle;
    public static  int travellerMaxYAxle;
    public static boolean UPDATE_PASSWORD=true;
    public static String rawCookies;
    public static String SESSION_ID;


    public static final int itemCount=5;


    /**
     * The second argument is a regular expression, so characters such as "." or "|" must be
     * escaped to split on them literally.
     */
    public static String[] split(String str,String repl){
        return str.split(repl);
    }

    /**
     * Seeding data from the first element lets an all-negative list report its true maximum, and
     * an empty list yields 0. The headroom uses integer division before Math.ceil, so it is
     * floor(max/5): a max of 23 gives 23/5 = 4, and the result is 27. A null element throws on
     * unboxing.
     */
    public static int getMaxY(List<Integer> lists){
        int data=0;
        for (int i=0;i<lists.size();i++){
            if(i==0){
                data=lists.get(i);
            }
            if(lists.get(i)>data){
                data=lists.get(i);
            }
        }
        Log.e("MAXY=",""+data);
        return (int) (Math.ceil(data/5)+data);

    }

    /**
     * Float division keeps the ceil meaningful: a max of 10.0 gives ceil(3.33) = 4, then 14.0,
     * cast to 14. The cast truncates toward zero.
     */
    public static int getMaxFloat2(List<Float> lists){
        float data=0;
        for (int i=0;i<lists.size();i++){
            if(i==0){
                data=lists.get(i);
            }
            if(lists.get(i)>data){
                data=lists.get(i);
            }
        }
        return (int) (Math.ceil(data/3)+data);
    }



    /**
     * Returns the largest element, or 0 for an empty list.
     */
    public static int getMax(List<Integer> lists){
        int data=0;
        for (int i=0;i<lists.size();i++){
            if(i==0){
                data=lists.get(i);
            }
            if(lists.get(i)>data){
                data=lists.get(i);
            }


        }
        return data;
    }

    public static float getMaxFloat(List<Float> lists){
        float data=0;
        for (int i=0;i<lists.size();i++){
            if(i==0){
                data=lists.get(i);
            }
            if(lists.get(i)>data){
                data=lists.get(i);
            }


        }
        return data;
    }

    /**
     * Sums every element, and an empty list gives 0; the first-element branch has the same effect
     * as adding to 0. Int overflow wraps without error.
     */
    public static int count(List<Integer> datas){
        int num=0;
        for (int i=0;i<datas.size();i++){
            if(i==0){
                num=datas.get(i);
            }else{
                num+=datas.get(i);
            }
        }
        return num;
    }

    /**
     * Sums getCount() over every entry; for counts 3, 5 and 2 this returns 10.
     */
    public static int count(List<HourToCount> datas,String value){
        int num=0;
        for (int i=0;i<datas.size();i++){
            if(i==0){
                num=datas.get(i).getCount();
            }else {
                num+=datas.get(i).getCount();
            }
        }
        return num;
    }




    /**
     * y/3 is integer division, so 10 becomes 10 + 3 = 13.
     */
    private static int formatY(int y){
        double data= Math.ceil(y/3)+y;
        int y2= (int) data;
        return y2;
    }

    /**
     * Here y/3 is float, so 10.0 becomes 10.0 + ceil(3.33) = 14.0.
     */
    private static float formatY(float y){
        double data= Math.ceil(y/3)+y;
        float y2= (float) data;
        return y2;
    }

    /**
     * Keeps at most one decimal and drops a trailing zero: 3.0 gives "3" and 3.14 gives "3.1".
     * DecimalFormat rounds half-even by default and uses the default locale's decimal separator.
     */
    public static String formatDouble(double data){
        DecimalFormat decimalFormat=new DecimalFormat("#.#");
        return decimalFormat.format(data);
    }
    /**
     * Rounds to a whole number half-even, so 2.5 gives "2" and 3.7 gives "4".
     */
    public static String formatDouble0(double data){
        DecimalFormat decimalFormat=new DecimalFormat("#");
        return decimalFormat.format(data);
    }

    /**
     * Always shows three decimals but omits a zero integer part, so 0.5 gives ".500" and 2.0 gives
     * "2.000".
     */
    public static String formatDouble3(double data){
        DecimalFormat decimalFormat=new DecimalFormat("#.000");
        return decimalFormat.format(data);
    }



    // Returns the index before the matching entry; 1 when nothing matches, 0 on a null entry or a match at the start
    public static int formatNowTimePosition(String data, List<String> datas){
        int position=1;
        for (int i=0;i<datas.size();i++){
            // The null check runs before the comparison, so a null anywhere ahead of the match
            // ends the search with 0.
            if(datas.get(i)==null){
                return 0;
            }
            if(datas.get(i).equals(data)){
                // For datas [a, b, c], matching "c" gives 1 and matching "a" gives -1, which is
                // mapped to 0 below. An empty list keeps the initial 1.
                position=i-1;
                break;
            }
        }
        if(position==-1){
            return 0;
        }else{
            return position;
        }
    }

    /**
     * Clamps position into the list bounds: with 5 items, -2 reads index 0 and 7 reads index 4. An
     * empty list clamps to -1 and get throws IndexOutOfBoundsException.
     */
    public static int getNowTimeData(List<Integer> temps,int position){
        if(position<0){
            position=0;
        }
        if(position>=temps.size()){
            position=temps.size()-1;
        }
        return temps.get(position);
    }

    /**
     * Returns the largest of the four using strict comparisons, so on ties the earlier argument is
     * kept; (3, 9, 2, 9) returns 9.
     */
    public static int getMaxNum(int a,int b,int c,int d){
        int data=a;

        if(data<b){
            data=b;
        }
        if(data<c){
            data=c;
        }
        if(data<d){
            data=d;
        }
        return data;
    }

}
