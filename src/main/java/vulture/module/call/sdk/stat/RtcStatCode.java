/*
 * Integer codes for the code argument of RtcStatSdk.statWithEvent, in a 10001–10009 block, a
 * 21000–21005 block and CODE_SUCCESS; as compile-time constants their values are copied into
 * callers.
 */
package vulture.module.call.sdk.stat;

public class RtcStatCode {
    public static final int GoHomeAndSeeAssert1 = 10001;
    public static final int GoHomeAndSeeAssert2 = 10002;
    public static final int GoHomeAndSeeAssert3 = 10003;
    public static final int GoHomeAndSeeAssert4 = 10004;
    public static final int GoHomeAndSeeAssert5 = 10005;
    public static final int GoHomeAndSeeAssert6 = 10006;
    public static final int GoHomeAndSeeAssert7 = 10007;
    public static final int GoHomeAndSeeAssert8 = 10008;
    public static final int GoHomeAndSeeAssert9 = 10009;

    public static final int MakeCallAssert0 = 21000;
    public static final int MakeCallAssert1 = 21001;
    public static final int MakeCallAssert2 = 21002;
	public static final int MakeCallAssert3 = 21003;
	public static final int MakeCallAssert4 = 21004;
    public static final int MakeCallAssert5 = 21005;

    /**
     * Zero lies outside both numbered blocks, so success never collides with an assert code.
     */
    public static final int CODE_SUCCESS = 0;
}
